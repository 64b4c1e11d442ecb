package pl.jalnotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.jalnotix.stub.StubServer;
import pl.jalnotix.view.activity.BaseActivity;

/**
 * Starts the app under Robolectric as a user would, online against the stub server on stubs/data, waits out the splash and writes a screenshot of
 * the main screen to target/main-screen.png (README: mvn -q test -Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws IOException {
        StubServer server = new StubServer(new File("stubs/data"));
        try {
            BaseActivity activity = AppHost.start(true);
            // Six seconds is well past the splash's three, so the main screen is up.
            AppHost.advance(6000);
            screenshot(activity, "target/main-screen.png");
        } finally {
            // Stopping in finally frees port 80 even when the start or the shot throws, so a later
            // server in this JVM can bind.
            server.stop();
        }
    }

    static void screenshot(BaseActivity activity, String file) throws IOException {
        View decorView = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        // a fade-in starts at its first frame: draw one, let it run, then draw the shot
        decorView.draw(new Canvas(bitmap));
        AppHost.advance(1000);
        decorView.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
