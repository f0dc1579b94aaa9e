/*
 * Builds a new UserInfo on every call from the "MyLife" preferences file. A key that was never
 * saved comes back as an empty birthday string, or as 0 for the year, month, day and forecast age.
 */
package tai.mengzhu.circle.util;

import android.content.Context;

import tai.mengzhu.circle.entity.UserInfo;

public class UserUtils {

    /**
     * What SetDateActivity saved in "MyLife".
     */
    public static UserInfo getUserInfo(Context context) {
        SpUtils spUtils = new SpUtils(context, "MyLife");
        UserInfo info = new UserInfo();
        info.birthday = spUtils.getString("birthday", "");
        info.birthdayYear = spUtils.getInt("birthday_year", 0);
        info.birthdayMonth = spUtils.getInt("birthday_month", 0);
        info.birthdayDay = spUtils.getInt("birthday_day", 0);
        info.forecastAge = spUtils.getInt("forecast_age", 0);
        return info;
    }
}
