/*
 * ImageSaver posts one of these to the main thread when a download ends.
 */
package tai.mengzhu.circle.util;

public interface DownloadCallback {
    void onSuccess(String filePath);

    void onFailure();
}
