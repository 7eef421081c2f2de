// Stand-in for the Android host (run by the README's start command): starts the backend stand-in,
// then, under Robolectric, the Application and the launcher activity that the manifest names;
// prints what the first screen shows and saves a screenshot to target/start.png.
package standin.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.server.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty("server.url", backend.url());
        System.out.println("backend stand-in: " + backend.url());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        // Lets the first screen's server calls and image loads finish (the clock stays put, so
        // nothing that waits on it moves on).
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !loaded(activity.getWindow().getDecorView()); ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("launcher activity: " + cls.getName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        backend.stop();
    }

    /** Whether every shown image view has its picture. */
    private static boolean loaded(View v) {
        if (v.getVisibility() != View.VISIBLE) return true;
        if (v instanceof ImageView && ((ImageView) v).getDrawable() == null) return false;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!loaded(((ViewGroup) v).getChildAt(i))) return false;
        }
        return true;
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t.length() > 0) System.out.println(indent + v.getClass().getSimpleName() + ": " + t);
            else if (h != null && h.length() > 0) System.out.println(indent + v.getClass().getSimpleName() + " (hint): " + h);
        } else if (v instanceof ImageView) {
            System.out.println(indent + "image" + (v.getContentDescription() != null ? ": " + v.getContentDescription() : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
