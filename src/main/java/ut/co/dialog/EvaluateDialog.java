/*
 * A rating dialog whose custom layout holds two rating views and a comment field; its confirm
 * button is registered through bindClick, and onClick is not overridden here.
 */
package ut.co.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;

import lib.ut.dialog.BaseDialog;
import lib.ys.view.RatingView;

import yt.co.app.R;

public class EvaluateDialog extends BaseDialog {

    private RatingView professionRating, attitudeRating;
    private EditText commentEdit;

    @Override
    protected int getTitleResId() {
        return R.string.evaluate;
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.dialog_evaluate;
    }

    @Override
    public void initData() {

    }

    @Override
    public void findViews() {
        // super.findViews runs first, and the three views found here must exist before setViews
        // runs, since setViews dereferences both ratings.
        super.findViews();
        professionRating = findView(R.id.evaluate_rv_profession);
        attitudeRating = findView(R.id.evaluate_rv_attitude);
        commentEdit = findView(R.id.evaluate_et);
    }

    @Override
    public void setViews() {
        super.setViews();
        bindClick(R.id.evaluate_tv_confirm);

        professionRating.setTouchable(true);
        attitudeRating.setTouchable(true);
    }

    public EvaluateDialog(@NonNull Context context) {
        super(context);
    }
}
