/*
 * Shows the company's bank account name, bank name and account number. It takes them from the
 * BankInfoStore cache when present and otherwise fetches them. A fetched Cba is stored back into
 * the cache, so later openings show it without a request. The frame, title handling and close icon
 * come from BaseDialogActivity.
 */
package lib.ut.activity.dialog;

import android.widget.TextView;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.BankInfoStore;
import lib.ut.model.Cba;

/**
 * 银行账号对话框
 *
 */
public class BankInfoDialogAct extends BaseDialogActivity {
    private TextView companyNameView;
    private TextView bankNameView;
    private TextView bankAccountView;

    @Override
    protected int getTitleResId() {
        return R.string.title_bank_info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bank_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        companyNameView = findView(R.id.dialog_bank_info_tv_account_name);
        bankNameView = findView(R.id.dialog_bank_info_tv_bank_name);
        bankAccountView = findView(R.id.dialog_bank_info_tv_account);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        Cba bankInfo = BankInfoStore.getInstance().getCba();
        // showBankInfo returns false only for a null Cba, which is the one case that triggers a
        // request.
        if (!showBankInfo(bankInfo)) {
            loadBankInfo();
        }
    }

    private void loadBankInfo() {
        showLoading(1);
        requestData(0, ApiRequests.companyBankAccountRequest());
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse response) throws Exception {
        // The reply body is parsed as a list response of Cba, and onRequestResult reads it through
        // getData.
        return ResponseParser.parseList(response.getContent(), Cba.class);
    }

    @Override
    public void onRequestResult(int requestCode, Object result) {
        ListResponse<Cba> result2 = (ListResponse<Cba>) result;
        if (result2.isSuccess()) {
            Cba bankInfo = result2.getData();
            // The Cba is cached before display so the next dialog can skip the request.
            BankInfoStore.getInstance().setCba(bankInfo);
            showBankInfo(bankInfo);
            finishLoading();
            setState(0);
        } else {
            handleError(requestCode, new BaseError(result2.getMessage()));
            // On failure nothing is cached and the three text fields are not filled.
            setState(2);
        }
    }

    private boolean showBankInfo(Cba bankInfo) {
        boolean retval = true;
        if (bankInfo == null) {
            retval = false;
        } else {
            companyNameView.setText(bankInfo.getString(Cba.CbaField.company_name));
            bankNameView.setText(bankInfo.getString(Cba.CbaField.bank_name));
            bankAccountView.setText(bankInfo.getString(Cba.CbaField.bank_account));
        }
        return retval;
    }

    @Override
    public boolean handleBackPressed() {
        boolean retval;
        // When the base class does not consume back, the request is retried and false is returned.
        if (super.handleBackPressed()) {
            retval = true;
        } else {
            loadBankInfo();
            retval = false;
        }
        return retval;
    }
}
