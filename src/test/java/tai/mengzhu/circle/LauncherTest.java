/*
 * Clicks every entry in MainActivity's list and launches whatever it started, so each screen must
 * get through create, start and resume under Robolectric. Overlay drawing is allowed first, so the
 * clock entry starts TimeService directly instead of opening settings. An entry that starts no
 * activity must be that service.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import tai.mengzhu.circle.FloatWindow.service.TimeService;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(com.timedksi.ldie.R.id.list);
        ShadowSettings.setCanDrawOverlays(true);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // performItemClick with a null view still runs the list's click listener for position
            // i.
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent == null) {
                assertEquals(TimeService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
                continue;
            }
            // asSubclass makes the test fail if the intent names a class that is not an activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            assertNotNull(activity.getWindow().getDecorView());
        }
    }
}
