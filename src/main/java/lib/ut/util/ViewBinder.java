/*
 * Binds model objects into views: a demand list row, avatar images, the verification label, the
 * remaining VIP term, the profile header and rows of selectable items. bindDemand fills a
 * DemandViewHolder field by field, using loadAvatar and UiUtils.setTranslatedText for the avatar
 * and translated description; bindProfileHeader reuses loadBorderedAvatar and setCheckState.
 * showVipExpiry reads the Profile singleton rather than a passed object. The header background is
 * sized only after layout, through a one-shot global layout listener.
 */
package lib.ut.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.ut.activity.ProfileActivity;
import lib.ut.viewholder.DemandViewHolder;
import lib.ut.model.Demand;
import lib.ut.model.GroupVip;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.group.Child;
import lib.ys.layout.DimensionScaler;
import lib.ys.layout.ViewScaler;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.placeholder.ColorRatioPlaceholder;
import lib.ys.util.DateFormatUtils;
import lib.ys.util.ScreenUtils;
import lib.ys.util.StringUtils;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.layout2.ViewUtils;
import lib.ys.util.res.ResourceHelper;

public class ViewBinder extends ScreenUtils {

    /**
     * 绑定需求
     */
    public static void bindDemand(DemandViewHolder vh, final Demand demand) {
        // The author block is optional. Without user info, the avatar, name and avatar click are
        // cleared, so a recycled holder does not keep the previous row's values.
        Profile userInfo = (Profile) demand.getField(Demand.DemandField.user_info);

        if (userInfo != null) {
            // Avatar and name come from the nested profile, while the click below opens the
            // profile for the demand's own uid field, not a field of userInfo.
            loadAvatar(vh.getDemandAvatar(), userInfo.getString(Profile.ProfileField.header_url));
            setTextIfNotNull(vh.getDemandName(), userInfo.getString(Profile.ProfileField.real_name));

            // 头像监听
            if (vh.getDemandAvatar() != null) {
                // Setting the listener on each bind replaces any listener left from an earlier
                // row.
                vh.getDemandAvatar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileActivity.startProfile(
                                BaseApp.getAppContext(), demand.getString(Demand.DemandField.uid));
                    }
                });
            }
        } else {
            loadAvatar(vh.getDemandAvatar(), null);
            setTextIfNotNull(vh.getDemandName(), "");
            if (vh.getDemandAvatar() != null) {
                vh.getDemandAvatar().setOnClickListener(null);
            }
        }

        if (vh.getDemandTime() != null) {
            // u_time is passed to formatSeconds and shown to minute precision.
            String time = DateFormatUtils.formatSeconds(demand.getLong(Demand.DemandField.u_time), "yyyy-MM-dd HH:mm");
            setTextIfNotNull(vh.getDemandTime(), time);
        }

        setTextIfNotNull(vh.getDemandTitle(), demand.getString(Demand.DemandField.title));
        setTextIfNotNull(vh.getDemandDesc(), demand.getString(Demand.DemandField.desc));
        setTextIfNotNull(vh.getDemandPrice(), demand.getString(Demand.DemandField.budget));

        // 可能不翻译 desc 字段
        if (!StringUtils.isEmpty(demand.getString(Demand.DemandField.desc_translate))) {
            ViewUtils.show(vh.getDemandTranslateLayout());
            UiUtils.setTranslatedText(
                    vh.getDemandTranslate(),
                    demand.getString(Demand.DemandField.desc_translate),
                    ResourceHelper.getColor(AppResources.Color2.text_ccc));
        } else {
            ViewUtils.hide(vh.getDemandTranslateLayout());
        }

        if (vh.getDemandStatus() != null) {
            // Status ids 1, 2 and 3 each set a label and background; 1 uses the yellow background,
            // 2 and 3 share the plain one. Any other id leaves the view's text and background as
            // they were.
            switch (demand.getInt(Demand.DemandField.demand_status_id)) {
                case 1:
                    setTextResIfNotNull(vh.getDemandStatus(), AppResources.StringRes.un_publish);
                    vh.getDemandStatus().setBackgroundResource(AppResources.Drawable2.hall_btn_bg_selector_yellow);
                    break;
                case 2:
                    setTextResIfNotNull(vh.getDemandStatus(), AppResources.StringRes.progressing);
                    vh.getDemandStatus().setBackgroundResource(AppResources.Drawable2.hall_btn_bg_selector);
                    break;
                case 3:
                    setTextResIfNotNull(vh.getDemandStatus(), AppResources.StringRes.finish);
                    vh.getDemandStatus().setBackgroundResource(AppResources.Drawable2.hall_btn_bg_selector);
                    break;
            }
        }
    }


    /**
     * 设置审核状态文本
     */
    public static void setCheckState(TextView tv, int state) {
        if (tv == null) {
            return;
        }

        int strId;
        Drawable dr;
        // 1 shows the verified icon; 0, 2 and any other value show the unverified one, with 2
        // getting the not-passed label and the rest the not-done label.
        switch (state) {
            case 0:
                strId = AppResources.StringRes.check_state_un_do;
                dr = ResourceHelper.getDrawable(AppResources.Drawable2.me_ic_unverified);
                break;
            case 1:
                strId = AppResources.StringRes.check_state_pass;
                dr = ResourceHelper.getDrawable(AppResources.Drawable2.me_ic_verified);
                break;
            case 2:
                strId = AppResources.StringRes.check_state_no_pass;
                dr = ResourceHelper.getDrawable(AppResources.Drawable2.me_ic_unverified);
                break;
            default:
                strId = AppResources.StringRes.check_state_un_do;
                dr = ResourceHelper.getDrawable(AppResources.Drawable2.me_ic_unverified);
                break;
        }

        tv.setText(strId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size; without them the icon would not appear.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv.setCompoundDrawables(dr, null, null, null);
    }


    /**
     * 加载头像
     */
    public static void loadAvatar(NetworkImageView iv, String url) {
        if (iv != null) {
            // Both avatar loaders chain the URL, the default avatar resource and a placeholder
            // before load(); this one uses a default ColorRatioPlaceholder.
            iv.setImageUrl(url)
                    .setPlaceholderResId(AppResources.DrawableRes.ic_avatar_def)
                    .setPlaceholder(new ColorRatioPlaceholder())
                    .load();
        }
    }


    /**
     * 加载带边框的头像
     */
    public static void loadBorderedAvatar(NetworkImageView iv, String url) {
        if (iv != null) {
            // The placeholder takes the border color and the border width converted to pixels by
            // DimensionScaler.
            ColorRatioPlaceholder phd = new ColorRatioPlaceholder(
                    ResourceHelper.getColor(AppResources.Color2.border_color),
                    DimensionScaler.resToPx(AppResources.Dimen.border_width));

            iv.setImageUrl(url)
                    .setPlaceholderResId(AppResources.DrawableRes.ic_avatar_def)
                    .setPlaceholder(phd)
                    .load();
        }
    }


    /**
     * 显示会员剩余时长
     */
    public static void showVipExpiry(TextView tv) {

        if (tv == null) {
            return;
        }

        // This list only decides between the unpaid text and the lookup below; the end time itself
        // is read from the profile's vips field.
        List<Vip> vip = Profile.getInstance().getVipMap();
        if (vip == null || vip.isEmpty()) {
            tv.setText(AppResources.StringRes.un_pay);
        } else {
            // Seconds, matching the end_time values it is subtracted from.
            long now = System.currentTimeMillis() / 1000;

            long endTime = 0;
            long remain = 0;

            // When the first VIP's id is 100000 or more the loop is skipped, endTime and remain
            // stay 0 and the unpaid text is shown.
            if (!UiUtils.isLargeAmount(vip.get(0).getInt(Vip.VipField.id))) {
                // The first group whose first VIP has state 1 supplies the end time; with none,
                // endTime stays 0.
                for (Object groupVip : Profile.getInstance().getList(Profile.ProfileField.vips)) {
                    Vip item = ((GroupVip) groupVip).getVip(0);
                    if (item.getInt(Vip.VipField.state) == 1) {
                        endTime = item.getLong(Vip.VipField.end_time);
                        break;
                    }
                }

                remain = endTime - now;
            }
            // Both must be non-zero to show a term: remain goes to formatSeconds with the MM
            // pattern and the unit suffix is appended.
            if (remain != 0 && endTime != 0) {
                tv.setText(
                        DateFormatUtils.formatSeconds(remain, "MM")
                                + ResourceHelper.getString(AppResources.StringRes.vip_suffix_unit));
            } else {
                tv.setText(AppResources.StringRes.un_pay);
            }
        }
    }


    /**
     * 绑定个人资料头部视图
     */
    public static void bindProfileHeader(
            final View headerLayout,
            Profile profile,
            boolean ignoreDescLayout,
            View.OnClickListener checkStateClickListener) {

        // 头像
        loadBorderedAvatar((NetworkImageView) headerLayout.findViewById(AppResources.Id.profile_header_iv_avatar),
                profile.getString(Profile.ProfileField.header_url));

        // 姓名
        ((TextView) headerLayout.findViewById(AppResources.Id.profile_header_tv_name))
                .setText(profile.getString(Profile.ProfileField.user_name));

        // 公司名
        TextView tvCompany = (TextView) headerLayout.findViewById(AppResources.Id.profile_header_tv_company);
        // getUserType() value 300 hides the company line; other types show real_name there.
        if (profile.getUserType() == 300) {
            ViewUtils.hide(tvCompany);
        } else {
            ViewUtils.show(tvCompany);
            tvCompany.setText(profile.getString(Profile.ProfileField.real_name));
        }

        int userType = profile.getInt(Profile.ProfileField.user_type);

        TextView descTv = (TextView) headerLayout.findViewById(AppResources.Id.profile_header_tv_desc);
        ImageView descIv = (ImageView) headerLayout.findViewById(AppResources.Id.profile_header_iv_desc);

        // 描述区域点击监听
        if (checkStateClickListener != null) {
            // The listener is attached even when the description is hidden below; a null listener
            // leaves any existing one in place.
            headerLayout.findViewById(AppResources.Id.profile_header_layout_desc)
                    .setOnClickListener(checkStateClickListener);
        }

        // Hiding takes priority; otherwise user type 100 gets the country text and VIP icon, every
        // other type the bank account text and icon.
        if (ignoreDescLayout) {
            ViewUtils.hide(descTv);
            ViewUtils.hide(descIv);
        } else if (userType == 100) {
            descIv.setImageResource(AppResources.Drawable2.me_desc_selector_vip);
            descTv.setText(AppResources.StringRes.me_my_country);
        } else {
            descTv.setText(AppResources.StringRes.bank_account);
            descIv.setImageResource(AppResources.Drawable2.me_desc_selector_bank);
        }

        TextView checkState = (TextView) headerLayout.findViewById(AppResources.Id.profile_header_tv_check_state);

        // Type 100 hides the check state; other types have it filled from the state field.
        if (userType == 100) {
            ViewUtils.hide(checkState);
        } else {
            ViewBinder.setCheckState(checkState, profile.getInt(Profile.ProfileField.state));
        }

        final ImageView bgIv = (ImageView)
                headerLayout.findViewById(AppResources.Id.profile_header_iv_bg);

        // 设置背景图的高度
        if (headerLayout.getViewTreeObserver().isAlive()) {
            headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The height of profile_header_layout_with_bg is known only after layout, so
                    // it is read here and copied to the background image, which is then shown.
                    ViewGroup.LayoutParams lp = bgIv.getLayoutParams();
                    lp.height = headerLayout.findViewById(
                            AppResources.Id.profile_header_layout_with_bg).getHeight();
                    bgIv.setLayoutParams(lp);

                    ViewUtils.show(bgIv);

                    // Removing itself makes this run once; removeOnGlobalLayoutListener needs API
                    // 16, which the TargetApi annotation declares.
                    headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }


    /** 添加条目 */
    public static void addChildItems(
            List<Child> itemList,
            ViewGroup parent,
            View.OnClickListener removeListener) {

        // Items are appended in list order; the parent is shown even for an empty list.
        for (Child item : itemList) {
            addChildItem(item, parent, removeListener);
        }

        ViewUtils.show(parent);
    }


    /** 添加条目 */
    public static void addChildItem(
            Child item,
            ViewGroup parent,
            View.OnClickListener removeListener) {

        LayoutInflater li = LayoutInflater.from(BaseApp.getContext());
        // With a null root the inflated view takes no layout params from the XML, so WRAP_CONTENT
        // params are given at addView.
        View view = li.inflate(AppResources.Layout.layout_item_selected, null);
        // The row is scaled before it is added, and the Child stored as its tag lets a shared
        // click listener tell which item the clicked view belongs to.
        ViewScaler.scaleView(view);

        // 设置 tag
        view.setTag(item);

        // 名称
        TextView nameTv = (TextView) view.findViewById(AppResources.Id.item_selected_tv_name);
        nameTv.setText(item.getString(Child.ChildField.name));

        parent.addView(view, LayoutParamsFactory.createViewGroupParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A null listener leaves the row without a click handler.
        if (removeListener != null) {
            view.setOnClickListener(removeListener);
        }
    }

    public static void addStringItem(
            String text,
            ViewGroup parent,
            View.OnClickListener removeListener) {

        LayoutInflater li = LayoutInflater.from(BaseApp.getContext());
        View view = li.inflate(AppResources.Layout.layout_item_selected, null);
        ViewScaler.scaleView(view);

        // Same row as addChildItem, but the tag and label are the plain string.
        view.setTag(text);

        TextView nameTv = (TextView) view.findViewById(AppResources.Id.item_selected_tv_name);
        nameTv.setText(text);

        parent.addView(view, LayoutParamsFactory.createViewGroupParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (removeListener != null) {
            view.setOnClickListener(removeListener);
        }
    }
}
