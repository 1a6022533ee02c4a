/*
 * List screen for languages, opened through launch, which puts a language id in the "id" extra
 * that initData reads back. It builds a LanguageAdapter and sets up its nav-bar title and back
 * button through the base helpers. Network text is parsed by taking the "uids_info" array from the
 * parsed object and turning it into a list of Language. loadData is empty, so a reload from the
 * base class sends no request.
 */
package lib.ut.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.app.activity.base.EmptyStateActivity;
import lib.ut.adapter.LanguageAdapter;
import lib.ut.model.Language;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ObjectResponse;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageActivity extends EmptyStateActivity<Language> {

    private String languageId;

    @Override
    public WidgetAdapter createAdapter() {
        // createListAdapter is overridden below to build the adapter directly, so this hand-off
        // ends there and does not loop back through the base class's createListAdapter to
        // createAdapter.
        return this.createListAdapter();
    }

    @Override
    public BaseListAdapter createListAdapter() {
        return new LanguageAdapter();
    }


    public static void launch(Context context,String languageId) {
        Intent intent = new Intent(context, LanguageActivity.class);
        intent.putExtra("id",languageId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

        // The same "id" key that launch writes is read here, so the two must change together.
        languageId =  getIntent().getStringExtra("id");

    }

    @Override
    public void initNavBar() {

        this.findTextView(AppResources.StringRes.setup_change_language);
        this.injectViews();
    }


    @Override
    public void loadData() {

    }

    @Override
    protected int getEmptyIconRes() {
        return AppResources.DrawableRes.ic_empty_bids;
    }

    @Override
    protected int getEmptyTipRes() {
        return AppResources.StringRes.empty_tip_bids;
    }


    @Override
    public ListResponse<Language> parseNetworkResponse(int what, String json) throws JSONException {


        ObjectResponse response = new ObjectResponse<Language>();

        // The response and the JSON text both go to ResponseParser, which returns the object that
        // the list array is read from.
        JSONObject obj = ResponseParser.parseResponse(json, response);

        // optJSONArray yields null when "uids_info" is missing or is not an array, and that null
        // is passed on to JsonUtils.parseList.
        JSONArray wrapper = obj.optJSONArray("uids_info");


        response.setData(JsonUtils.parseList(Language.class, wrapper));

        // The ObjectResponse is returned as the ListResponse the list page consumes, with the
        // parsed languages as its data.
        return response;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
