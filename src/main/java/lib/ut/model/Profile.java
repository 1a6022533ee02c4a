/*
 * Keeps the process-wide user profile, loaded from UserPrefs or created logged out with user_type
 * 0. The instance registers with the EventBus, where state 4 logs out and state 14 rebuilds the
 * VIP cache. mergeFrom overlays fresh server data and persists it. From the vips groups the class
 * derives two cached VIP lists: one merged by id and one holding only active VIPs. Both caches are
 * dropped on merge, logout, state 14 and update, so they are rebuilt from the current vips on next
 * use.
 */
package lib.ut.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import lib.session.SessionManager;
import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.ut.event.EventBus;
import lib.ut.event.EventBus.EventListener;
import lib.ut.im.cache.PrefsCache;
import lib.ut.model.Vip.VipField;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.UiUtils;
import lib.ys.AppContext;
import lib.ys.inst.PagerTitle;
import lib.ys.inst.PagerTitle.PagerTitleField;
import lib.ys.interfaces.DataObserver;
import lib.ys.model.JsonModel;
import lib.ys.model.ModelMap;
import lib.ys.annotation.TypeDefault;
import lib.ys.util.StringUtils;

public class Profile extends JsonModel<Profile.ProfileField> implements EventListener, DataObserver {
	/**
	 * Set lazily by getInstance and reset to null by update, so the next getInstance reloads from
	 * storage.
	 */
	private static Profile instance;

	/**
	 * With nothing in UserPrefs, a blank profile with user_type 0 is created, which reads as
	 * logged out. Registration runs once each time a new instance is made.
	 */
	public static Profile getInstance() {
		if (instance == null) {
			instance = UserPrefs.getInstance().getModel(Profile.class);
			if (instance == null) {
				instance = new Profile();
				instance.put(ProfileField.user_type, 0);
			}
			EventBus.getInstance().register(instance);
		}
		return instance;
	}

	/**
	 * 浅拷贝，只添加和覆盖非空的数据，不删除，然后写文件
	 */
	public synchronized boolean mergeFrom(Profile newProfile) {
		for (ProfileField key : ProfileField.values()) {
			if (!key.equals(ProfileField.vips)) {
				// Non-vips values are copied in their string form, and empty ones are skipped, so
				// a blank field never erases stored data.
				String valueStr = newProfile.getString(key);
				if (StringUtils.isNotEmpty(valueStr)) {
					put(key, valueStr);
				}
			} else {
				List<GroupVip> valueList = newProfile.getList(key);
				if (valueList != null && !valueList.isEmpty()) {
					put(key, valueList);
				}
			}
		}
		// Stale VIP caches are dropped so the next read rebuilds them from the merged vips.
		clearCaches();
		boolean success = save();
		if (success) {
			// The update time is recorded only when the save succeeded.
			ConfigPrefs.getInstance().putValue("last_user_update", System.currentTimeMillis());
		}
		return success;
	}

	public boolean save() {
		return UserPrefs.getInstance().putModel(this);
	}

	public String getCountry() {
		return getString(ProfileField.country);
	}
	
	public String getCurrency() {
		return getString(ProfileField.currency);
	}
	
	public String getCurrencySymbol() {
		return UiUtils.getCurrencyName(getCurrency());
	}

	public String getAccessToken() {
		return getString(ProfileField.access_token);
	}

	public boolean isLoggedIn() {
		// Logged in means any user_type other than 0, and logout resets it to 0.
		return getUserType() != 0;
	}

	public String getRealName() {
		return getString(ProfileField.real_name);
	}

	public String getUserName() {
		return getString(ProfileField.user_name);
	}

	public String getHeaderUrl() {
		return getString(ProfileField.header_url);
	}

	public String getUid() {
		return getString(ProfileField.uid);
	}

	public String getMobile() {
		return getString(ProfileField.mobile);
	}

	public int getUserType() {
		return getInt(ProfileField.user_type);
	}

	private void logout() {
		// After all fields are cleared, user_type is put back to 0 so isLoggedIn stays false. The
		// session manager is cleared only when the app's user type is "provider".
		clear();
		put(ProfileField.user_type, 0);
		clearCaches();
		UserPrefs.getInstance().clear();
		PrefsCache.getInstance().clear();
		if (BaseApp.getUserType().equals("provider")) {
			SessionManager.getInstance().clear();
		}
	}

	public static enum ProfileField {
		uid, mobile, header_url, real_name, city, country, nation, step, access_token, user_sig, main_uid, user_type, 
		registcode, investtype, corporation, addr, invite_code,company_type,user_name,service_type,p_service_type,
		currency,
		user_profile,
		user_profile_url,
		state,
		
		@TypeDefault(type = GroupVip.class) 
		vips
	}

	@Override
	public void update(Observable observable, Object data) {
		// Detaches this instance from events and from the static field, so the next getInstance
		// builds a new one.
		EventBus.getInstance().unregister(this);
		clearCaches();
		instance = null;
	}

	@Override
	public void onEvent(int state, Object object) {
		switch (state) {
		case 4:
			logout();
			break;
		// Both caches are dropped, but only vipMap is rebuilt at once. validVipMap is rebuilt on
		// its next read.
		case 14:
			if (vipMap != null) {
				vipMap.clear();
				vipMap = null;
			}
			if (validVipMap != null) {
				validVipMap.clear();
				validVipMap = null;
			}
			getVipMap();
			break;
		default:
			break;
		}
	}

	/**
	 * Caches derived from the vips field, where null means they must be rebuilt.
	 */
	private ModelMap<String, Vip> vipMap, validVipMap;
	/**
	 * Starts at "-1" until setCurrentVipId picks a VIP.
	 */
	private String currentVipId = "-1";

	public boolean isVipActive(String vipId) {
		// vipId must parse as an int or Integer.valueOf throws. Ids that UiUtils.isLargeAmount
		// accepts count as active without any lookup.
		if (UiUtils.isLargeAmount(Integer.valueOf(vipId)))
			return true;
		List<Vip> vipList = getVipMap();
		if (vipList != null && !vipList.isEmpty()) {
			for (Vip vip : vipList) {
				if (vip.getString(VipField.id).equals(vipId)) {
					// A VIP is active only when its merged state equals 1.
					return vip.getInt(VipField.state) == 1;
				}
			}
		}
		return false;
	}

	public List<PagerTitle> getVipTitles() {
		List<PagerTitle> items = new ArrayList<PagerTitle>();
		List<Vip> vips = getVipMap();
		if (vips != null) {
			PagerTitle title;
			for (Vip vip : vips) {
				String vipId = vip.getString(VipField.id);
				String vipName = GlConfig.getInstance().getChildName(vipId);
				// A VIP without a child name in GlConfig gets no title.
				if (vipName != null) {
					title = (PagerTitle) new PagerTitle().put(PagerTitleField.id, vip.getString(VipField.id)).put(PagerTitleField.name, vipName);
					items.add(title);
				}
			}
		}
		return items;
	}
	
	public String getCurrentVipId() {
		return currentVipId;
	}

	public boolean checkVip() {
		if (!isVipActive(currentVipId)) {
			AppContext.showToast(AppResources.StringRes.toast_not_vip);
			return false;
		}
		return true;
	}

	public void setCurrentVipId(String vipId) {
		currentVipId = vipId;
	}

	/**
	 * Builds one entry per VIP id across all groups. The first occurrence is copied, so merging
	 * states never changes the group models. When vips is missing, this returns null and tries to
	 * build again on every call.
	 */
	public List<Vip> getVipMap() {
		if (vipMap == null) {
			List<GroupVip> groupList = getList(ProfileField.vips);
			if (groupList != null) {
				vipMap = new ModelMap<String, Vip>();
				for (GroupVip groupVip : groupList) {
					List<Vip> vips = groupVip.getItems();
					for (Vip vip : vips) {
						String id = vip.getString(VipField.id);
						Vip existingVip = vipMap.getByKey(id);
						if (existingVip == null) {
							vipMap.put(id, (Vip) vip.copy());
						} else {
							// 某个VIPID激活的有效标记,哪怕有一个组中该vip为激活状态，就是激活
							int stateSum = existingVip.getInt(VipField.state) | vip.getInt(VipField.state);
							existingVip.put(VipField.state, stateSum);
						}
					}
				}
			}
		}
		return vipMap;
	}

	public List<Vip> getValidVipMap() {
		if (validVipMap == null) {
			validVipMap = new ModelMap<String, Vip>();
			List<Vip> vipList = getVipMap();
			if (vipList != null && !vipList.isEmpty()) {
				for (Vip vip : vipList) {
					if (vip.getInt(VipField.state) == 1) {
						validVipMap.put(vip.getString(VipField.id), vip);
					}
				}
			}
			// 为空时添加一个不会查到的VipId作为默认情况
			if (validVipMap.isEmpty()) {
				Vip vip = new Vip();
				vip.put(VipField.id, 999999);
				validVipMap.put(vip.getString(VipField.id), vip);
			}
		}
		return validVipMap;
	}

	public boolean hasVips() {
		return getList(ProfileField.vips) != null && !getList(ProfileField.vips).isEmpty();
	}
	/**
	 * A non-customer app always has access. A customer needs both a registration code and a header
	 * URL, and both are read from the shared instance.
	 */
	public boolean canAccess(){
		if(!BaseApp.getUserType().equals("customer")){
			return true;
		}else if(!getInstance().isRegistCodeEmpty() && !getInstance().isHeaderUrlEmpty()){
			return true;
		}
		return false;
		
	}
	public boolean isRegistCodeEmpty(){
		return getString(ProfileField.registcode).isEmpty();
	}
	public boolean isHeaderUrlEmpty(){
		return getString(ProfileField.header_url).isEmpty();
	}
	public boolean hasNoVips() {
		return !hasVips();
	}

	/**
	 * Clears and drops both VIP caches so each rebuilds lazily on its next read.
	 */
	private void clearCaches() {
		if (vipMap != null) {
			vipMap.clear();
			vipMap = null;
		}
		if (validVipMap != null) {
			validVipMap.clear();
			validVipMap = null;
		}
	}
}
