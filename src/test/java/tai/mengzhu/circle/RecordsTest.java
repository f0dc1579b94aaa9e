/*
 * Robolectric tests that drive the app's expense, day-count, birthday and sound-meter screens
 * through their views, then check what was stored and shown. Each test starts a screen with an int
 * "which" extra, types into fields and clicks. It then checks three things: the LitePal rows read
 * newest first, the latest toast, and the events that the test's own EventBus subscriber
 * collected. The Mic shadow swaps the recorder's amplitude for values queued by tick, and each
 * value is followed by 100 ms of main-looper time, so meter readings are fixed numbers. After each
 * test the default time zone is restored, because one test changes it.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.*;
import static java.time.temporal.ChronoUnit.DAYS;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timedksi.ldie.R;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import tai.mengzhu.circle.activty.*;
import tai.mengzhu.circle.entity.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordsTest.Mic.class)
public class RecordsTest {

    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        /**
         * Samples queued by tick and taken one per getMaxAmplitude call, first in, first out. The
         * queue is static and nothing here clears it.
         */
        static final ArrayDeque<Integer> AMP = new ArrayDeque<>();
        /**
         * The recorder whose start ran last; meterLetsGoOfTheMicWhenLeft reads its state after the
         * screen is destroyed.
         */
        static Mic on;

        @Implementation
        protected void start() {
            on = this;
            super.start();
        }

        @Implementation
        protected int getMaxAmplitude() {
            // With nothing queued the recorder reports 0. The meter leaves that out just as it
            // does a queued 0 (see meterSkipsOutOfRangeAndRefreshZeroes).
            return AMP.isEmpty() ? 0 : AMP.poll();
        }
    }

    /**
     * Every event posted on the default bus during one test, in posting order. JUnit makes a new
     * instance per test, so index 0 is that test's first event.
     */
    final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object receives every posted event type, because EventBus delivers events to
     * subscribers of their supertypes.
     */
    @Subscribe
    public void on(Object e) {
        events.add(e);
    }

    @Before
    public void on() {
        EventBus.getDefault().register(this);
    }

    @After
    public void off() {
        EventBus.getDefault().unregister(this);
        // Null resets the JVM default zone to the one it started with, undoing the switch made in
        // dayCountRulesAcrossToday.
        TimeZone.setDefault(null);
    }

    /**
     * setup() creates, starts and resumes the screen. DsrActivity stores the "which" value as the
     * record type (0 gives type 0); the other screens are passed -1.
     */
    static <T extends Activity> T start(Class<T> c, int which) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("which", which)).setup().get();
    }

    static void idle() {
        // Runs everything already posted to the main looper, so click handlers, toasts and dialogs
        // have settled before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> List<T> rows(Class<T> c) {
        // Highest id first, so get(0) is the row just saved. The LitePal query here gives an empty
        // list for a class never saved.
        return LitePal.order("id desc").find(c);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks the field to open the screen's date dialog, checks that d lies inside the dialog's
     * allowed range, then sets d and confirms. A date the screen forbids therefore fails the test
     * here instead of reaching the screen.
     */
    static void pick(Activity a, int id, LocalDate d) {
        click(a, id);
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Local midnight of d in the default zone, the same instant the picker's min and max dates
        // are built from.
        long t = d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(t >= p.getDatePicker().getMinDate() && t <= p.getDatePicker().getMaxDate());
        // DatePickerDialog months are 0-based, so March is passed as 2.
        p.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void expenseSavesOneRow() {
        Activity a = start(AddZbActivity.class, -1);
        int n = rows(JzModel.class).size();
        type(a, R.id.et_title, "午饭");
        type(a, R.id.et_jiage, "12.5");
        click(a, R.id.topbar_right_btn);
        assertEquals(n + 1, rows(JzModel.class).size());
        JzModel m = rows(JzModel.class).get(0);
        assertEquals("午饭", m.title);
        // Delta 0 is enough because 12.5 is exact in binary floating point.
        assertEquals(12.5, m.tvzc, 0);
        assertEquals(LocalDate.now().toString(), m.date);
        // month_year is the first seven characters of the yyyy-MM-dd date, that is yyyy-MM.
        assertEquals(m.date.substring(0, 7), m.month_year);
        assertTrue(m.time.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("保存成功", getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void expenseNeedsTitleAndPrice() {
        Activity a = start(AddZbActivity.class, -1);
        int n = rows(JzModel.class).size();
        type(a, R.id.et_jiage, "3");
        click(a, R.id.topbar_right_btn);
        assertEquals("明细不能为空", getTextOfLatestToast());
        type(a, R.id.et_title, "茶");
        type(a, R.id.et_jiage, "");
        click(a, R.id.topbar_right_btn);
        assertEquals("价格不能为空", getTextOfLatestToast());
        // "." is not empty, so it gets past the empty-price check and fails only at number
        // parsing.
        type(a, R.id.et_jiage, ".");
        click(a, R.id.topbar_right_btn);
        assertEquals("价格格式不对，重新输入", getTextOfLatestToast());
        // None of the three rejected saves wrote a row, and the screen stays open for correction.
        assertEquals(n, rows(JzModel.class).size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void dayCountSaves() {
        Activity a = start(DsrActivity.class, 0);
        int n = rows(DaoShuModel.class).size();
        type(a, R.id.et_title, "考试");
        LocalDate d = LocalDate.now().plusDays(10);
        pick(a, R.id.search_date, d);
        assertEquals(d.toString(), text(a, R.id.search_date));
        click(a, R.id.topbar_right_btn);
        assertEquals(n + 1, rows(DaoShuModel.class).size());
        DaoShuModel m = rows(DaoShuModel.class).get(0);
        assertEquals("考试", m.title);
        assertEquals(0, m.type);
        // Type 0 counts forward: a date ten days ahead stores the day difference as the text "10".
        // The picked date goes to newTime and today to currentTime.
        assertEquals("10", m.date);
        assertEquals(d.toString(), m.newTime);
        assertEquals(LocalDate.now().toString(), m.currentTime);
        // The save posts a RefreshEvent as its first event.
        assertTrue(events.get(0) instanceof RefreshEvent);
        assertEquals("保存成功", getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void dayCountRulesAcrossToday() {
        ZoneId z = ZoneId.of("America/New_York");
        // New York and Sydney move their clocks in opposite seasons, so at any time of year one of
        // them last sprang forward (a gap). The test uses whichever one did.
        if (!z.getRules().previousTransition(Instant.now()).isGap()) z = ZoneId.of("Australia/Sydney");
        TimeZone.setDefault(TimeZone.getTimeZone(z));
        Activity a = start(DsrActivity.class, 1);
        int n = rows(DaoShuModel.class).size();
        click(a, R.id.topbar_right_btn);
        assertEquals("输入标题", getTextOfLatestToast());
        type(a, R.id.et_title, "入职");
        click(a, R.id.topbar_right_btn);
        assertEquals("请输入日期", getTextOfLatestToast());
        // For type 1 a future date is rejected with a toast as soon as it is picked. The following
        // save then fails with a different toast, and the row count shows nothing was stored.
        pick(a, R.id.search_date, LocalDate.now().plusDays(3));
        assertEquals("输入的日期不对，请重新输入", getTextOfLatestToast());
        click(a, R.id.topbar_right_btn);
        assertEquals("日期格式不对，重新输入", getTextOfLatestToast());
        assertEquals(n, rows(DaoShuModel.class).size());
        LocalDate d = LocalDate.now().minusDays(5);
        pick(a, R.id.search_date, d);
        click(a, R.id.topbar_right_btn);
        // Type 1 counts back: five calendar days before today stores "5".
        assertEquals("5", rows(DaoShuModel.class).get(0).date);
        a = start(DsrActivity.class, 1); // across a DST gap
        type(a, R.id.et_title, "夏令时");
        // The day before the last spring-forward, so the span to today contains a 23-hour day. For
        // example, 10 calendar days spanning it last 239 hours, and counting whole 24-hour periods
        // would give 9 where the expected count is 10.
        d = z.getRules().previousTransition(Instant.now()).getDateTimeBefore().toLocalDate().minusDays(1);
        pick(a, R.id.search_date, d);
        click(a, R.id.topbar_right_btn);
        assertEquals("" + DAYS.between(d, LocalDate.now()), rows(DaoShuModel.class).get(0).date);
    }

    @Test
    public void birthdaySavesAndReloads() {
        Activity a = start(SetDateActivity.class, -1);
        pick(a, R.id.tv_birthday, LocalDate.of(1990, 3, 7));
        type(a, R.id.et_age, "80");
        click(a, R.id.tv_save);
        assertEquals("设置成功！", getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // A successful save posts a MessageEvent carrying the user info as its first event.
        UserInfo u = ((MessageEvent) events.get(0)).userInfo;
        // The birthday is stored as year-month-day without zero padding: month 3 and day 7 give
        // "1990-3-7".
        assertEquals("1990-3-7", u.birthday);
        assertEquals(80, u.forecastAge);
        // A fresh screen shows the saved values, so they outlive the activity that saved them.
        a = start(SetDateActivity.class, -1);
        assertEquals("1990-3-7", text(a, R.id.tv_birthday));
        assertEquals("80", text(a, R.id.et_age));
    }

    @Test
    public void birthdayRules() {
        Activity a = start(SetDateActivity.class, -1);
        click(a, R.id.tv_save);
        assertEquals("请选择你的出生日期！", getTextOfLatestToast());
        pick(a, R.id.tv_birthday, LocalDate.of(2000, 1, 1));
        click(a, R.id.tv_save);
        assertEquals("请设置你的预测年龄！", getTextOfLatestToast());
        type(a, R.id.et_age, "0");
        click(a, R.id.tv_save);
        assertEquals("预测年龄必须大于0岁！", getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No event is posted when a check fails.
        assertTrue(events.isEmpty());
    }

    /**
     * Each value is one meter sample. It is queued, then the main looper's clock moves 100 ms,
     * running whatever the screen scheduled in that time so it reads the value through
     * getMaxAmplitude.
     */
    static void tick(int... amps) {
        for (int v : amps) {
            Mic.AMP.add(v);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The four readings in the order current, minimum, maximum, average, joined by spaces.
     */
    static String levels(Activity a) {
        return text(a, R.id.nowVoice) + " " + text(a, R.id.mindb) + " " + text(a, R.id.maxdb) + " " + text(a, R.id.avgdb);
    }

    static Activity meter() {
        // RECORD_AUDIO is granted before setup so the screen finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return start(CeLiangActivity.class, -1);
    }

    @Test
    public void meterMeasuresAndSaves() {
        Activity a = meter();
        int n = rows(DBmodel.class).size();
        click(a, R.id.startBtn);
        assertEquals("停止测量", text(a, R.id.startBtn));
        tick(1000, 100000);
        // The readings are 20·log10 of the amplitude: 1000 gives 60 dB and 100000 gives 100 dB.
        // Current is 100 (the last sample), minimum 60, maximum 100, and average 80.
        assertEquals("100 60 100 80", levels(a));
        click(a, R.id.startBtn);
        assertEquals("开始测量", text(a, R.id.startBtn));
        // A second session with one sample of 10000 (80 dB), which yields a second saved record.
        click(a, R.id.startBtn);
        tick(10000);
        click(a, R.id.startBtn);
        RecyclerView list = a.findViewById(R.id.list1);
        // Measuring and laying out by hand makes the list create its child views; before that,
        // getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(n + 2, list.getAdapter().getItemCount());
        TextView top = list.getChildAt(0).findViewById(R.id.tv_level);
        // The first child shows the newest session, whose only sample gave 80 dB for all three
        // figures.
        assertEquals("最高 80 最低 80 平均 80 dB", top.getText().toString());
    }

    @Test
    public void meterSkipsOutOfRangeAndRefreshZeroes() {
        Activity a = meter();
        click(a, R.id.startBtn);
        tick(0, 1000000); // log10 bounds
        // 0 and 1000000 (which would be 120 dB) are both left out, so the readings stay 0.
        assertEquals("0 0 0 0", levels(a));
        tick(1000, 100000);
        // Refresh clears the readings in the middle of a session, so only the 10000 sample after
        // it counts, not the earlier 60 and 100 dB.
        click(a, R.id.refsh);
        tick(10000);
        assertEquals("80 80 80 80", levels(a));
    }

    @Test
    public void meterLetsGoOfTheMicWhenLeft() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The controller is kept, unlike in start, so the test can destroy the activity while it
        // is measuring.
        ActivityController<CeLiangActivity> c = Robolectric.buildActivity(CeLiangActivity.class).setup();
        click(c.get(), R.id.startBtn);
        c.destroy();
        // Leaving the screen while it measures must put the recorder it started into the released
        // state.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Mic.on.getState());
    }
}
