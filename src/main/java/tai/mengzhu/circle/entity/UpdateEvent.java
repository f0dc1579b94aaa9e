/*
 * Immutable. TextService hands text to TextFloatWindow.setText on the main thread.
 */
package tai.mengzhu.circle.entity;

/**
 * New text for the floating note.
 */
public class UpdateEvent {
    public final String text;

    public UpdateEvent(String text) {
        this.text = text;
    }
}
