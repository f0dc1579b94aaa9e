// Stand-in for the PickMediaLib library, written from its callers.
package com.quexin.pickmedialib.model;

public class MediaPickerResult {
    private final boolean picked;
    private final String path;

    public MediaPickerResult(boolean picked, String path) {
        this.picked = picked;
        this.path = path;
    }

    public boolean isPicked() { return picked; }
    public String getPath() { return path; }
}
