/*
 * Shows a draggable text overlay above other apps through one lazily created instance reached by
 * static methods. show() inflates layout_float_text into a system overlay window, binds the text
 * and image views, and applies the text and background colors from FloatSettings. The text, style,
 * gravity and image methods use those views, so show() has to run first. Dragging the text moves
 * the window, the close button stops TextService and removes the overlay unless a drag is flagged,
 * and the full-screen button starts MainActivity.
 */
package tai.mengzhu.circle.FloatWindow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.timedksi.ldie.R;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.FloatWindow.service.TextService;
import tai.mengzhu.circle.FloatWindow.utils.FloatSettings;
import tai.mengzhu.circle.MainActivity;

public class TextFloatWindow {

    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE: finger offset inside the text view, raw screen
     * point, and window position when the press began.
     */
    private int offsetY = 0;
    private int touchX = 0, touchY = 0;
    private int rawX, rawY;
    private int lastX = 0, lastY = 0;
    /**
     * True while the current gesture has moved the window 2 px or more on either axis; the close
     * button checks it.
     */
    private boolean moved;

    /**
     * Null until show() runs addToWindow and bindViews.
     */
    private LinearLayout layout;
    private TextView timeView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView imageView;

    /**
     * One instance created on first use and never cleared, so static calls all share these fields.
     */
    private static TextFloatWindow instance;


    private TextFloatWindow() {
    }

    private void onCloseClick(View v) {
        // The drag flag is checked here rather than in closeWindow, so closeFloatWindow closes
        // even during a drag.
        if (!moved) {
            closeWindow();
        }
    }

    /**
     * Does nothing unless the window is attached, so a call before show() or a repeated call is
     * harmless.
     */
    private void closeWindow() {
        // Stops TextService before removing the view, then clears TextService.isRunning.
        if (windowManager != null && layout != null && layout.isAttachedToWindow()) {
            Intent stopIntent = new Intent(App.getContext(), TextService.class);
            App.getContext().stopService(stopIntent);
            windowManager.removeView(layout);
            TextService.isRunning = false;
        }
    }

    public static void closeFloatWindow() {
        getInstance().closeWindow();
    }

    /**
     * A new drawable with 5 dp corners on each call keeps the rounding for any color; only the
     * text view is colored.
     */
    private void applyBgColor(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(SizeUtils.dp2px(5));
        timeView.setBackground(gd);
    }

    public static void setImageResource(int resId) {
        getInstance().applyImageResource(resId);
    }

    public static void setImageUrl(String url) {
        getInstance().applyImageUrl(url);
    }

    public static void setText(String text) {
        // Posting runs setText on the view's UI thread, so callers on other threads can use it.
        getInstance().timeView.post(new Runnable() {
            @Override
            public void run() {
                getInstance().timeView.setText(text);
            }
        });
    }

    private void applyTextColor(int color) {
        timeView.setTextColor(color);
    }

    /**
     * 0 aligns the text to the start and 1 centers it horizontally; any other value leaves the
     * gravity unchanged.
     */
    public static void applyGravity(int alignment) {
        switch (alignment) {
            case 0:
                getInstance().timeView.setGravity(Gravity.START);
                break;
            case 1:
                getInstance().timeView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    /**
     * Keys other than "bgColor" and "textColor" are ignored, and val must be an Integer or the
     * cast throws.
     */
    public static void updateStyle(String key, Object val) {
        switch (key) {
            case "bgColor":
                getInstance().applyBgColor((Integer) val);
                break;
            case "textColor":
                getInstance().applyTextColor((Integer) val);

                break;
        }
    }


    /**
     * addToWindow must run first because applySettings styles the views it binds.
     */
    public static void show() {
        getInstance().addToWindow();
        getInstance().applySettings();
    }


    @SuppressLint("InflateParams")
    private void addToWindow() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is only available from API 26, so older releases use another
        // system window type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The overlay never takes key focus, so keyboard input stays with the window below while
        // touches still reach it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y absolute screen offsets, matching how DragTouchListener
        // sets them.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutInflater layoutInflater = LayoutInflater.from(App.getContext());
        layout = (LinearLayout) layoutInflater.inflate(R.layout.layout_float_text, null);
        windowManager.addView(layout, layoutParams);
        bindViews();
    }

    private static TextFloatWindow getInstance() {
        if (instance == null) {
            // Second null test under the lock keeps concurrent first calls from creating two
            // instances.
            synchronized (TextFloatWindow.class) {
                if (instance == null) {
                    instance = new TextFloatWindow();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }


    /**
     * Both colors must be strings Color.parseColor accepts, otherwise it throws
     * IllegalArgumentException.
     */
    private void applySettings() {
        applyTextColor(Color.parseColor(FloatSettings.getColor("textColor")));
        applyBgColor(Color.parseColor(FloatSettings.getColor("bgColor")));
    }


    private void bindViews() {
        timeView = layout.findViewById(R.id.tv_clock_time);
        imageView = layout.findViewById(R.id.img);

        // The click listener makes the text view clickable, so it keeps receiving the gesture's
        // ACTION_MOVE events after onTouch returns false.
        timeView.setOnClickListener(v -> {
        });
        timeView.setOnTouchListener(new DragTouchListener());

        layout.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        layout.findViewById(R.id.iv_full_screen).setOnClickListener(v -> {
            Intent intent = new Intent(App.getContext(), MainActivity.class);
            // A non-activity context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        });
    }

    // Moves the floating window with the finger and records whether it was dragged
    class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    // Window x follows the finger minus its grab offset inside the view, so the
                    // grabbed point stays under the finger.
                    layoutParams.x = rawX - touchX;
                    layoutParams.y = rawY - touchY - offsetY;
                    windowManager.updateViewLayout(layout, layoutParams);
                    moved = Math.abs(lastX - layoutParams.x) >= 2 ||
                            Math.abs(lastY - layoutParams.y) >= 2;
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastX = layoutParams.x;
                    lastY = layoutParams.y;

                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    // Vertical gap between the view's screen top and the window y. Example: y 50,
                    // finger 10 px into the view at raw y 120 gives offsetY 60; moving to raw 200
                    // sets y to 200 - 10 - 60 = 130.
                    offsetY = rawY - touchY - lastY;
                    moved = false;
                    break;
            }
            // False lets the view's own touch handling and click listener also process each event.
            return false;
        }
    }

    public void applyImageResource(Integer resId) {
        imageView.setImageResource(resId);
    }

    public void applyImageUrl(String url) {
        // The request is tied to the image view through Glide.with(view) and replaces any resource
        // image shown before.
        Glide.with(getInstance().imageView).load(url).into(imageView);
    }
}
