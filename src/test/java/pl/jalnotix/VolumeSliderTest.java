/*
 * Builds a slider directly and drives it with synthetic touches to check that the start value is
 * clamped, that setVolume reports through the listener, and that a drag only takes when the press
 * lands on the knob.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import pl.jalnotix.view.customView.VolumeSlider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolumeSliderTest {

    /**
     * Every touch lands at the slider's vertical middle, so only x decides whether it hits the
     * knob.
     */
    private static void touch(VolumeSlider slider, int action, int x) {
        slider.onTouchEvent(MotionEvent.obtain(0, 0, action, x, slider.getLayoutParams().height / 2, 0));
    }

    @Test
    public void knobIsSetAndDraggedWithinTheSliderAndReportsItsPercent() {
        List<Integer> reported = new ArrayList<>();
        // a start past 100 % is clamped
        VolumeSlider slider = new VolumeSlider(RuntimeEnvironment.getApplication(), reported::add, 150, 200);
        int width = slider.getLayoutParams().width;
        assertEquals(100, slider.getVolumePercent());
        slider.draw(new Canvas(Bitmap.createBitmap(width, slider.getLayoutParams().height, Bitmap.Config.ARGB_8888)));

        slider.setVolume(50);
        assertEquals("[50]", reported.toString());

        // a press beside the knob drags nothing
        touch(slider, MotionEvent.ACTION_DOWN, 0);
        touch(slider, MotionEvent.ACTION_MOVE, width);
        assertEquals(50, slider.getVolumePercent());

        // on the knob (at the middle now) it follows the finger, and stops at both ends
        touch(slider, MotionEvent.ACTION_DOWN, width / 2);
        // Dragging past the left edge to -50 reports 0 and past the right edge to width + 50
        // reports 100; the release reports nothing new and the move after it is ignored, so the
        // list ends at [50, 0, 100].
        touch(slider, MotionEvent.ACTION_MOVE, -50);
        touch(slider, MotionEvent.ACTION_MOVE, width + 50);
        touch(slider, MotionEvent.ACTION_UP, width + 50);
        touch(slider, MotionEvent.ACTION_MOVE, width / 2);
        assertEquals("[50, 0, 100]", reported.toString());
    }
}
