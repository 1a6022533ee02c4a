/*
 * Shows a draft contract in a web view and lets the user edit its terms or submit it. setupViews
 * loads the contract, and once a successful reply stores it, the edit and submit buttons act only
 * while its state is 0. Edit opens EditDemandDialogActivity with the current start time, end time,
 * amount and currency. An OK result from that dialog reloads the page and copies the returned
 * values into the local contract. Submit sends the contract id; success sets state 1 locally and
 * RESULT_OK for the caller.
 */
package lib.ut.activity.demand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.AppResources;
import lib.app.activity.base.SimpleActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Contract;

public class ContractWebViewActivity extends SimpleActivity {

    /**
     * REQUEST_SUBMIT is also the request code of the edit dialog; onActivityResult checks it on a
     * path separate from the network callbacks.
     */
    private static final int REQUEST_SUBMIT = 1;
    private static final int REQUEST_LOAD = 2;
    private String demandId;
    private String serviceId;
    private String bidId;
    private Contract contract;

    @Override
    public void initData() {
        // Absent extras stay null and are passed as null to the contract request.
        demandId = getIntent().getStringExtra("demand_id");
        serviceId = getIntent().getStringExtra("service_id");
        bidId = getIntent().getStringExtra("bid_id");
    }

    @Override
    public int getContentViewId() {
        return AppResources.Layout.activity_contract_web_view;
    }

    @Override
    public void initViews() {
        injectViews();
        getNavBar().setTitleText(getString(AppResources.StringRes.title_contract_content));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindClick(AppResources.Id.contract_web_view_layout_bottom_edit);
        bindClick(AppResources.Id.contract_web_view_layout_bottom_submit);

        loadContract();
    }

    private void loadContract() {
        setLoadingState(1);
        // Called on first display and again from handleBackPressed.
        executeRequest(REQUEST_LOAD, ApiRequests.getContractRequest(demandId, serviceId, bidId));
    }

    @Override
    protected void initHeader() {
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the contract has loaded and is in state 0.
        if (contract != null && contract.getInt(Contract.ContractField.state) == 0) {
            if (v.getId() == AppResources.Id.contract_web_view_layout_bottom_edit) {
                Intent intent = new Intent(this, EditDemandDialogActivity.class);
                // The dialog receives the contract's own values so it opens prefilled; its reply
                // is handled in onActivityResult.
                intent.putExtra("id", contract.getString(Contract.ContractField.id));
                intent.putExtra("start_time", contract.getString(Contract.ContractField.start_time));
                intent.putExtra("end_time", contract.getString(Contract.ContractField.end_time));
                intent.putExtra("amount", contract.getString(Contract.ContractField.amount));
                intent.putExtra("currency", contract.getString(Contract.ContractField.currency_code));
                startActivityForResult(intent, REQUEST_SUBMIT);
            } else if (v.getId() == AppResources.Id.contract_web_view_layout_bottom_submit) {
                setLoadingState(0);
                // The request carries only the contract id.
                executeRequest(REQUEST_SUBMIT, ApiRequests.submitContractRequest(contract.getString(Contract.ContractField.id)));
            }
        }
    }

    @Override
    public Object parseResponse(int requestCode, HttpResponse response) throws Exception {
        // Submit replies are only checked for an error code; load replies are parsed into a
        // Contract from the keys data and code.
        if (requestCode == REQUEST_SUBMIT) {
            ListResponse r = new ListResponse();
            ResponseParser.hasError(response.getContent(), r);
            return r;
        }
        return ResponseParser.parseListByKeys(response.getContent(), Contract.class, "data", "code");
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        hideLoading();
        if (requestCode == REQUEST_SUBMIT) {
            ListResponse r = (ListResponse) result;
            if (r.isSuccess()) {
                setResult(Activity.RESULT_OK);
                // State 1 makes onClick ignore both buttons from then on.
                contract.put(Contract.ContractField.state, 1);
            } else {
                onError(requestCode, new BaseError(r.getMessage()));
            }
        } else if (requestCode == REQUEST_LOAD) {
            ListResponse r = (ListResponse) result;
            if (r.isSuccess()) {
                setViewState(0);
                // On failure the previous contract, if there is one, is kept.
                contract = (Contract) r.getData();
                loadUrl(contract.getString(Contract.ContractField.url));
            } else {
                onError(requestCode, new BaseError(r.getMessage()));
            }
        }
    }

    @Override
    public void onError(int requestCode, BaseError error) {
        super.onError(requestCode, error);
        // Runs for failed submits as well as failed loads.
        setViewState(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUBMIT && resultCode == Activity.RESULT_OK) {
            // The page is reloaded from the unchanged url, and the new start time, end time and
            // amount are stored so that a second edit opens with them; currency is left as loaded.
            loadUrl(contract.getString(Contract.ContractField.url));
            contract.put(Contract.ContractField.start_time, data.getStringExtra("start_time"))
                    .put(Contract.ContractField.end_time, data.getStringExtra("end_time"))
                    .put(Contract.ContractField.amount, data.getStringExtra("amount"));
        }
    }

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    @Override
    public boolean handleBackPressed() {
        // If the base class does not handle back, the contract is reloaded and false is returned.
        if (!super.handleBackPressed()) {
            loadContract();
            return false;
        } else {
            return true;
        }
    }
}
