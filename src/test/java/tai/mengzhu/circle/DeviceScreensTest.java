/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, for the compass, angle
 * camera, colour picker, image viewer and ringtone screens. serve starts a loopback HttpServer
 * that answers one path, so network screens fetch real bytes. await polls with sleeps and looper
 * drains until background work has posted its result. Each test first grants the permissions its
 * screen checks. The tests then read files from Robolectric's public storage directories, and read
 * toasts, dialogs, snackbars and the clipboard back from shadows.
 */
package tai.mengzhu.circle;

import static android.content.Context.*;
import static android.os.Environment.*;
import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.*;
import android.view.animation.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.sun.net.httpserver.HttpServer;
import com.timedksi.ldie.R;
import java.io.*;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import tai.mengzhu.circle.activty.*;
import tai.mengzhu.circle.adapter.RingAdapter;
import tai.mengzhu.circle.entity.RingEntity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceScreensTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds at most one server per test, because serve overwrites it. stop shuts it after each
     * test with zero delay, so ports and threads don't leak.
     */
    HttpServer server;

    @After public void stop() { if (server != null) server.stop(0); }

    /**
     * Binding port 0 lets the system choose a free port. Only the exact path gets 200 with the
     * body; anything else gets 404 with no body (length -1). For example, serve("/p/a.png", img)
     * answers "/p/a.png" but not "/". The returned base ends in a slash, so callers append a path
     * that has no leading slash.
     */
    String serve(String path, byte[] body) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", e -> {
            boolean ok = e.getRequestURI().getPath().equals(path);
            e.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            if (ok) e.getResponseBody().write(body);
            e.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Tries up to 500 times with 20 ms sleeps, about ten seconds in total. It drains the main
     * looper between checks so that callbacks posted from worker threads run. If the condition is
     * still false at the end, the test fails.
     */
    static void await(BooleanSupplier b) throws InterruptedException {
        for (int i = 0; i < 500 && !b.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(b.getAsBoolean());
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); shadowOf(getMainLooper()).idle(); }

    /**
     * Sends a lone ACTION_DOWN at view-local x and y. The picker tests rely on a down event alone
     * selecting a colour.
     */
    static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /**
     * Reads the text from the latest toast's view, through its android.R.id.message child, rather
     * than from the text ShadowToast records.
     */
    static String utilToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Every pixel of the 4x4 bitmap holds color, so checking any decoded pixel proves the image
     * round-tripped. PNG is lossless, so the quality argument has no effect.
     */
    static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reads the first item of the primary clip. This throws if nothing has been copied.
     */
    String clip() { return ((ClipboardManager) app.getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString(); }

    void grant(String p) { shadowOf(app).grantPermissions("android.permission." + p); }

    /**
     * Rewrites each ring's URL from the ring_host string to base, so plays and downloads reach the
     * local server. It also registers a 1000 ms media entry for each URL so ShadowMediaPlayer can
     * prepare it. Both steps must happen before any row is clicked.
     */
    RecyclerView rings(String base) {
        RecyclerView rv = buildActivity(ClockRingActivity.class).setup().get().findViewById(R.id.list);
        for (RingEntity r : ((RingAdapter) rv.getAdapter()).getData()) {
            r.setAudiourl(r.getAudiourl().replace(app.getString(R.string.ring_host), base));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(r.getAudiourl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        return rv;
    }

    /**
     * i is a child index of the RecyclerView, not an adapter position.
     */
    static View row(RecyclerView rv, int i, int id) { return rv.getChildAt(i).findViewById(id); }

    @Test public void compassShowsHeadingUntilPaused() {
        ActivityController<CompassActivity> c = buildActivity(CompassActivity.class).setup();
        ShadowSensorManager s = shadowOf((SensorManager) c.get().getSystemService(SENSOR_SERVICE));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        s.addSensor(acc);
        s.addSensor(mag);
        // The sensors were added after setup, so pausing and resuming lets the screen register its
        // listeners against them.
        c.pause().resume();
        s.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, 9.8f}).build());
        // With the device flat (gravity 0,0,9.8) and the field along -x, the rotation matrix gives
        // an azimuth of atan2(1, 0), which is 90 degrees. That reads as the east label.
        s.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[]{-30, 0, -40}).build());
        assertEquals("90°东", text(c.get(), R.id.tv_compass));
        Animation an = c.get().findViewById(R.id.iv_compass).getAnimation();
        assertTrue(an.getFillAfter());
        Transformation t = new Transformation();
        an.setStartTime(0);
        an.getTransformation(1000, t); // the still dial keeps the heading's turn
        float[] v = {1, 0};
        // (1,0) maps to (0,-1), a turn of -90 degrees. The dial rotates opposite to the 90 degree
        // heading, and fillAfter holds it there.
        t.getMatrix().mapVectors(v);
        assertEquals(-1, v[1], 1e-4);
        // Pausing must unregister every sensor listener.
        c.pause();
        assertTrue(s.getListeners().isEmpty());
    }

    @Test public void compassSectors() {
        CompassActivity a = buildActivity(CompassActivity.class).setup().get();
        // The values probe each sector edge. 30 still shows the first label and 31 the next, so
        // each boundary belongs to the lower sector. 45.7 shows 45 and 359.9 shows 359, so the
        // degrees are truncated, not rounded.
        float[] deg = {0, 30, 31, 45.7f, 60, 120, 121, 150, 210, 211, 240, 300, 315, 330, 359.9f};
        String want = "0°北 30°北 31°东北 45°东北 60°东 120°东 121°东南 150°南 210°南 211°西南 240°西 300°西 315°西北 330°北 359°北";
        StringJoiner got = new StringJoiner(" ");
        for (float d : deg) {
            a.onDegreeChanged(d);
            got.add(text(a, R.id.tv_compass));
        }
        assertEquals(want, got.toString());
    }

    @Test public void angleSwitchPreviewsCameraOnce() throws Exception {
        grant("CAMERA");
        ActivityController<AngleActivity> c = buildActivity(AngleActivity.class).setup();
        TextureView tv = c.get().findViewById(R.id.texture_view);
        click(c.get(), R.id.camera_switch);
        assertEquals(VISIBLE, tv.getVisibility());
        TextureView.SurfaceTextureListener l = tv.getSurfaceTextureListener();
        // Robolectric never creates the surface, so the test calls the callback itself with a
        // dummy texture and a 9x9 size.
        l.onSurfaceTextureAvailable(new SurfaceTexture(0), 9, 9);
        // The listener's own camera field is read by reflection to check that the preview started.
        Field f = l.getClass().getDeclaredField("camera");
        f.setAccessible(true);
        Camera cam = (Camera) f.get(l);
        assertTrue(shadowOf(cam).isPreviewing());
        click(c.get(), R.id.camera_switch);
        assertEquals(INVISIBLE, tv.getVisibility());
        click(c.get(), R.id.camera_switch);
        assertEquals(VISIBLE, tv.getVisibility());
        // Toggling the switch off and on only hides and shows the view. The same listener stays in
        // place, so the camera is opened only once.
        assertSame(l, tv.getSurfaceTextureListener());
        c.destroy();
        // Destroying the screen must release the camera.
        assertTrue(shadowOf(cam).isReleased());
    }

    @Test public void colorPickerShowsCopiesAndTakesImage() throws Exception {
        grant("WRITE_EXTERNAL_STORAGE");
        ColorPickerActivity a = buildActivity(ColorPickerActivity.class).setup().get();
        View p = a.findViewById(R.id.multiColorPickerView);
        // A down at (160, 150) selects 0xFFE91E63. tv_hex shows the eight ARGB hex digits without
        // '#', and the flag shows the same colour.
        touch(p, 160, 150);
        assertEquals("FFE91E63", text(a, R.id.tv_hex));
        assertEquals(0xFFE91E63, ((ColorDrawable) a.findViewById(R.id.flag_color).getBackground()).getColor());
        click(a, R.id.view1);
        assertEquals("FFE91E63", clip());
        click(a, R.id.view2);
        // view2 copies the colour as decimal A,R,G,B: FF,E9,1E,63 becomes 255,233,30,99.
        assertEquals("255,233,30,99", clip());
        assertEquals("已复制到剪贴板", utilToast());
        click(a, R.id.add_btn);
        File f = new File(app.getCacheDir(), "p.png");
        Files.write(f.toPath(), png(Color.BLUE));
        // Returns a file URI of a blue PNG as the picker's result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Decoding the picked image happens asynchronously, so each poll touches again until the
        // new colour appears. Blue reads as 255,0,0,255 in A,R,G,B.
        await(() -> {
            touch(p, 160, 150);
            return "FF0000FF".equals(text(a, R.id.tv_hex));
        });
        assertEquals("255,0,0,255", text(a, R.id.tv_rgb));
    }

    @Test public void colorTextRules() {
        ColorPickerActivity a = buildActivity(ColorPickerActivity.class).setup().get();
        // A touch at the corner leaves the colour text empty. Both copy buttons must then refuse
        // with the same toast.
        touch(a.findViewById(R.id.multiColorPickerView), 0, 0);
        click(a, R.id.view1);
        assertEquals("内容为空，无法复制", utilToast());
        // The toast is cleared so the second check can only pass on a new toast.
        ShadowToast.reset();
        click(a, R.id.view2);
        assertEquals("内容为空，无法复制", utilToast());
    }

    @Test public void imageShowsAndDownloads() throws Exception {
        byte[] img = png(Color.RED);
        grant("WRITE_EXTERNAL_STORAGE");
        ImgDetailActivity a = buildActivity(ImgDetailActivity.class, new Intent(app, ImgDetailActivity.class)
                .putExtra("img", serve("/p/a.png", img) + "p/a.png")).setup().get();
        ImageView iv = a.findViewById(R.id.rvImage);
        // Before the download finishes, the view shows the img_default placeholder.
        assertEquals(R.mipmap.img_default, shadowOf(iv.getDrawable()).getCreatedFromResId());
        await(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
        click(a, R.id.ivDownload);
        await(() -> "下载成功".equals(getTextOfLatestToast()));
        // The saved file is named after the URL's last segment, its bytes must match the served
        // PNG exactly, and the media scanner must be told its path.
        File f = new File(getExternalStoragePublicDirectory(DIRECTORY_PICTURES), "a.png");
        assertArrayEquals(img, Files.readAllBytes(f.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(f.getPath()));
    }

    @Test public void ringtonesListPlayAndDownload() throws Exception {
        grant("MANAGE_EXTERNAL_STORAGE");
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the screen creates, so the test can count them and follow
        // their states.
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(mp));
        String url = serve("/naozhong/birds.mp3", "mp3".getBytes()) + "naozhong/birds.mp3";
        RecyclerView rv = rings(url.replace("naozhong/birds.mp3", ""));
        String titles = "";
        for (int i = 0; i < rv.getChildCount(); i++) titles += ((TextView) row(rv, i, R.id.tv_title)).getText();
        assertEquals("清晨鸟鸣轻快", titles);
        // Opening row 1's menu shows only that row's download button. Row 0's stays gone.
        row(rv, 1, R.id.qib_more).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(VISIBLE, row(rv, 1, R.id.downRingtones).getVisibility());
        assertEquals(GONE, row(rv, 0, R.id.downRingtones).getVisibility());
        rv.getChildAt(1).performClick();
        // Playback prepares asynchronously. The player only reaches STARTED after the looper
        // drains, and it uses the rewritten URL.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(players.get(0)).getState());
        shadowOf(getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
        // Clicking the other row ends the first player, and no second player is created.
        rv.getChildAt(0).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(1, players.size());
        row(rv, 1, R.id.downRingtones).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        File f = new File(getExternalStoragePublicDirectory(DIRECTORY_RINGTONES), "鸟鸣.mp3");
        // The file name comes from the ring, not from the URL. The loading dialog must be
        // dismissed before the path toast counts as done.
        await(() -> f.exists() && getTextOfLatestToast().startsWith("下载路径："));
        assertFalse(loading.isShowing());
        assertArrayEquals("mp3".getBytes(), Files.readAllBytes(f.toPath()));
    }

    @Test public void failedDownloadShowsSnackbar() throws Exception {
        grant("MANAGE_EXTERNAL_STORAGE");
        // The server answers only /none, so every rewritten ring URL gets 404.
        RecyclerView rv = rings(serve("/none", new byte[0]));
        row(rv, 0, R.id.qib_more).performClick();
        shadowOf(getMainLooper()).idle();
        row(rv, 0, R.id.downRingtones).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> {
            TextView t = rv.getRootView().findViewById(R.id.snackbar_text);
            return t != null && "下载失败，请检查网络是否连接".contentEquals(t.getText());
        });
        assertFalse(loading.isShowing());
        assertFalse(new File(getExternalStoragePublicDirectory(DIRECTORY_RINGTONES), "清晨.mp3").exists());
    }
}
