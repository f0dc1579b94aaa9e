// Stand-in for the MultiColorPicker library, written from its callers.
package com.skydoves.multicolorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class FlagView extends FrameLayout {
    public FlagView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
    }

    public abstract void onRefresh(ColorEnvelope envelope);
}
