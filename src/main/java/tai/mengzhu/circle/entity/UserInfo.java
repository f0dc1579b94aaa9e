/*
 * Plain holder: the birthday as text, alongside its year, month and day as separate numbers.
 */
package tai.mengzhu.circle.entity;

/**
 * The birthday and forecast age saved by SetDateActivity.
 */
public class UserInfo {
    public String birthday;
    public int birthdayYear;
    public int birthdayMonth;
    public int birthdayDay;
    public int forecastAge;
}
