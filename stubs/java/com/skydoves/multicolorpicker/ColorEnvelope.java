// Stand-in for the MultiColorPicker library, written from its callers.
package com.skydoves.multicolorpicker;

import java.util.Locale;

public class ColorEnvelope {
    private final int color;
    public ColorEnvelope(int color) { this.color = color; }
    public int getColor() { return color; }
    public String getHtmlCode() { return String.format(Locale.ROOT, "%08X", color); }

    public int[] getArgb() {
        return new int[]{color >>> 24, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
    }
}
