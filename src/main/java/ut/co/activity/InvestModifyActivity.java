/*
 * Lets the user toggle investment types and saves the choice to the profile. initData builds one
 * InvestModify per configured invest entry, enabled when its id appears in the profile's
 * comma-separated investtype. The save button joins the enabled ids with commas and sends
 * updateUserRequest. The reply is parsed as a profile; on success it is merged into Profile and
 * the activity finishes with RESULT_OK, while a failed reply is routed to onNetworkError with its
 * message.
 */
package ut.co.activity;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.app.activity.base.GenericActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;

import ut.co.adapter.InvestModifyAdapter;
import ut.co.model.InvestModify;

public class InvestModifyActivity extends GenericActivity<InvestModify> {
    @Override
    public WidgetAdapter getAdapter() {
        return createAdapter();
    }

    @Override
    public void initData() {
        List<Cu> items = GlConfig.getInstance().getList(GlConfig.ConfigType.invest);

        // Example: investtype "1,3" gives ["1", "3"], so entries 1 and 3 start enabled and 2 does
        // not. Ids are compared as exact strings, so a space after a comma would stop a match.
        List<String> checkedIds = Arrays.asList(Profile.getInstance()
                .getString(Profile.ProfileField.investtype).split(","));
        InvestModify im;
        for (Cu i : items) {
            im = new InvestModify();

            if (checkedIds.contains(i.getString(Cu.ContactUsField.id))) {
                im.setEnabled(true);
            }

            im.copyFrom(i);
            addItem(im);
        }
    }

    @Override
    public void initNavBar() {
        injectViews();
        getNavBar().setTitleText("投资类型");
        getNavBar().addTextRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvestModify im;

                StringBuilder sb = new StringBuilder();
                // A comma follows each enabled id unless that id is the last item overall. When
                // the last item is disabled, a trailing comma is left behind.
                for (int i = 0; i < getCount(); ++i) {
                    im = getItem(i);
                    if (im.getEnabled()) {
                        sb.append(im.getString(Cu.ContactUsField.id));
                        if (i != getCount() - 1) {
                            sb.append(",");
                        }
                    }
                }

                int l = sb.length();
                int p = sb.lastIndexOf(",");
                // Example: items 1, 2 and 3 with only 1 and 2 enabled build "1,2,", and this
                // strips it to "1,2". At most one comma is appended per id, so one deletion is
                // enough.
                if (l > 0 && p == l - 1) {
                    sb.deleteCharAt(p);
                }

                showLoading(0);
                exeNetworkReq(0, ApiRequests.updateUserRequest(sb.toString()));
            }
        });
    }

    @Override
    public BaseListAdapter<InvestModify, ? extends ItemGroup> createAdapter() {
        return new InvestModifyAdapter();
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        getItem(pos).toggle();
        notifyDataSetChanged();
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse response) throws Exception {
        // onNetworkSuccess casts this result to ListResponse, so parseProfile must return a
        // ListResponse wrapping a Profile.
        return ResponseParser.parseProfile(response.getContent());
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {
        ListResponse response = (ListResponse) result;

        if (response.isSuccess()) {
            hideLoading();
            Profile.getInstance().mergeFrom((Profile) response.getData());

            setResult(RESULT_OK);
            finish();
        } else {
            // A failed reply is turned into a BaseError carrying the server message, so it shares
            // the network error path.
            onNetworkError(requestCode, new BaseError(response.getMessage()));
        }
    }
}
