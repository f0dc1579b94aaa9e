// Stand-in for the WheelPicker library, written from its callers.
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout {
    private DateEntity start, end, selected;
    // The system date dialog shows its own wheels and labels: mode and formatter have no use there.
    public void setDateMode(int mode) { }
    public void setDateFormatter(DateFormatter f) { }
    public void setRange(DateEntity start, DateEntity end) { setRange(start, end, null); }

    public void setRange(DateEntity start, DateEntity end, DateEntity selected) {
        this.start = start;
        this.end = end;
        this.selected = selected;
    }

    public DateEntity getStartValue() { return start; }
    public DateEntity getEndValue() { return end; }
    public DateEntity getSelectedValue() { return selected; }
}
