/*
 * Reports whether this app may draw over other apps; MainActivity checks it before starting the
 * floating clock.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.provider.Settings;

public class OverlayPermissionUtils {

    public static boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
