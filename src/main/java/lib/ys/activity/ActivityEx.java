/*
 * Base screen that turns layout ids into a content view, wraps it in a DecorViewEx with an
 * optional title bar and state layout, then runs the empty setup hooks in a fixed order for
 * subclasses to override. Requests go through one RequestSender made on first use, and their
 * replies fall through chains of alias callbacks ending in onRequestResult and handleError. A
 * refresh way stored by refresh decides what stopRefresh undoes: the loading dialog, the loading
 * state or the pull-to-refresh view. Permission results and the back key are also reduced to
 * single hooks.
 */
package lib.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.b.RequestListener;
import lib.network.RequestSender;
import lib.network.error.BaseError;
import lib.ys.AppContext;
import lib.ys.config.AppUiConfig;
import lib.ys.decor.DecorLayout;
import lib.ys.decor.DecorViewEx;
import lib.ys.decor.ErrorDecorEx;
import lib.ys.ex.TitleBarEx;
import lib.ys.layout.ViewScaler;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.util.ScreenUtils;

/**
 * 页面基类. onCreate中依次调用:
 * <pre>
 * 数据: readArguments, initData
 * 内容: getContentViewId, getContentHeaderViewId, getContentFooterViewId, 放入 {@link DecorViewEx},
 *      可带标题栏与加载/错误状态
 * 标题栏: initNavBar, initTitleBar, initTitle, setupTitleBar
 * 查找视图: initView, initViews, bindViews, findViews
 * 设置视图: setupViews, setViews, initContent, initListeners, init
 * </pre>
 * 网络请求经 {@link RequestSender} 发出, 结果回调 onNetworkResponse (工作线程解析),
 * onNetworkSuccess, onNetworkError
 */
public abstract class ActivityEx extends FragmentActivity implements OnClickListener, RequestListener,
        ErrorDecorEx.OnRetryClickListener {

    /**
     * Set per instance to the simple name of the runtime subclass, e.g. "LoginActivity" for a
     * subclass of that name; an anonymous subclass gets an empty tag.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in onCreate; getDecorLayout returns null before that, and setBackgroundRes, setViewState
     * and getViewState throw a NullPointerException if called earlier.
     */
    private DecorViewEx decorView;
    /**
     * Null until the first request; onDestroy and cancelAllRequests call clear on it but keep the
     * instance for reuse.
     */
    private RequestSender sender;
    /**
     * Built by the first showLoadingDialog and reused for every later one.
     */
    private Dialog loadingDialog;
    /**
     * 见 {@link #refresh(int)}
     */
    private int refreshWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startInAnim();

        // The data hooks run before any view exists, so they may set fields that getContentViewId
        // and the other layout getters read next, but they must not touch views.
        readArguments();
        initData();

        // Null when getContentViewId and the header and footer getters all return 0, and fit is
        // then skipped.
        View content = createContent();
        if (content != null) {
            fit(content);
        }
        // The page itself is passed as the retry listener, so taps on the error view reach
        // onRetryClick; createTitleBar returns null unless overridden.
        decorView = new DecorViewEx(this, createTitleBar(), content, getNavBarPosition(), useStateLayout(), this);
        setContentView(decorView);

        // The title and view hooks run after setContentView, so findViewById can already see the
        // inflated layout.
        initNavBar();
        initTitleBar();
        initTitle();
        setupTitleBar();

        initView();
        initViews();
        bindViews();
        findViews();

        setupViews();
        setViews();
        initContent();
        initListeners();
        init();
    }

    /**
     * 内容与其上下固定的头部、底部
     */
    private View createContent() {
        // The getters are called again below instead of being cached, so their values must not
        // change during this call. Example: header H, content C and no footer give a vertical
        // LinearLayout with H at its own height and C filling the rest.
        View content = getContentViewId() == 0 ? null : inflateView(getContentViewId());
        // Without a header or footer no wrapper is made, and the content, possibly null, is
        // returned as it is.
        if (getContentHeaderViewId() == 0 && getContentFooterViewId() == 0) {
            return content;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (getContentHeaderViewId() != 0) {
            layout.addView(inflateView(getContentHeaderViewId()), LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
        }
        if (content != null) {
            // Height 0 with weight 1 makes the content take whatever height the header and footer
            // leave.
            LinearLayout.LayoutParams p = LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, 0);
            p.weight = 1;
            layout.addView(content, p);
        }
        if (getContentFooterViewId() != 0) {
            layout.addView(inflateView(getContentFooterViewId()), LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
        }
        return layout;
    }

    @LayoutRes
    public abstract int getContentViewId();

    /**
     * 内容上方固定的布局, 0为没有
     */
    @LayoutRes
    public int getContentHeaderViewId() {
        return 0;
    }

    @LayoutRes
    public int getContentFooterViewId() {
        return 0;
    }

    public void readArguments() {
    }

    public void initData() {
    }

    public void initNavBar() {
    }

    public void initTitleBar() {
    }

    public void initTitle() {
    }

    public void setupTitleBar() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void findViews() {
    }

    public void setupViews() {
    }

    public void setViews() {
    }

    public void initContent() {
    }

    public void initListeners() {
    }

    public void init() {
    }

    /**
     * 标题栏, 默认没有
     */
    protected TitleBarEx createTitleBar() {
        return null;
    }

    /**
     * 标题栏位置, 为null时取 TitleBarConfig 的设置
     */
    protected DecorLayout.Position getNavBarPosition() {
        // Defaults to getDecorPosition, which itself returns null, so overriding either one sets
        // the position.
        return getDecorPosition();
    }

    protected DecorLayout.Position getDecorPosition() {
        return null;
    }

    /**
     * 是否使用加载中与网络错误视图
     */
    protected boolean useStateLayout() {
        return false;
    }

    public DecorLayout getDecorLayout() {
        return decorView;
    }

    // ------------------------------------------------------------------------
    // 视图
    // ------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // The cast is unchecked: asking for the wrong view type throws ClassCastException where
        // the result is assigned, and a missing id gives null.
        return (T) findViewById(id);
    }

    public View inflateView(@LayoutRes int layoutId) {
        // Inflated without a parent, so the layout's root gets no LayoutParams from its XML
        // attributes; createContent sets them in code when it wraps the views.
        return getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * 按设计尺寸缩放视图
     */
    public void fit(View v) {
        ViewScaler.scaleView(v);
    }

    public int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp, this);
    }

    /**
     * 页面背景
     */
    public void setBackgroundRes(@DrawableRes int id) {
        decorView.setBackgroundResource(id);
    }

    public void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores null like showView; GONE frees the view's space in the layout, while hideView's
     * INVISIBLE keeps it.
     */
    public void goneView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 点击事件交给 {@link #onClick(View)}
     */
    public void bindClick(View v) {
        // There is no null check here, so bindClick(id) with an id absent from the layout throws a
        // NullPointerException.
        v.setOnClickListener(this);
    }

    public void bindClick(@IdRes int id) {
        bindClick(findViewById(id));
    }

    public void setOnClick(@IdRes int id) {
        bindClick(id);
    }

    public void setOnClickListener(@IdRes int id) {
        bindClick(id);
    }

    public void setOnClickListener(View v) {
        bindClick(v);
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String text) {
        AppContext.showToast(text);
    }

    public void showToast(@StringRes int... ids) {
        AppContext.showToast(ids);
    }

    public void startActivity(Class<?> c) {
        startActivity(new Intent(this, c));
    }

    public void openPage(Class<?> c) {
        startActivity(c);
    }

    public void launchActivity(Class<?> c) {
        startActivity(c);
    }

    public void runOnUIThread(Runnable r) {
        runOnUiThread(r);
    }

    // ------------------------------------------------------------------------
    // 网络
    // ------------------------------------------------------------------------

    /**
     * 发出请求, 同一id的请求未完成时不再发出
     */
    public void exeNetworkReq(int id, HttpRequest request) {
        // Made on the first request only, so a page that never sends creates no sender; the same
        // instance serves every later id.
        if (sender == null) {
            sender = new RequestSender(this, this);
        }
        sender.send(id, request);
    }

    /**
     * executeRequest, sendRequest, requestData and request are plain aliases of exeNetworkReq.
     */
    public void executeRequest(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    public void sendRequest(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    public void requestData(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    public void request(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    /**
     * Pages post a request as an event with its id; it is sent like {@link #exeNetworkReq}.
     */
    public void postEvent(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    /**
     * 取消页面发出的所有请求
     */
    public void cancelAllRequests() {
        if (sender != null) {
            sender.clear();
        }
    }

    @Override
    public Object parseResponse(int id, HttpResponse response) throws Exception {
        // Forwards the sender's parse call to onNetworkResponse, whose default returns null.
        return onNetworkResponse(id, response);
    }

    /**
     * 在工作线程解析响应, 返回值交给 {@link #onNetworkSuccess(int, Object)}
     */
    public Object onNetworkResponse(int id, HttpResponse response) throws Exception {
        return null;
    }

    @Override
    public void onProgress(int id, float progress, long contentLength) {
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Success falls through onNetworkSuccess and onResponse to onRequestResult; overriding a
        // middle step without calling super stops the chain there.
        onNetworkSuccess(id, result);
    }

    public void onNetworkSuccess(int id, Object result) {
        onResponse(id, result);
    }

    public void onResponse(int id, Object result) {
        onRequestResult(id, result);
    }

    public void onRequestResult(int id, Object result) {
    }

    @Override
    public void onError(int id, BaseError error) {
        // Errors fall through onNetworkError and onRequestError to handleError, and overrides
        // follow the same rule.
        onNetworkError(id, error);
    }

    public void onNetworkError(int id, BaseError error) {
        onRequestError(id, error);
    }

    public void onRequestError(int id, BaseError error) {
        handleError(id, error);
    }

    /**
     * 默认结束刷新并提示错误信息
     */
    public void handleError(int id, BaseError error) {
        // The refresh is ended even when error is null; a toast appears only for a non-empty
        // message.
        stopRefresh();
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            showToast(error.getMessage());
        }
    }

    // ------------------------------------------------------------------------
    // 页面状态
    // ------------------------------------------------------------------------

    /**
     * @param state 0 显示内容, 1 加载中, 2 加载失败
     */
    public void setViewState(int state) {
        decorView.setViewState(state);
    }

    public void setState(int state) {
        setViewState(state);
    }

    public void setLoadingState(int state) {
        setViewState(state);
    }

    public int getViewState() {
        return decorView.getViewState();
    }

    /**
     * 开始刷新
     *
     * @param way 0 显示加载对话框; 1 首次加载, 显示加载状态; 2 下拉刷新
     */
    public void refresh(int way) {
        // The way is stored first so that stopRefresh knows what to undo; way 2 shows nothing
        // here, and any other number only records the way. Example: refresh(1) sets state 1, and a
        // later stopRefresh returns it to 0.
        setRefreshWay(way);
        if (way == 0) {
            showLoadingDialog();
        } else if (way == 1) {
            setViewState(1);
        }
    }

    public void showLoading(int way) {
        refresh(way);
    }

    public void setRefreshWay(int way) {
        refreshWay = way;
    }

    /**
     * 结束刷新: 关闭加载对话框, 结束加载状态, 或收起下拉刷新视图
     */
    public void stopRefresh() {
        // Way 2 hands over to stopSwipeRefresh; way 1 restores the content only while the state is
        // still 1, so a state 2 set in the meantime stays.
        if (refreshWay == 2) {
            stopSwipeRefresh();
        } else if (refreshWay == 1 && getViewState() == 1) {
            setViewState(0);
        }
        // The dialog is closed for every way and the way is reset to 0, so a second call only
        // closes the dialog again.
        dismissLoadingDialog();
        refreshWay = 0;
    }

    public void hideLoading() {
        stopRefresh();
    }

    public void finishLoading() {
        stopRefresh();
    }

    /**
     * 加载对话框, AppUiConfig的加载方式为0时不显示
     */
    public void showLoadingDialog() {
        // With loading mode 0 no dialog appears, although refresh still records way 0.
        if (AppUiConfig.getLoadingMode() == 0) {
            return;
        }
        if (loadingDialog == null) {
            // A bare ProgressBar with no title; outside touches don't close it, but the back key
            // still can because the dialog stays cancelable.
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // The guard lets this be called when the dialog was never made or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 收起下拉刷新视图, 由有下拉刷新的页面实现
     */
    public void stopSwipeRefresh() {
    }

    /**
     * 点击错误视图的重试
     *
     * @return 是否已处理
     */
    @Override
    public boolean onRetryClick() {
        return false;
    }

    // ------------------------------------------------------------------------
    // 权限
    // ------------------------------------------------------------------------

    /**
     * @return 已有全部权限时为true, 否则发出申请, 结果回调 {@link #onPermissionResult(int, int)}
     */
    public boolean requestPermission(int code, String... permissions) {
        // Every permission is checked, not only up to the first missing one. Example: CAMERA
        // granted and RECORD_AUDIO not gives false and a request for both; an empty list gives
        // true and no request.
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            ActivityCompat.requestPermissions(this, permissions, code);
        }
        return granted;
    }

    public boolean checkPermission(int code, String... permissions) {
        return requestPermission(code, permissions);
    }

    public boolean hasPermission(int code, String... permissions) {
        return requestPermission(code, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(code, permissions, results);
        // Starts as granted only when results exist, so an empty result array reports denied; any
        // single denial also gives denied, e.g. [GRANTED, DENIED] gives DENIED.
        int result = results.length == 0 ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        for (int r : results) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                result = PackageManager.PERMISSION_DENIED;
            }
        }
        onPermissionResult(code, result);
    }

    /**
     * @param result PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED
     */
    public void onPermissionResult(int code, int result) {
    }

    // ------------------------------------------------------------------------
    // 进出动画与返回
    // ------------------------------------------------------------------------

    protected boolean allowsFloating() {
        return true;
    }

    /**
     * 在主线程稍后执行
     */
    public void post(Runnable r) {
        // Makes a new main-thread Handler on each call; the runnable runs on a later loop pass
        // even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    protected void startInAnim() {
    }

    protected void startOutAnim() {
    }

    protected void setAnim(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void finish() {
        // startOutAnim runs right after super.finish, where a setAnim call inside it can set the
        // closing transition.
        super.finish();
        startOutAnim();
    }

    /**
     * @return true 时不再执行默认的返回
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sender and the loading dialog are dropped here; dismissing the dialog keeps it from
        // being left on a destroyed window.
        if (sender != null) {
            sender.clear();
        }
        dismissLoadingDialog();
    }
}
