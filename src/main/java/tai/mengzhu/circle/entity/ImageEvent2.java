/*
 * Immutable. TextService uses resId whenever it is not -1 and looks at path only otherwise.
 */
package tai.mengzhu.circle.entity;

/**
 * A picture for the floating note: a drawable id (-1 for none) or a file path ("" for none).
 */
public class ImageEvent2 {
    public final int resId;
    public final String path;

    public ImageEvent2(int resId, String path) {
        this.resId = resId;
        this.path = path;
    }
}
