/*
 * Shows a list of evaluations through an EvaluationAdapter. At startup the list is filled with ten
 * Evaluation objects made by the default constructor; no data is fetched.
 */
package lib.ut.activity.me;

import lib.ut.AppResources;
import lib.app.activity.base.GenericActivity;
import lib.ut.adapter.EvaluationAdapter;
import lib.ut.model.Evaluation;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;

public class EvaluationsActivity extends GenericActivity<Evaluation> {
    @Override
    public WidgetAdapter getAdapter() {
        return createAdapter();
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new EvaluationAdapter();
    }

    @Override
    public void initData() {
        // Adds exactly ten rows built with the default constructor, so every row shows whatever an
        // empty Evaluation renders as.
        for (int i = 0; i < 10; i++) {
            addItem(new Evaluation());
        }
    }

    @Override
    public void initTitle() {
        findTextView(AppResources.StringRes.title_all_evaluation);
        injectViews();
    }
}
