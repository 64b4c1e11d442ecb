/*
 * Draws a horizontal bar of fixed width at a top-left point (coordX, coordY) from three bitmaps: a
 * left cap, a middle tile repeated across, and a right cap. setDrawable must be called before
 * getHeight, getCenterY, setCenter or draw, because those read the decoded bitmaps. The height
 * comes from the middle tile alone.
 */
package pl.jalnotix.view.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import pl.jalnotix.presenter.DrawableManager;

public class ThreeSegBar
{
    public int coordX = 0;
    public int coordY = 0;
    private int width = 0;
    private Bitmap left_img;
    private Bitmap mid_img;
    private Bitmap right_img;

    Context context;

    public ThreeSegBar(Context con,Point point,int w)
    {
        context = con;
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        coordX = point.x;
        coordY = point.y;
        width = w;
    }

    public void setDrawable(DrawableManager.MyDrawable draw_left, DrawableManager.MyDrawable draw_mid, DrawableManager.MyDrawable draw_right)
    {
        left_img  = BitmapFactory.decodeResource(context.getResources(), draw_left.getResId());
        mid_img   = BitmapFactory.decodeResource(context.getResources(), draw_mid.getResId());
        right_img = BitmapFactory.decodeResource(context.getResources(), draw_right.getResId());
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return mid_img.getHeight();
    }

    public int getCenterX()
    {
        return coordX + getWidth()/2;
    }

    public int getCenterY()
    {
        return coordY + getHeight()/2;
    }

    /**
     * This turns a centre point into the top-left corner, so it needs setDrawable first for the
     * height.
     */
    public void setCenter(Point p)
    {
        coordX = p.x - getWidth()/2;
        coordY = p.y - getHeight()/2;
    }


    /**
     * Gives the Euclidean distance from the top-left corner, not from the centre, cut down to an
     * int.
     */
    public int getDistance(int x, int y)
    {
        return (int)Math.sqrt((coordX - x)*(coordX - x) + (coordY - y)*( coordY - y) );
    }


    /**
     * The tiles start at the left cap's right edge and go on while x < coordX + left + med_w. The
     * right cap goes where the loop stopped. Example: width 100, caps 10 each and tile 30 give
     * med_w 80, tiles at 10, 40 and 70, and the right cap at 100.
     */
    public void draw(Canvas canvas)
    {

        canvas.drawBitmap(left_img, coordX, coordY, null);
        int x;
        int med_w = width - left_img.getWidth() - right_img.getWidth();
        for(x = coordX + left_img.getWidth(); x < coordX + med_w + left_img.getWidth(); x += mid_img.getWidth())
            canvas.drawBitmap(mid_img, x, coordY, null);
        canvas.drawBitmap(right_img, x, coordY, null);


    }
}
