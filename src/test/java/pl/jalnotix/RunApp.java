package pl.jalnotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import pl.jalnotix.view.activity.BaseActivity;

/**
 * Starts the app under Robolectric as a user would, waits out the splash and writes a screenshot of
 * the main screen to target/main-screen.png (README: mvn -q test -Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws IOException {
        BaseActivity activity = AppHost.start(false);
        AppHost.advance(4000);
        screenshot(activity, "target/main-screen.png");
    }

    static void screenshot(BaseActivity activity, String file) throws IOException {
        View decorView = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
