// Stand-in for the WheelPicker library, written from its callers.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DateEntity {
    private int year, month, day;
    public static DateEntity today() { return yearOnFuture(0); }

    public static DateEntity yearOnFuture(int years) {
        Calendar c = Calendar.getInstance();
        DateEntity d = new DateEntity();
        d.year = c.get(Calendar.YEAR) + years;
        d.month = c.get(Calendar.MONTH) + 1;
        d.day = c.get(Calendar.DAY_OF_MONTH);
        return d;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public void setYear(int year) { this.year = year; }

    public long toTimeInMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}
