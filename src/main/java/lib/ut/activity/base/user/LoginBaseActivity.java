/*
 * Login screen base: collects mobile, password and a country id (default "86"), validates them and
 * sends one login request, then merges the returned profile into the Profile singleton, calls
 * onLoginSuccess and closes. The country comes back from SelectableListActivity as
 * "selector_result". The login button and the keyboard's Go action both lead to attemptLogin.
 * Subclasses supply the register action, the shown app name and the success hook, and event 5
 * closes the screen.
 */
package lib.ut.activity.base.user;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.R;
import lib.ut.activity.SelectableListActivity;
import lib.app.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.InputValidator;
import lib.ys.Logger;
import lib.ys.decor.DecorLayout;

public abstract class LoginBaseActivity extends BaseActivity {
    // region ivars
    private static final int REQUEST_LOGIN = 101;
    private EditText mobileInput;
    private EditText passwordInput;
    private TextView countryText;
    private TextView appNameText;
    /**
     * Its id field is both shown in the country text and sent with the login request.
     */
    protected Child selectedCountry;
    // endregion

    @Override
    public Object onNetworkResponse(int what, HttpResponse response) throws Exception {
        // Every response code is parsed as a profile reply; parseLoginResponse is public and
        // non-final, so subclasses can change the parse.
        return parseLoginResponse(what, response);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initData() {
        selectedCountry = new Child();
        // Default country id until the picker returns a choice.
        selectedCountry.put(Child.ChildField.id, "86");
    }

    @Override
    public void initNavBar() {
        getNavBar().addImageLeft(R.drawable.title_ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Transparent nav bar with a close button that finishes the screen.
        getNavBar().setBackgroundAlpha(0);
    }

    @Override
    protected DecorLayout.Position getDecorPosition() {
        return DecorLayout.Position.above;
    }

    @Override
    public void findViews() {
        mobileInput = (EditText) findView(R.id.login_et_mobile);
        passwordInput = (EditText) findView(R.id.login_et_pwd);
        countryText = (TextView) findView(R.id.login_tv_select_country);
        appNameText = (TextView) findView(R.id.login_tv_app_name);
    }

    @Override
    public void setViews() {
        setOnClickListener(R.id.login_tv_login);
        setOnClickListener(R.id.login_tv_register);
        setOnClickListener(R.id.login_tv_find_pwd);
        setOnClickListener(countryText);

        // Shows e.g. "+ 86" for the default country.
        countryText.setText("+ " + selectedCountry.getString(Child.ChildField.id));
        appNameText.setText(getAppName());
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Go action starts login and is reported handled; other actions return
                // false so default editor handling continues.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    attemptLogin();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private String getMobile() {
        return mobileInput.getText().toString();
    }

    private String getPassword() {
        return passwordInput.getText().toString();
    }

    private void attemptLogin() {
        String mobile = getMobile();
        // Checks run in order mobile, then password; a failure in either stops before the refresh
        // indicator or the request.
        if (InputValidator.isPhoneValid(mobile, true)) {
            String password = getPassword();
            if (InputValidator.isPasswordValid(password)) {
                refresh(0);
                exeNetworkReq(REQUEST_LOGIN, ApiRequests.loginRequest(mobile, password, selectedCountry.getString(Child.ChildField.id)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_tv_login) {
            attemptLogin();

        } else if (id == R.id.login_tv_register) {
            onRegisterClicked();

        } else if (id == R.id.login_tv_find_pwd) {
            startActivity(FindPwdActivity.class);

        } else if (id == R.id.login_tv_select_country) {
            startActivityForResult(SelectableListActivity.createIntent(
                    GlConfig.getInstance().getContinents(), 0, R.string.title_country_select), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted on RESULT_OK; the chosen Child replaces selectedCountry and
        // its id is shown.
        if (resultCode == Activity.RESULT_OK) {
            selectedCountry = (Child) data.getSerializableExtra("selector_result");
            countryText.setText("+ " + selectedCountry.getString(Child.ChildField.id));
        }
    }

    protected abstract void onRegisterClicked();

    protected abstract String getAppName();

    public ListResponse<Profile> parseLoginResponse(int what, HttpResponse response) throws Exception {
        return ResponseParser.parseProfile(response.getContent());
    }

    @Override
    public void onNetworkSuccess(int what, Object resultObj) {
        switch (what) {
            case REQUEST_LOGIN:
                ListResponse<Profile> response = (ListResponse<Profile>) resultObj;
                if (response.isSuccess()) {
                    Profile profile = response.getData();
                    // onLoginSuccess runs while this screen is still open, then the refresh stops,
                    // the screen finishes and the toast shows; when mergeFrom returns false none
                    // of these steps run.
                    boolean succ = Profile.getInstance().mergeFrom(profile); // 刷新 Profile
                    if (succ) {
                        onLoginSuccess();
                        stopRefresh();
                        finish();
                        showToast(R.string.toast_login_success);
                    }
                } else {
                    // The server message is wrapped as a BaseError so the common error path shows
                    // it.
                    onNetworkError(what, new BaseError(response.getMessage()));
                }
                break;
        }
    }

    protected void fillCredentials(CharSequence mobile, CharSequence pwd) {
        // Only fills the fields when Logger debug is on; otherwise the call has no effect.
        if (Logger.isDebug()) {
            mobileInput.setText(mobile);
            passwordInput.setText(pwd);
        }
    }

    protected abstract void onLoginSuccess();

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onEvent(int event, Object data) {
        // Event 5 closes the login screen; other events are ignored.
        if (event == 5) {
            finish();
        }
    }

    @Override
    protected void startInAnim() {
        // Enters by pushing in from the bottom and leaves by pushing out to the bottom, while the
        // screen underneath holds.
        setAnim(R.anim.push_bottom_in, R.anim.hold);
    }

    @Override
    protected void startOutAnim() {
        setAnim(R.anim.hold, R.anim.push_bottom_out);
    }
}
