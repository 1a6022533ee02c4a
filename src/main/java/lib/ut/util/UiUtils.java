/*
 * Static helpers shared by screens: they add back buttons, titles and a right-side action to a
 * TitleBarEx, inflate empty-state views, prefix translated text with a colored label, and turn
 * model lists and config lookups into display strings. The methods hold no state; each reads its
 * inputs plus app-wide GlConfig, BaseApp and string resources, and returns or applies a result at
 * once. Two chains link them: setTranslatedText goes through addTranslatePrefix, and
 * splitAndMapNames hands its split ids to mapIdsToNames. formatRelativeTime picks one of four
 * display forms from how far a timestamp lies from today's midnight.
 */
package lib.ut.util;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.ut.model.DemandServ;
import lib.ut.model.Pic;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.ex.TitleBarEx;
import lib.ys.util.AppUtils;
import lib.ys.util.DateFormatUtils;
import lib.ys.util.NumberUtils;
import lib.ys.util.ParseUtil;
import lib.ys.util.StringUtils;
import lib.ys.layout2.ViewUtils;
import lib.ys.util.res.ResourceHelper;

public class UiUtils extends AppUtils {

    /** 设置浅色返回按钮 */
    public static void setLightBackButton(final TitleBarEx titleBar, final Activity activity) {
        // The listener holds the activity, and a click closes it with finish(); the light and dark
        // variants differ only in the drawable.
        titleBar.addLeftImage(AppResources.Drawable2.back_selector_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** 设置深色返回按钮 */
    public static void setDarkBackButton(final TitleBarEx titleBar, final Activity activity) {
        titleBar.addLeftImage(AppResources.Drawable2.back_selector_dark, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }


    public static TextView getTitleViewById(TitleBarEx titleBar, @StringRes int titleResId) {
        return titleBar.addMiddleText(titleResId);
    }

    public static TextView getTitleViewByText(TitleBarEx titleBar, String title) {
        return titleBar.addMiddleText(title);
    }


    /**
     * 设置标题栏动作
     *
     * @param textResId 文本资源 ID
     */
    public static void setTitleAction(TitleBarEx titleBar, @StringRes int textResId, View.OnClickListener listener) {
        titleBar.addRightText(textResId, AppResources.Color2.text_69, false, listener);
    }


    /**
     * 设置翻译后的文本
     */
    public static void setTranslatedText(TextView tv, CharSequence text, @ColorInt int color) {
        // A null view is skipped, so callers can pass an optional field without checking.
        if (tv != null) {
            tv.setText(addTranslatePrefix(text, color));
        }
    }


    /**
     * 添加翻译前缀
     */
    public static CharSequence addTranslatePrefix(CharSequence text, @ColorInt int color) {
        String prefix = ResourceHelper.getString(AppResources.StringRes.translate_prefix);
        // The prefix comes first, so it occupies characters 0 to prefix.length(); for a
        // four-character prefix only range 0..4 is colored and the text after it keeps the view's
        // own color.
        SpannableString spStr = new SpannableString(prefix + text);
        ForegroundColorSpan fcSpan = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the prefix out of the
        // colored range.
        spStr.setSpan(fcSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }


    /**
     * 创建空布局
     */
    public static View createEmptyFooter(@DrawableRes int iconResId, @StringRes int textResId) {
        // An icon id of 0 means no footer, so callers get null instead of a view; the text id is
        // not checked.
        if (iconResId == 0) {
            return null;
        } else {
            View view = ViewUtils.inflateLayout(AppResources.Layout.layout_empty_footer);

            ImageView emptyIv = (ImageView) view.findViewById(AppResources.Id.empty_footer_iv);
            emptyIv.setImageResource(iconResId);

            TextView emptyTv = (TextView) view.findViewById(AppResources.Id.empty_footer_tv);
            emptyTv.setText(textResId);
            return view;
        }
    }


    /**
     * 创建空布局
     */
    public static View createEmptyView(@DrawableRes int iconResId, @StringRes int textResId) {
        // Unlike the footer variant there is no zero check, so the icon id is always applied.
        View view = ViewUtils.inflateLayout(AppResources.Layout.layout_empty);

        ImageView emptyIv = (ImageView) view.findViewById(AppResources.Id.empty_iv);
        emptyIv.setImageResource(iconResId);

        TextView emptyTv = (TextView) view.findViewById(AppResources.Id.empty_tv);
        emptyTv.setText(textResId);

        return view;
    }


    /**
     * 抽取 Pic 列表中的 URL
     */
    public static List<String> extractPicUrls(List<Pic> picList) {
        // A null list gives null, not an empty list; an empty list gives an empty one, and URLs
        // keep the order of the pictures.
        if (picList == null) {
            return null;
        }
        List<String> imgUrlList = new ArrayList<>();
        for (Pic pic : picList) {
            imgUrlList.add(pic.getString(Pic.PicField.url));
        }
        return imgUrlList;
    }


    /**
     * 将 ID 映射为名称
     *
     * @param nameList 名称 ID 列表
     */
    public static String[] mapIdsToNames(List<Cu> cuList, String[] nameList) {
        if (cuList == null) {
            // With no lookup list the ids come back unchanged, as the same array.
            return nameList;
        }
        // Each slot gets the name of the first Cu whose id equals that entry, and an id with no
        // match leaves its slot null: for ids ["3","7"] with only 7 known, the result is [null,
        // name of 7].
        String[] result = new String[nameList.length];
        for (int i = 0; i < nameList.length; i++) {
            for (Cu item : cuList) {
                if (item.getString(Cu.ContactUsField.id).equals(nameList[i])) {
                    result[i] = item.getString(Cu.ContactUsField.name);
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 解析配置值
     * @param nameList 配置名列表
     */
    public static String[] resolveConfigValues(String[] nameList) {
        String[] values = new String[nameList.length];
        for (int i = 0; i < nameList.length; i++) {
            // One GlConfig lookup per name, written at the same index, so the output lines up with
            // the input.
            values[i] = GlConfig.getInstance().getCompanyOrServiceName(nameList[i]);
        }
        return values;
    }


    /**
     * 使用相对时间显示时间
     *
     * @param timestamp 时间戳
     */
    public static String formatRelativeTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour field, so this moves to the start of the day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 凌晨时间
        long midnight = calendar.getTimeInMillis();

        // 转换成毫秒
        if (NumberUtils.digitCount(timestamp) == 10) {
            // A 10-digit value is taken as seconds and scaled to milliseconds, so 1500000000
            // becomes 1500000000000; values of other lengths are used as milliseconds already.
            timestamp = timestamp * 1000;
        }

        // delta is how long before today's midnight the time lies: zero or negative means today or
        // later, so only the clock time is shown. With midnight M, a time at M minus one hour
        // gives delta 3600000, within oneDay, so the yesterday string is used.
        long delta = midnight - timestamp;
        // oneDay is 86400000 ms; a time more than this before midnight falls to the date formats
        // below.
        long oneDay = ParseUtil.hoursToMillis(24);
        String time;

        // 时间差大于 0，说明是前一日或更早之前的数据
        if (delta <= 0) {
            time = DateFormatUtils.formatTime(timestamp, "HH:mm");
        } else if (delta > 0 && delta <= oneDay) {
            // 昨天
            time = ResourceHelper.getString(AppResources.StringRes.time_def_yesterday);
        } else {

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(timestamp);

            // 消除小时、分和秒的影响
            calendar2.set(Calendar.HOUR, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);

            // Only the year fields of today and the timestamp are compared: the same year shows
            // month/day, any other year adds the year.
            int year = calendar.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);

            if (year == 0) {
                // 昨日之前
                time = DateFormatUtils.formatTime(timestamp, "MM/dd");

            } else {
                // 今年之前
                time = DateFormatUtils.formatTime(timestamp, "yyyy/MM/dd");
            }
        }

        return time;
    }


    public static String getCurrencyName(String currency) {
        // The configured child currency code wins; only when it is empty does the text depend on
        // the user type.
        String cur = GlConfig.getInstance().getChildCurrencyCode(currency);

        if (StringUtils.isEmpty(cur)) {
            // User type "customer" gets the currency_cny string, every other type the
            // currency_local string.
            if (BaseApp.getUserType().equals("customer")) {
                cur = ResourceHelper.getString(AppResources.StringRes.currency_cny);
            } else {
                cur = ResourceHelper.getString(AppResources.StringRes.currency_local);
            }
        }

        return cur;
    }


    public static boolean isLargeAmount(int amount) {
        // The bound is inclusive: 99999 gives false and 100000 gives true.
        return amount >= 100000;
    }


    /**
     * 拆分 CSV 字符串并映射名称
     */
    public static String[] splitAndMapNames(String product, List<Cu> cuList) {
        // String.split drops trailing empty pieces, so "1,2," yields ["1","2"], while an empty
        // product yields a single empty entry.
        String[] names = product.split(",");

        if (cuList == null) {
            return names;
        } else {
            return mapIdsToNames(cuList, names);
        }
    }


    /**
     * 查找指定类型的最后一个 DemandServ，其状态不为 5
     */
    public static DemandServ findActiveService(List<DemandServ> servList, int serviceTypeId) {
        // The scan runs from the end, so when several entries match, the one latest in the list is
        // returned; entries with status id 5 are passed over, and null means no match.
        for (int i = servList.size() - 1; i >= 0; i--) {
            DemandServ serv = servList.get(i);

            if (serv.getInt(DemandServ.DemandServField.service_type_id) == serviceTypeId
                    && serv.getInt(DemandServ.DemandServField.service_status_id) != 5) {
                return serv;
            }
        }

        return null;
    }
}
