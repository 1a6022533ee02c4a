/*
 * Shows a contract fetched from the server in a web view and lets the user agree to it or refuse
 * it. setupViews starts the load, and a successful reply stores the Contract and loads its url.
 * The two bottom buttons act only while the contract's state is 1. Agree asks for confirmation in
 * a FooterDialog and then sends the agree request with 1, while refuse sends it with 0 at once.
 * The agreed field carries that choice to onSuccess, which moves the local state to 2 or 3 and
 * sets RESULT_OK.
 */
package lib.ut.activity.demand;

import android.app.Activity;
import android.view.View;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.AppResources;
import lib.app.activity.base.SimpleActivity;
import lib.ut.dialog.FooterDialog;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Contract;
import lib.ys.view2.BaseItemView;

public class COContractWebViewActivity extends SimpleActivity {

    /**
     * These request codes tell the two network calls apart in parseResponse and onSuccess.
     */
    private static final int REQUEST_SUBMIT = 1;
    private static final int REQUEST_LOAD = 2;
    private String demandId;
    private String serviceId;
    private String bidId;
    private Contract contract;
    /**
     * Set just before each submit request so that onSuccess knows which state to record; it is
     * read only after a successful REQUEST_SUBMIT.
     */
    private boolean agreed;

    @Override
    public void initData() {
        // All three ids go unchanged into the contract request, and any extra that is absent stays
        // null.
        demandId = getIntent().getStringExtra("demand_id");
        serviceId = getIntent().getStringExtra("service_id");
        bidId = getIntent().getStringExtra("bid_id");
    }

    @Override
    public int getContentViewId() {
        return AppResources.Layout.activity_co_contract_web_view;
    }

    @Override
    public void initViews() {
        injectViews();
        getNavBar().setTitleText(getString(AppResources.StringRes.title_contract_content));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindClick(AppResources.Id.co_contract_web_view_layout_bottom_refuse);
        bindClick(AppResources.Id.co_contract_web_view_layout_bottom_agree);

        loadContract();
    }

    private void loadContract() {
        setLoadingState(1);
        // Used on first display and again from handleBackPressed.
        executeRequest(REQUEST_LOAD, ApiRequests.getContractRequest(demandId, serviceId, bidId));
    }

    @Override
    protected void initHeader() {
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the contract has loaded and is in state 1; if a button is
        // tapped before the load succeeds, contract is still null here and the click is ignored.
        if (contract != null && contract.getInt(Contract.ContractField.state) == 1) {
            if (v.getId() == AppResources.Id.co_contract_web_view_layout_bottom_agree) {
                FooterDialog dialog = new FooterDialog(this);
                dialog.setContentText(AppResources.StringRes.contract_confirm_content);
                dialog.setFooterText(AppResources.StringRes.confirm);
                dialog.setTitle(AppResources.StringRes.contract_confirm);
                dialog.setOnDialogClickListener(new BaseItemView.OnDialogClick() {
                    @Override
                    public void onDialogClick(Object... objects) {
                        // agreed is set inside the dialog callback rather than on the button tap,
                        // so it changes only when the user confirms.
                        setLoadingState(0);
                        agreed = true;
                        executeRequest(REQUEST_SUBMIT, ApiRequests.agreeContractRequest(contract.getString(Contract.ContractField.id), 1));
                    }
                });
                dialog.showDialog();
            } else if (v.getId() == AppResources.Id.co_contract_web_view_layout_bottom_refuse) {
                agreed = false;
                setLoadingState(0);
                executeRequest(REQUEST_SUBMIT, ApiRequests.agreeContractRequest(contract.getString(Contract.ContractField.id), 0));
            }
        }
    }

    @Override
    public Object parseResponse(int requestCode, HttpResponse response) throws Exception {
        // Submit replies are only checked for an error code and carry no contract; every other
        // reply is parsed as the contract from the keys data and code.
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
                if (agreed) {
                    // Leaving state 1 makes onClick ignore further taps; for example, after
                    // agreeing the state is 2 and both buttons do nothing.
                    contract.put(Contract.ContractField.state, 2);
                } else {
                    contract.put(Contract.ContractField.state, 3);
                }
                setResult(Activity.RESULT_OK);
            } else {
                // A reply that arrives but reports failure takes the same onError path as a
                // network failure.
                onError(requestCode, new BaseError(r.getMessage()));
            }
        } else if (requestCode == REQUEST_LOAD) {
            ListResponse r = (ListResponse) result;
            if (r.isSuccess()) {
                // contract is replaced only on success, so a failed reload keeps the previous
                // contract and its state.
                setViewState(0);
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
        // Runs for failures of both requests, so a failed submit also switches the view state.
        setViewState(2);
    }

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    @Override
    public boolean handleBackPressed() {
        // When the base class does not consume the back press, the contract is fetched again and
        // false is returned.
        if (!super.handleBackPressed()) {
            loadContract();
            return false;
        } else {
            return true;
        }
    }
}
