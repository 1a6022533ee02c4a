/*
 * Service request dialog with two forms, chosen by the id passed to start. For id 11 it shows a
 * start-time row and an hours field. The field's text is kept within 0 to 8760 and priced per hour
 * from GlConfig for the given country. Confirming that form returns the start time and duration in
 * seconds as ym_time and ym_interval. Any other id shows a confirmation sentence built from the
 * service's configured name, and confirming returns RESULT_OK with no data. initData picks the
 * layout and title that the base class reads through getLayoutId and getDialogTitle.
 */
package lib.ut.activity.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import lib.ut.BaseApp;
import lib.ut.R;
import lib.ut.model.config.GlConfig;
import lib.ys.Logger;
import lib.ys.analytics.Analytics;
import lib.ys.util.ActivityUtil;
import lib.ys.util.DateFormatUtils;
import lib.ys.util.ParseUtil;
import lib.ys.util.StringUtils;

/**
 * 顾问咨询对话框
 */
public class ServDialogActivity extends BaseDialogActivity {
    /**
     * 365 × 24 = 8760 hours, one non-leap year; the toast text below spells out the same number.
     */
    private static final int MAX_HOURS = 365 * 24;

    /**
     * 要请求的服务项
     */
    private int serviceId;
    private String countryId;
    private @LayoutRes
    int layoutId;
    private String title;
    private String confirmContent;

    private Calendar calendar = Calendar.getInstance();

    //====服务咨询对话框视图
    private TextView chatServiceView;   //【确认】对话框内容

    //====呼叫U咪界面控件
    //----选择时间
    private TextView timeDescView;      //选择时间描述

    //----输入时长
    private EditText durationEdit;      //输入小时时长
    private TextView priceView;         //计算服务费用

    /**
     * The service id doubles as the request code, so the caller's result handler can tell which
     * service the reply belongs to.
     */
    public static void start(Object requester, int serviceId, String countryId) {
        Intent intent = new Intent(BaseApp.getContext(), ServDialogActivity.class);
        intent.putExtra("id", serviceId);
        intent.putExtra("country_id", countryId);
        ActivityUtil.startActivityForResult(requester, intent, serviceId);
    }

    @Override
    public void initData() {
        // A missing id extra falls back to 1, which takes the confirmation-text branch.
        serviceId = getIntent().getIntExtra("id", 1);
        countryId = getIntent().getStringExtra("country_id");

        if (serviceId == 11) {
            title = getString(R.string.title_call_um);
            layoutId = R.layout.dialog_layout_serv_call_um;
            Analytics.logPageView(this, "cu_click_callum");
        } else {
            title = GlConfig.getInstance().getCompanyOrServiceName(String.valueOf(serviceId));
            layoutId = R.layout.dialog_layout_serv;
            // service_confirm_content is a format string whose placeholder takes the service name.
            confirmContent = String.format(getString(R.string.service_confirm_content), title);
        }
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected String getDialogTitle() {
        return title;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (serviceId == 11) {
            timeDescView = findView(R.id.serv_tv_time_desc);
            durationEdit = findView(R.id.serv_et_duration);
            priceView = findView(R.id.dialog_serv_tv_um_price);
        } else {
            chatServiceView = findView(R.id.chat_service_tv);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        if (serviceId == 11) {
            setOnClick(R.id.dialog_serv_layout_time);
            setOnClick(R.id.dialog_serv_tv_cancel);

            // The row starts with the current time formatted to the hour, and calendar was already
            // set to now when the activity was created.
            timeDescView.setText(formatDate(System.currentTimeMillis()));
            durationEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String duration = s.toString();
                    if (!StringUtils.isEmpty(duration)) {
                        // Text that cannot be parsed as an int, such as input beyond int range,
                        // is treated as exceeding the limit, so its last character is dropped.
                        int hours;
                        try {
                            hours = Integer.parseInt(duration);
                        } catch (NumberFormatException e) {
                            hours = MAX_HOURS + 1;
                        }
                        // Deleting from the Editable inside afterTextChanged calls this watcher
                        // again with the shorter text, so trimming repeats until the text is
                        // valid. For example, typing 87600 is over 8760 and becomes 8760.
                        if (hours > MAX_HOURS) {
                            s.delete(duration.length() - 1, duration.length());
                            showToast("服务时长不能超过8760小时");
                        } else if (hours < 0) {
                            s.delete(duration.length() - 1, duration.length());
                            showToast("请输入合法数值");
                        } else if (duration.startsWith("0")) {
                            s.delete(0, 1);
                        }
                    }

                    // The price uses whatever text remains after trimming. Empty text fails to
                    // parse, is logged, and counts as 0 hours. With 12 hours and a price of 50.0,
                    // the view shows 600.0 followed by the currency symbol.
                    float price = GlConfig.getInstance().getYoumiPrice(countryId);
                    int tmp = 0;
                    try {
                        tmp = Integer.valueOf(s.toString());
                    } catch (Exception e) {
                        Logger.error(TAG, "afterTextChanged", e);
                    }
                    priceView.setText(tmp * price + getString(R.string.coin_symbol_cny));

                }
            });

        } else {
            if (chatServiceView != null) {
                chatServiceView.setText(confirmContent);
            }
        }

        //【确认】按钮
        setOnClick(R.id.btn_footer_tv);
    }

    @Override
    public void onClick(View v) {
        // The base handler covers the close icon, and the checks below handle the footer and the
        // form rows.
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.btn_footer_tv) {
            if (serviceId == 11) {
                String timeStr = timeDescView.getText().toString();
                if (StringUtils.isEmpty(timeStr)) {
                    showToast(new int[]{R.string.hint_select, R.string.start_time});
                    return;
                } else {
                    String durationStr = durationEdit.getText().toString();
                    if (StringUtils.isEmpty(durationStr)) {
                        showToast(new int[]{R.string.hint_input, R.string.hour_count});
                        return;
                    }

                    Intent intent = new Intent();
                    // The time is taken from calendar, which the picker edits in place. It is not
                    // read back from the displayed text.
                    long time = calendar.getTimeInMillis() / 1000;//毫秒到秒
                    // The typed text is parsed by ParseUtil.parseDuration and divided by 1000. A
                    // result of 0 is rejected and the dialog stays open.
                    long duration = ParseUtil.parseDuration(durationStr) / 1000;
                    if (duration == 0) {
                        showToast(new int[]{R.string.hour_count, R.string.no_zero});
                        return;
                    }
                    intent.putExtra("ym_time", time);
                    intent.putExtra("ym_interval", duration);
                    setResult(RESULT_OK, intent);
                }

            } else {
                setResult(RESULT_OK);
            }

            finish();

        } else if (id == R.id.dialog_serv_layout_time) {
            // calendar is shared with the picker, so picked values land in it even before the
            // dismiss listener reassigns the field.
            DateTimePickerDialog picker = new DateTimePickerDialog(this, calendar);
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialoginterface) {
                    calendar = picker.getCalendar();
                    timeDescView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                }
            });
            picker.show();

        } else if (id == R.id.dialog_serv_tv_cancel) {
            finish();

        }
    }

    /**
     * 格式化日期时间数据
     *
     * @param time 毫秒数
     * @return 返回yyyy-MM-dd HH格式日期时间
     */
    private String formatDate(long time) {
        // Only the hour is shown, so minutes picked in the dialog are held in calendar but not
        // displayed.
        return DateFormatUtils.formatTime(time, "yyyy-MM-dd HH");
    }

}
