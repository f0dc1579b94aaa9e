/*
 * Robolectric tests for the floating windows: a note window started from TextActivity through
 * TextService, and a clock started through TimeService. Both are added through the WindowManager.
 * open clicks a MainActivity list row and returns the activity or service intent it launched. run
 * starts that service and idles 600 ms so it can add its window. win finds the added view by its
 * tv_clock_time child. The tests check that edits reach only a running window, that the overlay
 * permission gate prompts and retries, and that dragging moves the window by the finger's delta.
 */
package tai.mengzhu.circle;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowSettings.setCanDrawOverlays;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.timedksi.ldie.R;
import java.io.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import tai.mengzhu.circle.FloatWindow.service.*;
import tai.mengzhu.circle.FloatWindow.utils.FloatSettings;
import tai.mengzhu.circle.FloatWindow.view.*;
import tai.mengzhu.circle.activty.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Destroyed after each test, so a service's window and its static running flag don't leak into
     * the next test.
     */
    ServiceController<?> svc;

    @After
    public void end() {
        if (svc != null) svc.destroy();
    }

    static void idle(long ms) {
        // Advances the fake clock by ms and runs every task that falls due in that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Position 13 opens the note screen and 14 the clock. Position 14 gives a settings intent
     * while overlays are denied and a service intent once they are allowed, which is why a missing
     * activity intent falls back to the service.
     */
    Intent open(int pos) {
        MainActivity m = buildActivity(MainActivity.class).setup().get();
        ((ListView) m.findViewById(R.id.list)).performItemClick(null, pos, pos);
        Intent i = shadowOf(m).getNextStartedActivity();
        return i != null ? i : shadowOf(m).getNextStartedService();
    }

    ServiceController<?> run(Class<? extends Service> c, Intent i) {
        // Checks the intent targets c. Then create and startCommand run with flags 0 and start id
        // 1.
        assertEquals(c.getName(), i.getComponent().getClassName());
        ServiceController<?> s = buildService(c, i).create().startCommand(0, 1);
        idle(600);
        return s;
    }

    /**
     * Returns the last matching window view, or null once the window has been removed.
     */
    View win() {
        View w = null;
        for (View x : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE))).getViews())
            if (x.findViewById(R.id.tv_clock_time) != null) w = x;
        return w;
    }

    TextView wt() {
        return win().findViewById(R.id.tv_clock_time);
    }

    /**
     * Handles plain colour backgrounds and GradientDrawable ones. Any other background type throws
     * ClassCastException.
     */
    static int bg(View v) {
        Drawable d = v.getBackground();
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((GradientDrawable) d).getColor().getDefaultColor();
    }

    /**
     * Depth-first search for the first TextView whose text starts with s. The tests use it to find
     * dialog texts and buttons by label.
     */
    static View find(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(s)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    TextActivity note() {
        return buildActivity(TextActivity.class, open(13)).setup().get();
    }

    TextActivity started() {
        setCanDrawOverlays(true);
        TextActivity a = note();
        a.findViewById(R.id.btn_start).performClick();
        svc = run(TextService.class, shadowOf(a).getNextStartedService());
        return a;
    }

    /**
     * The first idle lets the RecyclerView lay out its children. pos is a child index.
     */
    static View tap(Activity a, int rv, int pos) {
        idle(0);
        View v = ((RecyclerView) a.findViewById(rv)).getChildAt(pos);
        v.performClick();
        idle(0);
        return v;
    }

    static void touch(View v, int action, float rawX, float rawY) {
        MotionEvent e = obtain(0, SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        // The event is created at the raw point, and then its local coordinates are shifted to
        // (20, 30). getRawX and getRawY keep the screen position while getX and getY report the
        // in-view one.
        e.offsetLocation(20 - rawX, 30 - rawY);
        v.dispatchTouchEvent(e);
    }

    /**
     * Writes a transparent 4x4 PNG to the cache, clicks add_pic and feeds that file back as the
     * picker result.
     */
    void pick(Activity a) throws IOException {
        File f = new File(app.getCacheDir(), "p.png");
        try (OutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        a.findViewById(R.id.add_pic).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * The image loads asynchronously. This polls up to 500 times, 10 ms apart, and returns null if
     * nothing arrives.
     */
    Drawable img() throws InterruptedException {
        ImageView v = win().findViewById(R.id.img);
        for (int i = 0; i < 500 && v.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        return v.getDrawable();
    }

    void drag() {
        TextView tv = wt();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) win().getLayoutParams();
        int x0 = lp.x, y0 = lp.y;
        // The raw start point is the window origin plus the view offset plus the local point (20,
        // 30), with another 50 on y.
        float rx = x0 + tv.getLeft() + 20, ry = y0 + tv.getTop() + 30 + 50;
        touch(tv, ACTION_DOWN, rx, ry);
        touch(tv, ACTION_MOVE, rx + 30, ry + 70);
        touch(tv, ACTION_UP, rx + 30, ry + 70);
        // A move of 30 right and 70 down must shift the window's layout x and y by exactly that
        // much. For example, x 0 becomes 30.
        assertEquals(x0 + 30, lp.x);
        assertEquals(y0 + 70, lp.y);
    }

    @Test
    public void floatingNote() throws Exception {
        setCanDrawOverlays(true);
        TextActivity a = note();
        TextView t = a.findViewById(R.id.tv_title);
        // The title starts with the default colour 0xfff44336. Typed text is mirrored into it as
        // you type.
        assertEquals(0xfff44336, t.getCurrentTextColor());
        ((EditText) a.findViewById(R.id.et_input)).setText("hi");
        assertEquals("hi", t.getText().toString());
        tap(a, R.id.recycler_view_font_color, 3);
        assertEquals(0xffe91e63, t.getCurrentTextColor());
        tap(a, R.id.rv_pic, 1);
        a.findViewById(R.id.btn_start).performClick();
        svc = run(TextService.class, shadowOf(a).getNextStartedService());
        assertTrue(TextService.isRunning);
        assertEquals("hi", wt().getText().toString());
        assertEquals(0xffe91e63, wt().getCurrentTextColor());
        assertEquals(Color.WHITE, bg(wt()));
        assertNotNull(img());
        drag();
        // Full screen must open MainActivity. Close must stop TextService, clear isRunning and
        // remove the window.
        win().findViewById(R.id.iv_full_screen).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        win().findViewById(R.id.iv_close).performClick();
        idle(0);
        assertEquals(TextService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(TextService.isRunning);
        assertNull(win());
        // A second close must stop nothing more.
        TextFloatWindow.closeFloatWindow();
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void changesReachOnlyARunningWindow() throws Exception {
        TextActivity a = started();
        TextView t = a.findViewById(R.id.tv_title);
        // A second start while the window is running starts no new service.
        a.findViewById(R.id.btn_start).performClick();
        assertNull(shadowOf(a).getNextStartedService());
        a.findViewById(R.id.rb_style2).performClick();
        // Masking with 7 keeps only the horizontal gravity bits.
        assertEquals(Gravity.CENTER_HORIZONTAL, t.getGravity() & 7);
        assertEquals(Gravity.CENTER_HORIZONTAL, wt().getGravity() & 7);
        tap(a, R.id.recycler_view_font_color, 5);
        assertEquals(0xff673ab7, wt().getCurrentTextColor());
        tap(a, R.id.rv_pic, 1);
        ImageView iv = win().findViewById(R.id.img);
        assertNotNull(iv.getDrawable());
        // Choosing a picture clears the text background to 0.
        assertEquals(0, bg(wt()));
        a.findViewById(R.id.rb_btn2).performClick();
        tap(a, R.id.rv_color, 1);
        assertEquals(Color.BLACK, bg(t));
        assertEquals(Color.BLACK, bg(wt()));
        // The drawable is cleared first, so img only succeeds once the picked file has reached the
        // window.
        iv.setImageDrawable(null);
        pick(a);
        assertNotNull(img());
        // Picking an image also resets the title background chosen from rv_color.
        assertEquals(0, bg(t));
        svc.destroy();
        svc = null;
        ((EditText) a.findViewById(R.id.et_input)).setText("later");
        idle(0);
        // After the service is destroyed, edits must no longer reach the window.
        assertNotEquals("later", wt().getText().toString());
    }

    @Test
    public void swatchSelectionAndPermission() throws Exception {
        setCanDrawOverlays(false);
        TextActivity a = note();
        pick(a);
        View s3 = tap(a, R.id.recycler_view_font_color, 3);
        // The selected swatch gets the 0xff424242 background, and the choice is saved as
        // "#e91e63". Selecting swatch 4 clears swatch 3's background to 0.
        assertEquals(0xff424242, bg(s3));
        assertEquals("#e91e63", FloatSettings.getStringInfo("textColor"));
        assertEquals(0xff424242, bg(tap(a, R.id.recycler_view_font_color, 4)));
        assertEquals(0, bg(s3));
        a.findViewById(R.id.btn_start).performClick();
        // Without overlay permission, start shows a prompt dialog instead of a service.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(find(d.getWindow().getDecorView(), "温馨提示"));
        assertNull(shadowOf(a).getNextStartedService());
        find(d.getWindow().getDecorView(), "去开启").performClick();
        idle(0);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, r.intent.getAction());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedService());
        setCanDrawOverlays(true);
        // The same cancelled result starts the service once permission is granted. The screen
        // rechecks the permission and ignores the result code.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        svc = run(TextService.class, shadowOf(a).getNextStartedService());
        assertNotNull(img());
    }

    @Test
    public void floatingClock() {
        // With overlays still denied, position 14 leads to the overlay permission settings.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open(14).getAction());
        // The clock takes its text colour from the saved textColor setting.
        FloatSettings.saveStringInfo("textColor", "#2196f3");
        setCanDrawOverlays(true);
        svc = run(TimeService.class, open(14));
        assertTrue(TimeService.isRunning);
        TextView t = wt();
        assertTrue(t.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(0xff2196f3, t.getCurrentTextColor());
        assertEquals(Color.WHITE, bg(t));
        assertEquals(18f, t.getTextSize(), 0.1);
        assertSame(FloatSettings.getTypeface(), t.getTypeface());
        t.setText("x");
        // A one-second tick overwrites any text set by hand.
        idle(1000);
        assertNotEquals("x", t.getText().toString());
        drag();
        int[] closed = {0};
        // The listener must fire once, even though close runs twice, and only one stop is
        // recorded.
        ClockFloatWindow.setCloseListener(() -> closed[0]++);
        win().findViewById(R.id.iv_close).performClick();
        idle(0);
        ClockFloatWindow.closeFloatWindow();
        assertEquals(1, closed[0]);
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(win());
        assertFalse(TimeService.isRunning);
        svc.destroy();
        svc = null;
        // After destroy, no callback is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void floatButtonRoundsItsColour() {
        // setBackgroundColor must produce a GradientDrawable of that colour with rounded corners.
        FloatButton b = new FloatButton(app);
        b.setBackgroundColor(Color.RED);
        GradientDrawable g = (GradientDrawable) b.getBackground();
        assertEquals(Color.RED, g.getColor().getDefaultColor());
        assertTrue(g.getCornerRadius() > 0);
    }
}
