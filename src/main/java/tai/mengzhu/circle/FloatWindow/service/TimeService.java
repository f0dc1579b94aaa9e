/*
 * Keeps the floating clock on screen and redraws it once a second. onCreate shows ClockFloatWindow
 * and runs tick at once. tick sets the text and reposts itself on the main-thread handler, so the
 * updates continue until onDestroy removes the pending tick.
 */
package tai.mengzhu.circle.FloatWindow.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

import tai.mengzhu.circle.FloatWindow.view.ClockFloatWindow;

/**
 * Shows the floating clock and sets it to the current time every second.
 */
public class TimeService extends Service {

    public static boolean isRunning;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Formatted in the device's default time zone, e.g. "09:05:07", and run on the main
            // thread because the handler uses the main looper.
            ClockFloatWindow.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ClockFloatWindow.show();
        isRunning = true;
        // Calling it directly draws the first time immediately instead of one second later.
        tick.run();
    }

    @Override
    public void onDestroy() {
        // Removes the one pending repost; without this the loop would keep running after the
        // service is gone.
        handler.removeCallbacks(tick);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
