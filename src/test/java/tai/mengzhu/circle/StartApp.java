/*
 * Opens one screen of the app under Robolectric for a manual look rather than an assertion. The
 * screen's class name and its intent extras are read from system properties, and the activity is
 * set up with that intent. Its visible texts are printed depth-first and its decor view is drawn
 * into a bitmap. The run fails only if the class is missing, the screen throws during setup, or
 * the image can't be written.
 */
package tai.mengzhu.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app here as Android would: App, then the screen named by -Dscreen (default MainActivity)
 * with the extras of -Dextra=key=value[,key=value]; prints the screen's texts and saves target/screen.png.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dscreen=ClockActivity -Dextra=type=2
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "MainActivity");
        // MainActivity sits in the base package; every other screen name is looked up in the
        // activty package.
        String name = screen.equals("MainActivity") ? "tai.mengzhu.circle.MainActivity" : "tai.mengzhu.circle.activty." + screen;
        Intent intent = new Intent().setClassName("com.timedksi.ldie", name);
        // An empty -Dextra splits into a single empty pair with no '=', which the length check
        // skips.
        for (String pair : System.getProperty("extra", "").split(",")) {
            // Limit 2 keeps any further '=' in the value, so a=b=c gives key a and value b=c.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                // Whole numbers, including negatives such as -1, become int extras, and anything
                // else, such as 2.5, becomes a string. A digit string too long for an int makes
                // parseInt throw.
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        print(root);
        // Sized to the decor view as setup() laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create a
        // missing target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // QMUIQQFaceView is not a TextView, so its text is read through its own getter.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
