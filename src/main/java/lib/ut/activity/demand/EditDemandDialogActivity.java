/*
 * Lets the user change a demand's amount and its start and end dates, sends the change, and hands
 * the new values back to the caller. The caller passes amount, currency, order id and both times
 * as extras, with the times as strings of whole seconds. initData turns the times into two
 * Calendars, and setupViews shows them as yyyy-MM-dd text. Each date row opens a
 * DateTimePickerDialog on the matching Calendar with the time part hidden, so only the date
 * changes. Agreeing sends request 1 with the current amount text and both Calendars in seconds,
 * and only a successful reply closes the screen with RESULT_OK.
 */
package lib.ut.activity.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.R;
import lib.app.activity.base.PlainActivity;
import lib.ut.activity.dialog.DateTimePickerDialog;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ys.util.DateFormatUtils;

/**
 * 修改需求
 *
 */
public class EditDemandDialogActivity extends PlainActivity {

    private EditText amountView;
    private TextView unitView;
    private TextView startTimeView;
    private TextView endTimeView;

    private String amount;
    private String startTime;
    private String endTime;
    private String orderId;
    private String currency;

    /**
     * Both calendars start as now and are overwritten in initData. The pickers are given these
     * same objects, so a picked date lands in them directly.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();

    @Override
    public void initData() {
        amount = getIntent().getStringExtra("amount");
        endTime = getIntent().getStringExtra("end_time");
        startTime = getIntent().getStringExtra("start_time");
        orderId = getIntent().getStringExtra("id");
        currency = getIntent().getStringExtra("currency");

        // Seconds are turned into milliseconds, so "86400" becomes 86,400,000. A missing or
        // non-numeric extra makes Long.parseLong throw here.
        startCalendar.setTimeInMillis(Long.parseLong(startTime) * 1000);
        endCalendar.setTimeInMillis(Long.parseLong(endTime) * 1000);
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_dialog_edit_demand;
    }

    @Override
    public void initViews() {
        amountView = findView(R.id.dialog_edit_demand_et_amount);
        unitView = findView(R.id.dialog_edit_demand_tv_unit);
        startTimeView = findView(R.id.dialog_edit_demand_tv_start_time);
        endTimeView = findView(R.id.dialog_edit_demand_tv_end_time);
    }

    @Override
    public void setupViews() {

        setOnClick(R.id.dialog_iv_close);
        setOnClick(R.id.dialog_edit_demand_layout_start_time);
        setOnClick(R.id.dialog_edit_demand_layout_end_time);
        setOnClick(R.id.dialog_invite_tip_cancel);
        setOnClick(R.id.dialog_invite_tip_agree);

        startTimeView.setText(formatDate(Long.parseLong(startTime) * 1000));
        endTimeView.setText(formatDate(Long.parseLong(endTime) * 1000));
        amountView.setText(amount);
        unitView.setText(currency);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the cancel button both leave without sending anything and without
        // setting a result.
        if (v.getId() == R.id.dialog_iv_close) {
            finish();
        } else if (v.getId() == R.id.dialog_invite_tip_cancel) {
            finish();
        } else if (v.getId() == R.id.dialog_invite_tip_agree) {
            // Times go back to seconds by integer division, which drops milliseconds. The amount
            // is sent as typed, with no check here.
            requestData(1, ApiRequests.editContractRequest(orderId, amountView.getText().toString(), String.valueOf(startCalendar.getTimeInMillis() / 1000), String.valueOf(endCalendar.getTimeInMillis() / 1000)));
        } else if (v.getId() == R.id.dialog_edit_demand_layout_start_time) {
            final DateTimePickerDialog picker = new DateTimePickerDialog(this, startCalendar);
            picker.setCalendar(startCalendar);
            // Any dismissal runs this listener, not only the footer button. It re-reads the
            // picker's calendar and refreshes the start text.
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialoginterface) {
                    startCalendar = picker.getCalendar();
                    startTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                }
            });
            // Only the date picker stays visible, so the calendar keeps the hour and minute it
            // already holds.
            picker.setTimeShown(false);
            picker.show();
        } else if (v.getId() == R.id.dialog_edit_demand_layout_end_time) {
            final DateTimePickerDialog picker = new DateTimePickerDialog(this, endCalendar);
            picker.setCalendar(endCalendar);
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialoginterface) {
                    endCalendar = picker.getCalendar();
                    endTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                }
            });
            picker.setTimeShown(false);
            picker.show();
        }

    }

    private String formatDate(long time) {
        return DateFormatUtils.formatTime(time, "yyyy-MM-dd");
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse response) throws Exception {
        // The content is handed to ResponseParser.hasError with an empty ListResponse, and that
        // same object is what onRequestResult receives.
        ListResponse result = new ListResponse<>();
        ResponseParser.hasError(response.getContent(), result);
        return result;
    }

    @Override
    public void onRequestResult(int requestCode, Object result) {
        ListResponse result2 = (ListResponse) result;
        if (result2.isSuccess()) {
            Intent intent = new Intent();
            // The result carries the same seconds strings that were sent, so the caller can update
            // its copy without reloading.
            intent.putExtra("start_time", String.valueOf(startCalendar.getTimeInMillis() / 1000));
            intent.putExtra("end_time", String.valueOf(endCalendar.getTimeInMillis() / 1000));
            intent.putExtra("amount", String.valueOf(amountView.getText().toString()));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On failure the server's message is wrapped in a BaseError and the dialog stays open.
            BaseError e = new BaseError(result2.getMessage());
            handleError(requestCode, e);
        }
    }
}
