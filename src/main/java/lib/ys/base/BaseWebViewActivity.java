/*
 * Base activity that wraps a WebView with a thin progress bar, configured from overridable flags
 * and finished by the subclass in setupWebView. setViews applies the settings and installs the
 * WebViewClient from createWebViewClient. It also installs a chrome client that drives the
 * progress bar, forwards page titles to onTitleReceived and turns page file-input requests into an
 * image chooser. The pending callback waits in uploadMessage or uploadMessageLollipop until
 * onActivityResult answers it under request code 1 or 2 and clears it. Navigation helpers forward
 * to the WebView found in findViews.
 */
package lib.ys.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.File;

import lib.ys.AppContext;
import lib.ys.AppResources;
import lib.ys.util.StringUtils;
import lib.ys.layout2.ViewUtils;

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebViewActivity extends BaseActivity {
	
	private WebView				webView;
	private ProgressBar			progressBar;
	
	/**
	 * Pending single-Uri callback from the openFileChooser variants; it is answered and reset when
	 * a result arrives under request code 1.
	 */
	protected ValueCallback<Uri> uploadMessage;

	/**
	 * Pending Uri-array callback from onShowFileChooser; it is answered and reset when a result
	 * arrives under request code 2.
	 */
	protected ValueCallback<Uri[]> uploadMessageLollipop;

	@Override
	public int getContentViewId() {
		return AppResources.layout.activity_web_view_ex;
	}

	@Override
	public void findViews() {
		webView = (WebView) findView(AppResources.id.web_view_ex_wv);
		progressBar = (ProgressBar) findView(AppResources.id.web_view_ex_progress_bar);
	}

	@Override
	public void setViews() {

		Drawable drawable = getProgressDrawable();
		if (drawable != null) {
			// Wrapping the drawable in a ClipDrawable clipped horizontally from the left makes the
			// progress level reveal it from left to right instead of stretching it.
			ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			progressBar.setProgressDrawable(clipDrawable);
		}

		WebSettings settings = webView.getSettings();
		settings.setCacheMode(getCacheMode());
		settings.setJavaScriptEnabled(isJavaScriptEnabled());
		settings.setUseWideViewPort(isWideViewPortEnabled());
		settings.setBuiltInZoomControls(isZoomControlsEnabled());
		settings.setDomStorageEnabled(isDomStorageEnabled());

		settings.setAllowFileAccess(true);// 允许访问文件
		settings.setLoadWithOverviewMode(true);// 缩放至屏幕大小;
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置布局;

		// 设置混合内容加载策略
		if (Build.VERSION.SDK_INT >= 21) {
			// Mixed-content mode exists only from API 21; compatibility mode lets a secure page
			// load some insecure subresources such as images.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 设置滚动条样式
		webView.setScrollBarStyle(getScrollBarStyle());
		// Both clients are installed before setupWebView, so a subclass that loads a URL there
		// already gets link handling, progress and titles.
		webView.setWebViewClient(createWebViewClient());

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again, so each new page load
				// brings the bar back.
				if (newProgress == 100) {
					ViewUtils.hide(progressBar);
				} else {
					ViewUtils.show(progressBar);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				onTitleReceived(title);
			}

			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				updateFileForLollipop(filePathCallback);
				return true;
			}

			// These overloads carry no @Override; they match the openFileChooser callback that
			// older WebView releases look up for file inputs. All three lead to updateFile.
			@JavascriptInterface
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
				updateFile(uploadFile);
			}

			@JavascriptInterface
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
				updateFile(uploadFile);
			}

			@JavascriptInterface
			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				updateFile(uploadFile);
			}

		});

		// 设置WebView
		setupWebView();
	}

	@JavascriptInterface
	protected void updateFile(ValueCallback<Uri> file) {

		uploadMessage = file;
		// Offers only openable image content through a system chooser, and the pick comes back
		// under request code 1.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "选择要使用的应用"), 1);

	}

	@JavascriptInterface
	protected void updateFileForLollipop(ValueCallback<Uri[]> filePathCallback) {
		uploadMessageLollipop = filePathCallback;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		// Same image chooser as updateFile, but the result comes back under request code 2 so the
		// array callback is answered.
		startActivityForResult(Intent.createChooser(i, "选择要使用的应用"), 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// For request code 1, a picked content Uri is replaced by a file Uri when
		// getRealPathFromUri resolves a path for it; otherwise the original Uri is passed on.
		if (requestCode == 1) {
			if (uploadMessage == null)
				return;
			// A cancelled or empty pick is still delivered, as null, so the page's file input is
			// released.
			Uri result = data == null || resultCode != RESULT_OK	? 
					null : data.getData();
			if (result != null) {
				String path = getRealPathFromUri(result);
				if (path != null)
					result = Uri.fromFile(new File(path));
			}
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		} else if (requestCode == 2) {

			if (uploadMessageLollipop == null)
				return;

			// An empty or missing data string yields null rather than an empty array; one picked
			// item gives a one-element array.
			String res = data == null ? null : data.getDataString();
			Uri[] result = StringUtils.isEmpty(res) ? null : new Uri[] { Uri.parse(res) };
			uploadMessageLollipop.onReceiveValue(result);
			uploadMessageLollipop = null;
		}
	}

	/**
	 * Queries the image data column for the Uri and returns the first row's value, or null when
	 * there is no row or no such column. When the query returns no cursor at all, it falls back to
	 * the Uri's own path.
	 */
	public static String getRealPathFromUri(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = AppContext.getContext().getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndex(proj[0]);
				if (column_index >= 0)
					res = cursor.getString(column_index);
			}
			cursor.close();
		} else if (contentUri != null) {
			System.gc();
			res = contentUri.getPath();
		}
		return res;
	}

	/**
	 * 当接收到页面标题事件
	 * @param title
	 */
	public void onTitleReceived(String title) {
		
	}

	/**
	 * 创建WebViewClient事件侦听器
	 * @return
	 */
	protected WebViewClient createWebViewClient() {
		return new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView instead of leaving the app, and true
				// marks the navigation as handled here.
				view.loadUrl(url);
				return true;
			}

		};
	}

	//设置WebView
	protected abstract void setupWebView();
	
	/**默认支持JavaScript
	 * @return
	 */
	protected boolean isJavaScriptEnabled() {
		return true;
	}
	
	/**
	 * @return 支持宽屏幕查看
	 */
	protected boolean isWideViewPortEnabled() {
		return true;
	}
	
	/**
	 * @return 支持缩放控制
	 */
	protected boolean isZoomControlsEnabled() {
		return true;
	}
	
	/**
	 * @return 启用DomStorage特性
	 */
	protected boolean isDomStorageEnabled() {
		return true;
	}
	
	/**滚动条样式，默认为内部覆盖
	 * @return
	 */
	protected int getScrollBarStyle() {
		return WebView.SCROLLBARS_INSIDE_OVERLAY;
	}
	
	protected int getCacheMode() {
		// Passed to WebSettings.setCacheMode in setViews; LOAD_DEFAULT uses the cache according to
		// normal HTTP cache rules.
		return WebSettings.LOAD_DEFAULT;
	}
	
	protected void loadUrl(String url) {
		webView.loadUrl(url);
	}
	
	protected boolean canGoBack() {
		return webView.canGoBack();
	}
	
	protected boolean canGoForward() {
		return webView.canGoForward();
	}
	
	protected void goBack() {
		webView.goBack();
	}
	
	protected void goForward() {
		webView.goForward();
	}
	
	/**页面加载进度条，若不需要，返回null
	 * @return
	 */
	protected Drawable getProgressDrawable() {
		return null;
	}
	
	protected WebView getWebView() {
		return webView;
	}
	
}
