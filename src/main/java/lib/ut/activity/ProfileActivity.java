/*
 * Shows another user's profile: the launching Intent supplies the target user id and optional
 * demand and trade extras, the activity requests that user's profile, and the parsed result
 * becomes a header plus form rows chosen by the returned user_type. Call order matters: initData
 * fills the fields that setupViews reads when it decides whether to hide the footer, and
 * setupViews starts the request through loadProfile. onResponse stores the profile in a field that
 * setupServiceFlow and onClick read later, and that field stays null until a successful response.
 * The flow panel lists the profile's p_service_type entries and, for VIP viewers, opens a
 * second-level demand screen with this profile's service_type ids.
 */
package lib.ut.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.network.error.NetError;
import lib.b.b.HttpResponse;
import lib.ut.BaseApp;
import lib.ut.R;
import lib.app.activity.base.FormActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.activity.demand.DemandL2Activity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileField;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.GlConfig.ConfigType;
import lib.ut.model.config.CityForeignConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.GuideHelper;
import lib.ut.util.UiUtils;
import lib.ut.util.ViewBinder;
import lib.ut.view.FlowView;
import lib.ut.view.panel.ProfileDrPanel;
import lib.ys.config.DemandConfig;
import lib.ys.decor.DecorHelper.Position;
import lib.ys.ex.TitleBarEx;
import lib.ys.form.ItemObserver;
import lib.ys.util.ActivityUtil;
import lib.ys.util.StringUtils;

public class ProfileActivity extends FormActivity {

	private TitleBarEx titleBar;
	private View headerExtraLayout;
	private ProfileDrPanel drPanel;
	private View footerLayout2;
	private View tradeLayout;
	private TextView tradeText;
	private String userId;
	private Profile profile;
	private boolean allowTrade;
	/**
	 * Set only by startProfileWithDemand; otherwise null, and onClick then collapses the panel
	 * instead of opening the demand editor.
	 */
	private String countryId2;
	/**
	 * Set only by startProfileWithDemand; otherwise it holds the default 0 from initData.
	 */
	private int categoryId2;
	
	/**
	 * Passes only the id, so initData's default makes trade allowed.
	 */
	public static void startProfile(Context context, String userId) {
		ActivityUtil.startActivity(context, new Intent(context, ProfileActivity.class).putExtra("id", userId));
	}
	
	public static void startProfileWithDemand(Context context, String userId, int categoryId2, String countryId2) {
		ActivityUtil.startActivity(context, new Intent(context, ProfileActivity.class).putExtra("id", userId).putExtra("demand_serv_id_2nd", categoryId2).putExtra("country_id", countryId2));
	}
	
	/**
	 * Passing false hides the trade entry in the footer; true keeps it clickable.
	 */
	public static void startProfileWithTrade(Context context, String userId, boolean allowTrade) {
		ActivityUtil.startActivity(context, new Intent(context, ProfileActivity.class).putExtra("profile_allow_trade", allowTrade).putExtra("id", userId));
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_profile;
	}
	
	@Override
	public void initData() {
		super.initData();
		userId = getIntent().getStringExtra("id");
		// Defaults to true, so the other two start methods leave the trade entry visible.
		allowTrade = getIntent().getBooleanExtra("profile_allow_trade", true);
		countryId2 = getIntent().getStringExtra("country_id");
		categoryId2 = (getIntent().getIntExtra("demand_serv_id_2nd", 0));
	}
	
	@Override
	public void initNavBar() {
		injectViews();
		// The nav bar starts fully transparent; the scroll fade bound in setupViews raises its
		// alpha as the list scrolls.
		getNavBar().setAlpha(0);
	}
	
	@Override
	protected Position getNavBarPosition() {
		return Position.above;
	}
	
	@Override
	protected void setupForm() {
	}
	
	@Override
	public void findViews() {
		super.findViews();
		titleBar = (TitleBarEx)findView(R.id.profile_display_title_bar_light);
		headerExtraLayout = findView(R.id.profile_header_layout_extra);
		drPanel = (ProfileDrPanel)findView(R.id.profile_display_layout_action_view);
		footerLayout2 = findView(R.id.profile_display_layout_footer);
		tradeLayout = findView(R.id.profile_footer_layout_trade);
		tradeText = (TextView)findView(R.id.profile_footer_tv_trade);
	}
	
	@Override
	public void setupViews() {
		super.setupViews();
		Profile p = Profile.getInstance();
		// The footer is hidden for a logged-in viewer whose user type is not 100, and for a viewer
		// looking at their own profile; logged-out viewers keep it, so onClick must send them to
		// login.
		if((p.getUserType() != 100 && p.isLoggedIn()) || userId.equals(Profile.getInstance().getUid())) {
			goneView(footerLayout2);
		}
		else {
			setOnClickListener(R.id.dialog_iv_close);
			setOnClickListener(R.id.profile_footer_layout_chat);
			if(allowTrade) setOnClickListener(R.id.profile_footer_layout_trade);
			else goneView(tradeLayout);
		}
		titleBar.setBackgroundAlpha(0);
		UiUtils.setLightBackButton(titleBar, this);
		// The header has height 0 before the first layout pass, so the listener waits for a
		// non-zero height, fades the nav bar over that distance, and then removes itself so the
		// fade is bound only once.
		addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int shadowHeight = findView(R.id.profile_header_layout_with_bg).getHeight();
				if (shadowHeight != 0) {
					bindScrollFade(shadowHeight, getNavBar(), 1);
					removeOnGlobalLayoutListener(this);
				}
			}
		});
		
		goneView(headerExtraLayout);
		loadProfile();
	}
	
	@Override
	public View createHeader() {
		return inflateView(R.layout.layout_profile_header);
	}

	private void loadProfile() {
		// Puts the screen into its loading state before the request; onResponse leaves it through
		// setViewState(0) or setViewState(2).
		refresh(1);
		executeRequest(0, ApiRequests.getUserRequest(userId));
	}
	
	@Override
	public Object parseResponse(int id, HttpResponse r) throws Exception {
		// Only one request is ever sent, so every response is parsed as a profile whatever the id.
		return ResponseParser.parseProfile(r.getContent());
	}

	@Override
	public void onResponse(int id, Object r) {
		ListResponse<Profile> response = (ListResponse<Profile>)r;
		if(response.isSuccess()) {
			Profile profile = response.getData();
			this.profile = profile;
			ViewBinder.bindProfileHeader(getHeaderView(), profile, true, null);
			int userType = profile.getInt(ProfileField.user_type);
			// Type 100 profiles get a city row from CityConfig and, only when investtype is
			// non-empty, a heading plus mapped invest names; other types get address, country,
			// foreign city, service range and introduction rows.
			if(userType == 100) {
				addItem(createItem(21).name(R.string.city).text(CityConfig.getInstance().getChildName(profile.getString(ProfileField.city))));
				String invest = profile.getString(ProfileField.investtype);
				if(StringUtils.isNotEmpty(invest)) {
					addItem(createItem(23).name(R.string.title_invest_type));
					addItem(createItem(27).data(UiUtils.splitAndMapNames(invest, GlConfig.getInstance().getObject(ConfigType.invest))));
				}
			}
			else {
				String address = this.profile.getString(ProfileField.addr);
				// The address row is added only when the profile has an address.
				if(!StringUtils.isEmpty(address)) addItem(createItem(121).text(address));
				addItem(createItem(21).name(R.string.local_country).text(GlConfig.getInstance().getChildName(profile.getString(ProfileField.country))));
				addItem(createItem(21).name(R.string.city).text(CityForeignConfig.getInstance().getChildName(profile.getString(ProfileField.city))));
				String serviceRange = profile.getString(ProfileField.service_type);
				if(StringUtils.isNotEmpty(serviceRange)) {
					addItem(createItem(23).name(R.string.title_service_range));
					String[] values = serviceRange.split(",");
					addItem(createItem(27).data(UiUtils.resolveConfigValues(values)));
				}
				// The introduction page address joins the profile's relative path with the stored
				// language preference, so the page follows the app's current language.
				String introUrl = "http://u.host.example" + profile.getString(ProfileField.user_profile_url) + "&language=" + ConfigPrefs.getInstance().getString("language");
				addItem(createItem(21).name(R.string.biz_introduction).hint(R.string.more).intent(WebViewActivity.createIntent(this, null, introUrl)).clickable(true));
				String intro = profile.getString(ProfileField.user_profile);
				if(StringUtils.isNotEmpty(intro)) {
					addItem(createItem(28).text(intro));
				}
			}

			// Runs for both user types; it reads service_type and p_service_type from the profile
			// just stored in the field.
			setupServiceFlow();
			setViewState(0);
			// The guide overlay is shown only when the app's user type string is "customer".
			if (BaseApp.getUserType().equals("customer")) {
				GuideHelper.showGuide("profile", this);
			}
		}
		else {
			// A failed response is reported through onError and then switches the screen to state
			// 2, from which onRetryClick reloads.
			onError(id, new NetError(response.getMessage()));
			setViewState(2);
		}
	}
	
	private void setupServiceFlow() {
		// dl collects the demand config entries for p_service_type; serviceIds collects the raw
		// service_type ids that go to the second-level screen.
		List dl = new ArrayList<>();
		ArrayList<String> serviceIds = new ArrayList<String>();
		
		String serv_type = profile.getString(ProfileField.service_type);
		String demandServs = profile.getString(ProfileField.p_service_type);
		DemandConfig demandConfig = (DemandConfig) GlConfig.getInstance().getObject(ConfigType.demand);
		
		// Empty segments are skipped, so "3,,5" yields the ids 3 and 5.
		String[] ids = serv_type.split(",");
		for(int i = 0; i < ids.length; i++) {
			String id = ids[i];
			if(StringUtils.isEmpty(id)) continue;
			serviceIds.add(id);
		}
		
		String[] items = demandServs.split(",");
		for(int i = 0; i < items.length; i++) {
			String servName = items[i];
			if(StringUtils.isEmpty(servName)) continue;
			// Each name is resolved through the demand config by id, and the resulting entry is
			// shown in the flow view.
			dl.add(demandConfig.findById(servName));
		}
		
		FlowView flowView = drPanel.getFlowView();
		flowView.setData(dl);
		flowView.setMode(3);
		flowView.setListener(new ItemObserver() {
			@Override
			public void notifyChanged(Object... data) {
				// Viewers without VIP only get the panel collapsed; VIP viewers open the
				// second-level screen with the tapped item (data[0] as a String), the viewed user
				// id, their current VIP id and the collected service ids.
				if(!Profile.getInstance().checkVip()) {
					drPanel.collapse();
				} else {
					DemandL2Activity.start(ProfileActivity.this, (String) data[0], userId, Profile.getInstance().getCurrentVipId(), serviceIds);
					drPanel.collapse();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Profile p = Profile.getInstance();
		
		if(id == R.id.profile_footer_layout_chat) {
			// Logged-out viewers get event 20 for both chat and trade; chat for a logged-in viewer
			// posts event 19 with the loaded profile.
			if(!p.isLoggedIn()) sendEvent(20);
			else postEvent(19, profile);
		}
		else if(id == R.id.profile_footer_layout_trade) {
			if(!p.isLoggedIn()) sendEvent(20);
			else {
				// Type 300 profiles open the demand editor for the profile's own country; other
				// types use the demand extras from the Intent when a country id was passed, and
				// otherwise just collapse the panel.
				if(profile.getUserType() == 300) {
					DemandEditActivity.startWithCountry(this, profile.getString(ProfileField.country), 11);
				} else {	
					if (!StringUtils.isEmpty(countryId2)) {
						Intent i = new Intent(this, DemandEditActivity.class);
						i.putExtra("country_id", countryId2);
						i.putExtra("demand_serv_id_2nd", categoryId2);
						i.putExtra("uid", userId);
						startActivity(i);
					} else {
						drPanel.collapse();
					}
				}
			}
		}
	}
	
	@Override
	public boolean onRetryClick() {
		// If the base class handles the retry, nothing more is done; otherwise the profile is
		// requested again.
		if(super.onRetryClick()) return true;
		loadProfile();
		return false;
	}
	
}
