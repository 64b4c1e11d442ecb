package pl.jalnotix.view.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import pl.jalnotix.presenter.DrawableManager;

/**
 * A bitmap drawn with its top-left corner at (coordX, coordY). Its center and hit tests are worked
 * out from that corner and the bitmap size.
 */
public class ColorBall {
    // Сам рисунок
    private Bitmap bitmap;
    // Координаты мяча (X,Y)
    public int coordX;
    public int coordY;

    // Свойство, активный мяч (цепляем),
// или не активный
    public boolean active;

    /**
     * @param context
     * @param resDrawable - ресурс(картинка)
     * @param coord       - координаты
     */
    public ColorBall(Context context,
                     DrawableManager.MyDrawable resDrawable, Point coord) {
        coordX = 0;
        coordY = 0;
        // Параметр inJustDecodeBounds позволяет не загружать изображение, а извлечь сам размер конечного изображения.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This option is never passed to decodeResource, so the full bitmap is still loaded.
        options.inJustDecodeBounds = true;

        if (bitmap == null)
        {
// Получим Bitmap нашего ресурс
            bitmap = BitmapFactory.decodeResource(
                    context.getResources(), resDrawable.getResId());
        }
        // Получим координаты
        coordX = coord.x;
        coordY = coord.y;
// Пока выключен
        active = false;
    }

    // Возвращает объект Bitmap
    public Bitmap getBitmap() {
        return bitmap;
    }

    // Возвращает ширину картинки
    public int getWidth() {
        return bitmap.getWidth();
    }

    // Возвращает высоту картинки
    public int getHeight(){
        return bitmap.getHeight();
    }

    // Возвращает координаты центра ball по оси X
    public int getCenterX(){
        return coordX + bitmap.getWidth()/2;
    }
    // Возвращает координаты центра ball по оси Y
    public int getCenterY()
    {
        return coordY + bitmap.getHeight()/2;
    }

    // Центрирует ball относительно подданых координат
    public void setCenter(Point coord)
    {
         // Integer division rounds the half size down, so odd sizes shift the bitmap by half a
         // pixel.
         coordX = coord.x - bitmap.getWidth()/2;
         coordY = coord.y - bitmap.getHeight()/2;
    }

    // Возвращает расстояние до точки X,Y
    public int getDistance(int x, int y){
        // Measures from the top-left corner, not the center. For a corner at (0,0), the point
        // (3,4) gives 5.
        int dx = coordX - x;
        dx *= dx;
        int dy = coordY - y;
        dy *= dy;

        // The squared terms are int, so very large offsets can overflow before the square root is
        // taken.
        return (int)Math.sqrt(dx + dy);
    }
    // Возвращает среднее от ширины и высоты картинки
    public int getR(){
        // For a 40x60 bitmap this gives 50, which circleHavePoint uses as the radius.
        return (bitmap.getWidth() + bitmap.getHeight())/2;
    }

    /**
     * True when the point is strictly inside a circle around the center, with the radius from
     * getR.
     */
    public boolean circleHavePoint(int X, int Y){
        int centerX = getCenterX();
        int centerY = getCenterY();
        double radCircle = Math.sqrt((centerX-X)*(centerX-X) + (centerY-Y)*(centerY-Y));

        return (radCircle < getR());
    }

    /**
     * The edges count as inside, so the test covers width+1 by height+1 pixels.
     */
    public boolean rectHavePoint(int X, int Y){
        boolean firstCondition = (X >= coordX && X <= coordX + bitmap.getWidth());
        boolean secondCondition = (Y >= coordY && Y <= coordY + bitmap.getHeight());
        return firstCondition && secondCondition;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(getBitmap(), coordX, coordY, null);
    }
}
