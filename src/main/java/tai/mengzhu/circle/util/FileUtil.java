/*
 * Hands out files in the app's private files directory, creating them empty on first use.
 */
package tai.mengzhu.circle.util;

import java.io.File;
import java.io.IOException;

import tai.mengzhu.circle.App;

public class FileUtil {

    /**
     * The named file in the app's own storage, or null when it can't be made.
     */
    public static File createFile(String name) {
        File file = new File(App.getContext().getFilesDir(), name);
        try {
            // An existing file is returned as it is, with its content kept. createNewFile throws
            // IOException when the name points into a folder that doesn't exist, and the result is
            // then null.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
