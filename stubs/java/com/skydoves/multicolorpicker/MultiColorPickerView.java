// Stand-in for the MultiColorPicker library, written from its callers.
package com.skydoves.multicolorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.skydoves.multicolorpicker.listeners.ColorListener;

public class MultiColorPickerView extends FrameLayout {
    private Drawable palette;
    private ColorListener listener;
    private FlagView flag;
    private Bitmap cache;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float selX = -1, selY;
    public MultiColorPickerView(Context context) { this(context, null); }

    public MultiColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setPaletteAndListener(Drawable palette, ColorListener l) {
        listener = l;
        setPaletteDrawable(palette);
    }

    public void setPaletteDrawable(Drawable palette) {
        this.palette = palette;
        cache = null;
        invalidate();
    }

    public void setFlagView(FlagView f) {
        removeView(flag);
        flag = f;
        f.setVisibility(INVISIBLE);
        addView(f, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSelectedAlpha(float alpha) {
        paint.setAlpha(Math.round(alpha * 255));
        invalidate();
    }

    @Override protected void onSizeChanged(int w, int h, int ow, int oh) { cache = null; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (palette != null) {
            palette.setBounds(0, 0, getWidth(), getHeight());
            palette.draw(canvas);
        }
        if (selX >= 0) canvas.drawCircle(selX, selY, 12, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX(), y = (int) e.getY(), w = getWidth(), h = getHeight(), a = e.getActionMasked();
        if (palette == null || x < 0 || y < 0 || x >= w || y >= h || a > MotionEvent.ACTION_MOVE) return true; // DOWN, UP, MOVE only
        if (cache == null) {
            cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            palette.setBounds(0, 0, w, h);
            palette.draw(new Canvas(cache));
        }
        selX = x;
        selY = y;
        invalidate();
        ColorEnvelope env = new ColorEnvelope(cache.getPixel(x, y));
        if (listener != null) listener.onColorSelected(env);
        if (flag != null) {
            flag.setX(Math.max(0, Math.min(x - flag.getWidth() / 2f, w - flag.getWidth())));
            flag.setY(Math.max(0, y - flag.getHeight() - 24));
            flag.setVisibility(VISIBLE);
            flag.onRefresh(env);
        }
        return true;
    }
}
