// Stand-in for the PickMediaLib library, written from its callers.
package com.quexin.pickmedialib.param;

public class MediaPickerParameter {
    public boolean imageOnly;
    public int max = 1;

    public MediaPickerParameter image() {
        imageOnly = true;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }
}
