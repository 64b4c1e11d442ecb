/*
 * Static catalogue of drawable resource ids for the volume slider. Each id is wrapped in a
 * MyDrawable, so callers pass one typed value instead of a bare int. There are light and dark sets
 * of three pieces each, plus the ball.
 */
package pl.jalnotix.presenter;

import ChilliZET.app.R;

/**
 * The images the volume slider draws itself from.
 */
public class DrawableManager {

    /**
     * Only stores the resource id; loading the image is left to the caller of getResId.
     */
    public static class MyDrawable {
        private final int resId;

        public MyDrawable(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * Built once, when the class is first used. The light and dark sets have the same three
     * suffixes, so a caller can switch theme by swapping the prefix.
     */
    public static final MyDrawable volume_slider_light_l = new MyDrawable(R.drawable.volume_slider_light_l);
    public static final MyDrawable volume_slider_light_m = new MyDrawable(R.drawable.volume_slider_light_m);
    public static final MyDrawable volume_slider_light_r = new MyDrawable(R.drawable.volume_slider_light_r);
    public static final MyDrawable volume_slider_dark_l = new MyDrawable(R.drawable.volume_slider_dark_l);
    public static final MyDrawable volume_slider_dark_m = new MyDrawable(R.drawable.volume_slider_dark_m);
    public static final MyDrawable volume_slider_dark_r = new MyDrawable(R.drawable.volume_slider_dark_r);
    public static final MyDrawable volume_slider_ball = new MyDrawable(R.drawable.volume_slider_ball);
}
