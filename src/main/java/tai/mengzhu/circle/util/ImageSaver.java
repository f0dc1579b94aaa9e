/*
 * Downloads a URL into a public storage folder on a new thread per call and reports back on the
 * main thread. Both entry points only choose the folder and file name, then hand off to save,
 * which fetches the data, writes the file and calls back.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL off the main thread into public storage and calls back on the main thread.
 */
public class ImageSaver {

    public static class Downloader {
        /**
         * An image, saved under the URL's file name.
         */
        public static void download(Context context, String url, DownloadCallback callback) {
            // The file is named after the URL's last path segment, e.g. "a.jpg" for
            // ".../img/a.jpg".
            save(url, Environment.DIRECTORY_PICTURES, Uri.parse(url).getLastPathSegment(), callback);
        }
    }

    /**
     * A ringtone, saved under its title with the URL's extension.
     */
    public static void download(Context context, String url, String title, DownloadCallback callback) {
        String name = Uri.parse(url).getLastPathSegment();
        // E.g. title "Bell" with ".../x/ring.mp3" saves "Bell.mp3". With no dot in the last
        // segment, the name is just "Bell".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        save(url, Environment.DIRECTORY_RINGTONES, title + (dot < 0 ? "" : name.substring(dot)), callback);
    }

    private static void save(String url, String directory, String name, DownloadCallback callback) {
        // The handler is made here but bound to the main looper, so callbacks land on the main
        // thread whichever thread called.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(directory);
            File file = new File(dir, name);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 counts as a failure before the folder is made or the
                // file is opened.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                dir.mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop. The data is
                    // copied 8 KB at a time.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Both streams are closed before this point, so the file is complete when
                // onSuccess runs.
                main.post(() -> callback.onSuccess(file.getAbsolutePath()));
            } catch (Exception e) {
                // Removes a partly written file; a file of the same name that was there before is
                // deleted as well.
                file.delete();
                main.post(callback::onFailure);
            }
        }).start();
    }
}
