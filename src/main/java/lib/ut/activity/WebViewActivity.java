/*
 * Shows a web page whose address arrives in the "data" extra; the base activity loads it through
 * loadContent. A title passed by the caller stays fixed, while without one the title view starts
 * blank and onTitleReceived fills it with the page's own title, shortened to fit.
 */
package lib.ut.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import lib.app.activity.base.SimpleActivity;
import lib.ys.util.ActivityUtil;
import lib.ys.util.StringUtils;

public class WebViewActivity extends SimpleActivity {

	private String title;
	protected TextView titleView;
	
	/**
	 * Both start paths store the title under "title" and the address under "data", which initData
	 * and loadContent read back.
	 */
	public static void start(@NonNull Context context, @Nullable String title, @NonNull String url) {
		if(!TextUtils.isEmpty(url) && url.startsWith("https")) {
		}
		ActivityUtil.startActivity(context, createIntent(context, title, url));
	}
	
	public static Intent createIntent(@NonNull Context context, @Nullable String title, @NonNull String url) {
		if(!TextUtils.isEmpty(url) && url.startsWith("https")) {
		}
		return new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("data", url);
	}
	
	@Override
	public void initData() {
		title = getIntent().getStringExtra("title");
	}
	
	@Override
	public void initNavBar() {
		if(StringUtils.isEmpty(title)) {
			// An empty title is replaced by a single space so the title view is still created and
			// can be filled later by onTitleReceived.
			titleView = findTextViewByName(" ");
		}
		else {
			titleView = findTextViewByName(title);
		}
		injectViews();
	}
	
	@Override
	protected void loadContent() {
		String url = getIntent().getStringExtra("data");
		if(!TextUtils.isEmpty(url) && url.startsWith("https")) {
		}
		loadUrl(url);
	}
	
	@Override
	public void onTitleReceived(String title) {
		// Only screens opened without a title take the page title; it is shortened with "…" to
		// about sixteen times the text size, and once a non-empty result is stored, later titles
		// are ignored.
		if(StringUtils.isEmpty(this.title)) {
			float sizeMax = titleView.getTextSize();
			this.title = StringUtils.ellipsize(title, titleView.getTextSize(), sizeMax * 16, "…");
			titleView.setText(this.title);
		}
	}
	
}
