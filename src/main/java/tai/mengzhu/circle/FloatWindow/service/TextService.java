/*
 * Runs the floating note for as long as the service lives. onCreate shows TextFloatWindow, raises
 * isRunning and registers with EventBus, and onDestroy unregisters and clears the flag.
 * UpdateEvent and ImageEvent2 can be posted from any thread but are delivered on the main thread,
 * where they are handed to TextFloatWindow.
 */
package tai.mengzhu.circle.FloatWindow.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tai.mengzhu.circle.FloatWindow.view.TextFloatWindow;
import tai.mengzhu.circle.entity.ImageEvent2;
import tai.mengzhu.circle.entity.UpdateEvent;

/**
 * Shows the floating note and applies the text and picture events sent to it.
 */
public class TextService extends Service {

    public static boolean isRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        TextFloatWindow.show();
        isRunning = true;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateEvent event) {
        TextFloatWindow.setText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImage(ImageEvent2 event) {
        // A drawable id takes precedence over a path. With resId -1 and a null or empty path, the
        // picture is left as it was.
        if (event.resId != -1) {
            TextFloatWindow.setImageResource(event.resId);
        } else if (!TextUtils.isEmpty(event.path)) {
            TextFloatWindow.setImageUrl(event.path);
        }
    }

    @Override
    public void onDestroy() {
        // Once unregistered, no further events reach the handlers while the service is torn down.
        EventBus.getDefault().unregister(this);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
