/*
 * A dialog with a date picker and a 24-hour time picker that edits a Calendar in place. The
 * constructor keeps the caller's Calendar object itself, not a copy. setupViews falls back to the
 * current time when that object is null and loads its date into the date picker. The pickers'
 * listeners write each change straight into that Calendar, so the caller sees the choice through
 * its own reference, or through getCalendar once the dialog is dismissed. onClick dismisses for
 * every view routed to it, including the footer button.
 */
package lib.ut.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

import lib.ut.R;
import lib.ut.dialog.BaseDialog;
import lib.ys.Logger;

public class DateTimePickerDialog extends BaseDialog {

    private TimePicker timePicker;
    private DatePicker datePicker;

    private Calendar calendar;

    public DateTimePickerDialog(@NonNull Context context, Calendar calendar) {
        super(context);
        this.calendar = calendar;
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.layout_date_time_picker;
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getTitleResId() {
        return R.string.service_pick_time;
    }

    @Override
    public void initViews() {
        super.initViews();
        datePicker = findView(R.id.date_time_picker_dp);
        timePicker = findView(R.id.date_time_picker_tp);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setOnClick(R.id.btn_footer_tv);

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        datePicker.setCalendarViewShown(false);
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Logger.debug(tag, "onDateChanged: year = " + year);
                        Logger.debug(tag, "onDateChanged: monthOfYear = " + monthOfYear);
                        Logger.debug(tag, "onDateChanged: dayOfMonth = " + dayOfMonth);
                        // Only year, month and day change, and the hour and minute stay as they
                        // were. Months are zero-based in both DatePicker and Calendar, so month
                        // index 2 with day 15 sets the fifteenth of March.
                        calendar.set(year, monthOfYear, dayOfMonth);
                    }
                });

        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Logger.debug(tag, "onTimeChanged: hour = " + hourOfDay);
                Logger.debug(tag, "onTimeChanged: minute = " + minute);
                // Seconds and milliseconds are left untouched.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
            }
        });
    }

    /**
     * Replaces the edited Calendar and reloads the date picker from it. datePicker is dereferenced
     * here, so initViews must already have run. The new listener writes into the field, which now
     * points at the new value.
     */
    public void setCalendar(Calendar value) {
        this.calendar = value;
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Logger.debug(tag, "onDateChanged: year = " + year);
                        Logger.debug(tag, "onDateChanged: monthOfYear = " + monthOfYear);
                        Logger.debug(tag, "onDateChanged: dayOfMonth = " + dayOfMonth);
                        calendar.set(year, monthOfYear, dayOfMonth);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * With the time picker gone, the Calendar keeps whatever hour and minute it already held.
     */
    public void setTimeShown(boolean shown) {
        if (shown) {
            showView(timePicker);
        } else {
            goneView(timePicker);
        }
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
