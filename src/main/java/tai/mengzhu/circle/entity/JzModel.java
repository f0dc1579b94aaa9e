/*
 * Persisted through LitePalSupport; tvzc is kept as a double and every other field as a string.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One expense: its title, price and when it was written.
 */
public class JzModel extends LitePalSupport {
    public String title;
    public double tvzc;
    public String time;
    public String date;
    public String month_year;
}
