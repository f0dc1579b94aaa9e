/*
 * Robolectric tests for the clock, guide, tutorial and add-alarm screens. Helpers start a screen
 * from an intent, read the title from the QMUI top bar and reach the tab TextViews inside the rv
 * RecyclerView. tap clicks a tab and then drains the main looper, so the pager switch and the tab
 * recolouring have happened before the asserts run. The tests expect the selected tab to be white,
 * the pager to follow the tapped tab, and the top bar buttons to finish the screen.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.timedksi.ldie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tai.mengzhu.circle.activty.AddclockActivity;
import tai.mengzhu.circle.activty.ClockActivity;
import tai.mengzhu.circle.activty.TechActivity;
import tai.mengzhu.circle.activty.ZhiDaoActivity;

@RunWith(RobolectricTestRunner.class)
public class ClockScreensTest {

    /**
     * setClass points the intent at the screen, so this works both with an intent captured from
     * another activity and with a blank one. setup runs create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String title(Activity a, int topbar) {
        return ((QMUITopBarLayout) a.findViewById(topbar)).getTopBar().getTitle().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
     * position must be a tab that is visible on screen.
     */
    private static TextView tab(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv);
        return (TextView) rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity a, int position) {
        tab(a, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clockOpensTheAskedPageAndTitlesSwitchIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric this only records the intent on the shadow. The test then launches it
        // itself to check that page 2 opens.
        ClockActivity.start(main, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ClockActivity clock = start(ClockActivity.class, intent);
        QMUIViewPager pager = clock.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("生命时钟", title(clock, R.id.topbar));
        assertEquals(Color.WHITE, tab(clock, 2).getCurrentTextColor());
        tap(clock, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("番茄钟", title(clock, R.id.topbar));
        assertEquals(Color.WHITE, tab(clock, 0).getCurrentTextColor());
        assertTrue(tab(clock, 2).getCurrentTextColor() != Color.WHITE);
        clock.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(clock.isFinishing());
    }

    @Test
    public void guideTabsShowTheirPagesWhichDoNotSwipe() {
        ZhiDaoActivity guide = start(ZhiDaoActivity.class, new Intent());
        QMUIViewPager pager = guide.findViewById(R.id.pager);
        assertEquals("新用户引导", title(guide, R.id.topbar));
        tap(guide, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.WHITE, tab(guide, 2).getCurrentTextColor());
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and an x coordinate. The drag from x 20 to 310 at y 300, 50 ms
        // per step, would count as a swipe on an ordinary ViewPager, so an unchanged page shows
        // that swiping is disabled.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 310}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, e[0], e[1], 300, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tutorialAndAddAlarmShowTheirTitleAndGoBack() {
        // One loop covers both screens. Only the expected title differs between them.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(TechActivity.class, AddclockActivity.class)) {
            Activity a = start(screen, new Intent());
            assertEquals(screen == TechActivity.class ? "使用教程" : "添加闹钟", title(a, R.id.topbar));
            a.findViewById(R.id.qmui_topbar_item_left_back).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
