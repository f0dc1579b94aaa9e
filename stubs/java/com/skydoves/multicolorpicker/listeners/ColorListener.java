// Stand-in for the MultiColorPicker library, written from its callers.
package com.skydoves.multicolorpicker.listeners;

import com.skydoves.multicolorpicker.ColorEnvelope;

public interface ColorListener {
    void onColorSelected(ColorEnvelope envelope);
}
