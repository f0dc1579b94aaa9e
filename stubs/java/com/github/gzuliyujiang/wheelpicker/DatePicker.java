// Stand-in for the WheelPicker library, written from its callers.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker {
    private final Activity activity;
    private final DateWheelLayout wheelLayout = new DateWheelLayout();
    private OnDatePickedListener listener;
    public DatePicker(Activity activity) { this.activity = activity; }
    public DateWheelLayout getWheelLayout() { return wheelLayout; }
    public void setOnDatePickedListener(OnDatePickedListener l) { listener = l; }

    public void show() {
        DateEntity sel = wheelLayout.getSelectedValue() != null ? wheelLayout.getSelectedValue() : DateEntity.today();
        // Unlike the library's wheel dialog, this stub opens the platform DatePickerDialog and
        // shifts its 0-based month to 1-based.
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            if (listener != null) listener.onDatePicked(y, m + 1, d);
        }, sel.getYear(), sel.getMonth() - 1, sel.getDay());
        DateEntity start = wheelLayout.getStartValue(), end = wheelLayout.getEndValue();
        if (start != null) dialog.getDatePicker().setMinDate(start.toTimeInMillis());
        if (end != null) dialog.getDatePicker().setMaxDate(end.toTimeInMillis());
        dialog.show();
    }
}
