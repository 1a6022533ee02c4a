/*
 * Base class for pages shown as fragments: it builds the page view once, wraps the content in a
 * DecorViewEx with a title bar, and runs a fixed chain of overridable hooks in onCreate and in the
 * first onCreateView. Network requests go through one lazily created RequestSender. Its callbacks
 * flow down chains such as onSuccess, onNetworkSuccess, onRequestSuccess and handleResult, so a
 * subclass may override at any level and bypass the steps below it. refresh records how a load is
 * shown (dialog, page state or pull-to-refresh) so that stopRefresh, which handleError calls, can
 * undo the matching indicator.
 */
package lib.ys.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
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
 * Fragment基类. onCreate中依次调用 registerEvents, readArguments, readIntentExtras, initFragmentState,
 * initFields, initData; 首次onCreateView时建立视图并依次调用:
 * <pre>
 * 内容: getContentViewId, getContentHeaderViewId, 放入 {@link DecorViewEx}, 带标题栏, 标题栏为空时隐藏
 * 标题栏: initNavBar, setupTitleBar
 * 查找视图: initView, initViews, bindViews, findViews
 * 设置视图: bindAdapter, loadItems, setupViews, setViews, registerListeners, bindListeners, init, onReady,
 *          onViewReady
 * </pre>
 * 网络请求与结果回调同 {@link lib.ys.activity.ActivityEx}
 */
public abstract class BaseFragment extends Fragment implements OnClickListener, RequestListener,
        ErrorDecorEx.OnRetryClickListener {

    /**
     * Simple name of the runtime class, so each subclass logs under its own name rather than under
     * BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Built on the first onCreateView and kept for the fragment's life; it is null before that, so
     * every method that goes through it (title bar, findViewById, view state, pre-draw listeners)
     * needs the view to exist.
     */
    private DecorViewEx decorView;
    /**
     * Requested title bar visibility, kept apart from the view so setNavBarVisible can be called
     * before the view exists; onCreateView applies it.
     */
    private boolean navBarVisible = true;
    /**
     * The inflater handed to onCreateView; inflateView relies on it, so it is null until the first
     * onCreateView.
     */
    private LayoutInflater inflater;
    /**
     * Created on the first request and shared by all later ones, so cancelAllRequests and
     * onDestroy can clear them in one call.
     */
    private RequestSender sender;
    /**
     * Created on the first showLoadingDialog and reused afterwards.
     */
    private Dialog loadingDialog;
    /**
     * Set by refresh or refreshSilently and read by stopRefresh, which resets it to 0 once the
     * indicator is undone.
     */
    private int refreshWay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These hooks run before any view exists, so they must not touch views; view work belongs
        // to the hooks called from onCreateView.
        super.onCreate(savedInstanceState);
        registerEvents();
        readArguments();
        readIntentExtras();
        initFragmentState();
        initFields();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept tree means the view hooks below run only once per fragment instance;
        // Android refuses to add a view that still has a parent, hence the detach first.
        if (decorView != null) {
            // 视图只建立一次, 再次显示时从原父布局中取下
            if (decorView.getParent() != null) {
                ((ViewGroup) decorView.getParent()).removeView(decorView);
            }
            return decorView;
        }
        // Stored before any inflation because inflateView, here and in subclass hooks, reads it.
        this.inflater = inflater;
        // A content id of 0 means no content layout, and the decor is then built with null
        // content.
        View content = getContentViewId() == 0 ? null : inflateView(getContentViewId());
        // With a header, header and content are stacked in a vertical LinearLayout: the header
        // takes its wrapped height and the content gets height 0 with weight 1, so it fills
        // whatever space is left below the header.
        if (getContentHeaderViewId() != 0) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(inflateView(getContentHeaderViewId()), LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
            if (content != null) {
                LinearLayout.LayoutParams p = LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, 0);
                p.weight = 1;
                layout.addView(content, p);
            }
            content = layout;
        }
        if (content != null) {
            // Scaling is applied once, to the finished tree with the header already attached.
            fit(content);
        }
        // The title bar is always created; when unwanted it is hidden below rather than left out.
        decorView = new DecorViewEx(getContext(), new TitleBarEx(getContext()), content, getNavBarPosition(),
                useStateLayout(), this);

        initNavBar();
        setupTitleBar();
        // GONE rather than INVISIBLE, so the bar takes no space, when setNavBarVisible(false) came
        // earlier or setupTitleBar left the bar empty.
        if (!navBarVisible || getTitleBar().isEmpty()) {
            goneView(getTitleBar());
        }

        // The finding hooks run before the setup hooks, so fields found here are ready when
        // adapters and listeners are bound.
        initView();
        initViews();
        bindViews();
        findViews();

        bindAdapter();
        loadItems();
        setupViews();
        setViews();
        registerListeners();
        bindListeners();
        init();
        onReady();
        // Last step, after all listeners are bound; ListFragment starts its first load here.
        onViewReady();
        return decorView;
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

    /**
     * 注册事件, 在onCreate中调用
     */
    protected void registerEvents() {
    }

    public void readArguments() {
    }

    public void readIntentExtras() {
    }

    public void initFragmentState() {
    }

    public void initFields() {
    }

    public void initData() {
    }

    public void initNavBar() {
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

    public void bindAdapter() {
    }

    public void loadItems() {
    }

    public void setupViews() {
    }

    public void setViews() {
    }

    public void registerListeners() {
    }

    public void bindListeners() {
    }

    public void init() {
    }

    public void onReady() {
    }

    public void onViewReady() {
    }

    /**
     * 标题栏位置, 为null时取 TitleBarConfig 的设置
     */
    protected DecorLayout.Position getNavBarPosition() {
        // Example: DecorMode.above gives Position.above; the default null mode gives null, which
        // leaves the position to the config.
        return getDecorMode() == DecorViewEx.DecorMode.above ? DecorLayout.Position.above : null;
    }

    protected DecorViewEx.DecorMode getDecorMode() {
        return null;
    }

    protected boolean useStateLayout() {
        return false;
    }

    public DecorLayout getDecorLayout() {
        return decorView;
    }

    public TitleBarEx getTitleBar() {
        // Needs the built view, since decorView is null before onCreateView.
        return decorView.getTitleBar();
    }

    /**
     * 隐藏时标题栏不占位置; 可在视图建立前调用
     */
    public void setNavBarVisible(boolean visible) {
        navBarVisible = visible;
        // Before the view exists only the flag is kept, and onCreateView applies it.
        if (decorView != null) {
            getTitleBar().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(@StringRes int id) {
        getTitleBar().setTitle(id);
    }

    public boolean isViewCreated() {
        return decorView != null;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * 所在Activity的Intent
     */
    public Intent getIntent() {
        return getActivity().getIntent();
    }

    // ------------------------------------------------------------------------
    // 视图
    // ------------------------------------------------------------------------

    public View findViewById(@IdRes int id) {
        // Searches the decor tree built in onCreateView, so it cannot be used from the hooks in
        // onCreate.
        return decorView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
        // result.
        return (T) findViewById(id);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public View inflateView(@LayoutRes int layoutId) {
        // With a null root the inflated view gets no layout params from a parent until it is added
        // somewhere.
        return inflater.inflate(layoutId, null);
    }

    public void fit(View v) {
        ViewScaler.scaleView(v);
    }

    public int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp, getContext());
    }

    public void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void goneView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * A view that this page's layout lacks (a header part some pages have) is skipped.
     */
    public void bindClick(View v) {
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    public void bindClick(@IdRes int id) {
        // An id missing from this layout makes findViewById return null, which bindClick skips.
        bindClick(findViewById(id));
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
        // Opens the class through an explicit intent with no extras.
        startActivity(new Intent(getContext(), c));
    }

    public void openActivity(Class<?> c) {
        startActivity(c);
    }

    public void runOnUIThread(Runnable r) {
        // getActivity is null when the fragment is detached, so this needs an attached fragment.
        getActivity().runOnUiThread(r);
    }

    protected void addOnPreDrawListener(OnPreDrawListener l) {
        decorView.getViewTreeObserver().addOnPreDrawListener(l);
    }

    protected void removeOnPreDrawListener(OnPreDrawListener l) {
        decorView.getViewTreeObserver().removeOnPreDrawListener(l);
    }

    // ------------------------------------------------------------------------
    // 网络
    // ------------------------------------------------------------------------

    public void exeNetworkReq(int id, HttpRequest request) {
        // The sender receives this fragment twice, the second time as the RequestListener whose
        // callbacks follow below.
        if (sender == null) {
            sender = new RequestSender(this, this);
        }
        sender.send(id, request);
    }

    /**
     * Pages post a request as an event with its id; it is sent like {@link #exeNetworkReq}.
     */
    public void postEvent(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    public void executeRequest(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    public void request(int id, HttpRequest request) {
        exeNetworkReq(id, request);
    }

    public void cancelAllRequests() {
        if (sender != null) {
            sender.clear();
        }
    }

    @Override
    public Object parseResponse(int id, HttpResponse response) throws Exception {
        return onNetworkResponse(id, response);
    }

    public Object onNetworkResponse(int id, HttpResponse response) throws Exception {
        return null;
    }

    @Override
    public void onProgress(int id, float progress, long contentLength) {
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Chain onSuccess, onNetworkSuccess, onRequestSuccess, handleResult: overriding a middle
        // step without calling super cuts off the later ones, as ListFragment does with
        // onNetworkSuccess.
        onNetworkSuccess(id, result);
    }

    public void onNetworkSuccess(int id, Object result) {
        onRequestSuccess(id, result);
    }

    public void onRequestSuccess(int id, Object result) {
        handleResult(id, result);
    }

    public void handleResult(int id, Object result) {
    }

    @Override
    public void onError(int id, BaseError error) {
        // onError reaches handleError only through onNetworkError, so overriding onNetworkError
        // alone bypasses the default refresh stop and toast.
        onNetworkError(id, error);
    }

    public void onNetworkError(int id, BaseError error) {
        handleError(id, error);
    }

    /**
     * 默认结束刷新并提示错误信息
     */
    public void handleError(int id, BaseError error) {
        // The indicator is stopped whatever the error, before any toast is shown.
        stopRefresh();
        // A null error, a null message or an empty message gives no toast.
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            showToast(error.getMessage());
        }
    }

    // ------------------------------------------------------------------------
    // 页面状态, 同ActivityEx
    // ------------------------------------------------------------------------

    public void setViewState(int state) {
        decorView.setViewState(state);
    }

    public void setState(int state) {
        setViewState(state);
    }

    public void setLoadingState(int state) {
        setViewState(state);
    }

    public void showState(int state) {
        setViewState(state);
    }

    public void setLoadState(int state) {
        setViewState(state);
    }

    public int getViewState() {
        return decorView.getViewState();
    }

    /**
     * @param way 0 显示加载对话框; 1 首次加载, 显示加载状态; 2 下拉刷新
     */
    public void refresh(int way) {
        // The way is recorded first so stopRefresh knows what to undo; way 2, or any value other
        // than 0 and 1, is only recorded.
        refreshSilently(way);
        if (way == 0) {
            showLoadingDialog();
        } else if (way == 1) {
            // State 1 is the loading state that stopRefresh later resets to 0.
            setViewState(1);
        }
    }

    public void showLoading(int way) {
        refresh(way);
    }

    /**
     * 只记下刷新方式, 不改变页面状态
     */
    public void refreshSilently(int way) {
        refreshWay = way;
    }

    public void setRefreshWay(int way) {
        refreshSilently(way);
    }

    public void stopRefresh() {
        // Example: after refresh(1) the page is in state 1; stopRefresh sets it to 0, closes any
        // dialog and clears refreshWay, so a second call only tries the dialog again. If the state
        // changed in the meantime, say to an error state, it is left as it is.
        if (refreshWay == 2) {
            finishRefresh();
        } else if (refreshWay == 1 && getViewState() == 1) {
            setViewState(0);
        }
        // Closed for every way, since a dialog may be open whatever way was recorded.
        dismissLoadingDialog();
        refreshWay = 0;
    }

    public void showLoadingDialog() {
        // Loading mode 0 turns the dialog off entirely; dismissLoadingDialog then finds nothing to
        // close.
        if (AppUiConfig.getLoadingMode() == 0) {
            return;
        }
        if (loadingDialog == null) {
            // A title-less dialog holding only a ProgressBar; touching outside it does not close
            // it.
            loadingDialog = new Dialog(getContext());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(getContext()));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 收起下拉刷新视图
     */
    public void finishRefresh() {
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
    // 权限与页面结果
    // ------------------------------------------------------------------------

    /**
     * @return 已有全部权限时为true, 否则发出申请, 结果回调 {@link #onPermissionResult(int, int)}
     */
    public boolean requestPermission(int code, String... permissions) {
        // Every permission must be granted; one denial sends the request for the whole list.
        // Example: one granted and one denied gives false, and both names are requested. With no
        // permissions the loop does nothing, so true is returned and nothing is requested.
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(getContext(), p) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            requestPermissions(permissions, code);
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        // Empty results count as denied; otherwise a single entry that is not granted makes the
        // combined result denied.
        int result = results.length == 0 ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        for (int r : results) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                result = PackageManager.PERMISSION_DENIED;
            }
        }
        onPermissionResult(code, result);
    }

    public void onPermissionResult(int code, int result) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base Fragment handling happens before onResult and
        // handleActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
        onResult(requestCode, resultCode, data);
    }

    protected void onResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same clearing as cancelAllRequests, then any dialog still showing is closed so it
        // does not outlive the page.
        if (sender != null) {
            sender.clear();
        }
        dismissLoadingDialog();
    }
}
