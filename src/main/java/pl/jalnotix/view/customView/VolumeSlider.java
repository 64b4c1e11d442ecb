/*
 * Horizontal volume slider: a ColorBall knob dragged along two ThreeSegBar tracks, lit left of the
 * knob and dark right of it. The knob's position goes to OnChangedValue as a percent. Only the
 * four-argument constructor calls init. The other constructors leave the knob and bars null, so
 * init must run before any draw or touch. init sizes the view and places the tracks and knob.
 * onTouchEvent moves the knob and calls the callback. onDraw clips each track to its side of the
 * knob centre.
 */
package pl.jalnotix.view.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import pl.jalnotix.presenter.DrawableManager;

public class VolumeSlider extends RelativeLayout
{
    private ColorBall ball = null;
    private ThreeSegBar bar_light = null;
    private ThreeSegBar bar_dark = null;
    private int height = 0;
    private int width = 0;

    private OnChangedValue changedAction;


    public VolumeSlider(Context context) {
        super(context);
    }

    public VolumeSlider(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public VolumeSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VolumeSlider(Context c, OnChangedValue action, int startPercent, int w) {
        super(c);
        init(c,action,startPercent,w);
    }

    public void init(Context c, OnChangedValue action, int startPercent, int w) {

        changedAction = action;

        // The start percent is clamped to 0..100 before it places the knob.
        if(startPercent < 0)
            startPercent = 0;

        if(startPercent > 100)
            startPercent = 100;

        ball = new ColorBall(c, DrawableManager.volume_slider_ball, new Point(0, 0));

        Bitmap mid_img  = BitmapFactory.decodeResource(c.getResources(), DrawableManager.volume_slider_light_m.getResId());
        // Rounds w up to a whole number of middle tiles, always adding one tile. With a 30 px
        // tile, w=100 gives (3+1)*30=120, and w=90 also gives 120.
        this.width = (w/mid_img.getWidth() + 1) * mid_img.getWidth();

        bar_light = new ThreeSegBar(c, new Point(0, 0),this.width);
        bar_light.setDrawable( DrawableManager.volume_slider_light_l, DrawableManager.volume_slider_light_m, DrawableManager.volume_slider_light_r);

        bar_dark = new ThreeSegBar(c, new Point(0, 0),this.width);
        bar_dark.setDrawable( DrawableManager.volume_slider_dark_l, DrawableManager.volume_slider_dark_m, DrawableManager.volume_slider_dark_r);

        // The view height is the larger of track and knob heights, so both fit when centred on
        // height/2.
        this.height = bar_light.getHeight() > ball.getHeight() ?
                                    bar_light.getHeight() :
                                    ball.getHeight();

        // Both tracks span the full width and are centred on height/2. The dark one uses
        // bar_light's width, which equals its own.
        bar_light.setCenter(new Point( bar_light.getWidth()/2, this.height/2));
        bar_dark.setCenter(new Point(bar_light.getWidth()/2, this.height/2));

        // Maps the percent onto knob centres from ballW/2 to width-ballW/2. Example: width 120,
        // knob 20, 50% gives 10 + 100*50/100 = 60.
        ball.setCenter(new Point(ball.getWidth()/2 + (width - ball.getWidth())*startPercent/100, this.height/2));

        setFocusable(true);

        LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        // ViewGroups skip onDraw by default, and this turns drawing on so the tracks and knob
        // appear.
        setWillNotDraw(false);
        invalidate();
    }

    public interface OnChangedValue{
        public void onValue(int newValue);
    }

    public void setAction(OnChangedValue action){
        changedAction = action;
    }

    /**
     * Uses the same mapping as init but does not clamp. The callback gets the percent read back
     * from the knob, after integer rounding both ways. changedAction must be set.
     */
    public void setVolume(int volume){
        ball.setCenter(new Point(ball.getWidth()/2 + (width - ball.getWidth())*volume/100, this.height/2));
        changedAction.onValue(getVolumePercent());
        setWillNotDraw(false);
        invalidate();
    }

    final int offX = 15;

    /**
     * Each REPLACE clip discards the previous one. The dark bar shows from the knob centre to the
     * right edge, the light bar from 0 to the knob centre, and the knob is drawn with the full
     * view clip.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // dark bar right of the knob, light bar left of it
        canvas.clipRect(ball.getCenterX(), 0, width, canvas.getHeight(), Region.Op.REPLACE);
        bar_dark.draw(canvas);


        canvas.clipRect(0,0 , ball.getCenterX(),this.height,  Region.Op.REPLACE);
        bar_light.draw(canvas);

        canvas.clipRect(0,0,width,this.height, Region.Op.REPLACE);
        ball.draw(canvas);



    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int eventaction = event.getAction();

        int X = (int)event.getX();
        int Y = (int)event.getY();
        switch (eventaction ) {
            // A drag starts only when the touch lands inside the knob's rect. Touching the track
            // elsewhere does not move the knob.
            case MotionEvent.ACTION_DOWN:
                ball.active = false;
                if(ball.rectHavePoint(X, Y))
                {
                    ball.active = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if(ball.active)
                {
                    // X is clamped so the knob stays inside the view. Y is ignored, so the knob
                    // stays on height/2.
                    if(X < ball.getWidth()/2)
                        X = ball.getWidth()/2;
                    if(X > -ball.getWidth()/2 + width)
                        X = -ball.getWidth()/2 + width;

                    ball.setCenter(new Point(X, this.height/2));
                }

                // The callback fires on every move while dragging, not only when the finger lifts.
                if(ball.active){
                    changedAction.onValue(getVolumePercent());
                }


                break;

            case MotionEvent.ACTION_UP:
                ball.active = false;

                break;
        }
        invalidate();
        // Returning true takes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    /**
     * Reverses the placement mapping: (centre - ballW/2)*100/(width - ballW). Centre 60, knob 20,
     * width 120 gives 50*100/100 = 50.
     */
    public int getVolumePercent()
    {
        return (ball.getCenterX() - ball.getWidth()/2)*100/(width - ball.getWidth());
    }
}
