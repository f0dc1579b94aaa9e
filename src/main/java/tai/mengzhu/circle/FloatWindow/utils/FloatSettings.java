/*
 * Reads and writes the floating windows' string settings in the private "float_settings" file,
 * falling back to built-in defaults for keys never saved. Every call looks the file up through
 * App.getContext, so App.onCreate must have run first.
 */
package tai.mengzhu.circle.FloatWindow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import tai.mengzhu.circle.App;

/**
 * The floating windows' settings, kept in SharedPreferences.
 */
public class FloatSettings {

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("float_settings", Context.MODE_PRIVATE);
    }

    /**
     * Only textColor, bgColor and textSize have defaults; any other key falls back to an empty
     * string.
     */
    private static String defaultValue(String key) {
        switch (key) {
            case "textColor":
                return "#f44336";
            case "bgColor":
                return "#ffffff";
            case "textSize":
                return "18";
            default:
                return "";
        }
    }

    public static String getStringInfo(String key) {
        // A saved value always wins over the default, even when it is an empty string.
        return preferences().getString(key, defaultValue(key));
    }

    public static void saveStringInfo(String key, String value) {
        // apply updates the in-memory values at once, so a following get sees the new value before
        // the disk write finishes.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Any key is accepted, and the stored text is returned unparsed.
     */
    public static String getColor(String key) {
        return getStringInfo(key);
    }

    public static String getTextSize() {
        return getStringInfo("textSize");
    }

    /**
     * Always the bold default, whatever is stored.
     */
    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
