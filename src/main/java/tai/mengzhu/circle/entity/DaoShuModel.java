/*
 * Persisted through LitePalSupport. All fields are public, so callers read and set them directly
 * before saving.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A counted day: type 0 counts down to newTime, type 1 counts up from it; date holds the day count.
 */
public class DaoShuModel extends LitePalSupport {
    public int type;
    public String title;
    public String date;
    public String currentTime;
    public String newTime;
}
