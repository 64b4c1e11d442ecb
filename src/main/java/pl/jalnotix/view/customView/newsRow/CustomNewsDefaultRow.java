/*
 * News list row with a square thumbnail and a title. init inflates the layout, binds the views and
 * sizes the image. initData sets the title and the click listener and starts the image load.
 * Because of imagesLoaded, a row starts an image load only on its first initData. Later calls with
 * another URL change the title and listener but not the image.
 */
package pl.jalnotix.view.customView.newsRow;

import ChilliZET.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.util.ImageCreator;

public class CustomNewsDefaultRow extends RelativeLayout implements CustomNewsRow {
    private ImageView newsImg;
    private TextView newsTitle;
    private FrameLayout clickableArea;
    boolean imagesLoaded =false;

    public CustomNewsDefaultRow(Context context) {
        super(context);
        init(context);
    }

    public CustomNewsDefaultRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNewsDefaultRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.custom_news_default_row, this, true);
        newsTitle = (TextView) findViewById(R.id.newsTitle);
        newsImg = (ImageView) findViewById(R.id.newsImg);
        clickableArea = (FrameLayout) findViewById(R.id.clickableArea);
        StyleManager.setLibreRegularBlackFont(newsTitle, ctx);

        // Any exception while sizing the image is printed and swallowed, so the row is still
        // built.
        try {
            setLayoutParametersForImage(newsImg,ctx);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void initData(String title, String imageUrl, View.OnClickListener onClickListener, Context ctx){
        newsTitle.setText(title);
        clickableArea.setOnClickListener(onClickListener);
        // The image starts loading at most once per row instance.
        if(!imagesLoaded) {
            imagesLoaded = true;
            ImageCreator.createDrawable(imageUrl,newsImg,true);
        }
    }

    @Override
    public void setLayoutParametersForImage(ImageView image, Context ctx) {
        // The square's side is a quarter of the screen width, so 1080 px gives 270 px. The same
        // margin dimension is applied to all four sides as whole pixels. FIT_XY stretches the
        // image to the square whatever its aspect.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(StyleManager.getScreenWidth(ctx) /4, StyleManager.getScreenWidth(ctx) / 4);
        params.setMargins(ctx.getResources().getDimensionPixelSize(R.dimen.global_left_margin), ctx.getResources().getDimensionPixelSize(R.dimen.global_left_margin), ctx.getResources().getDimensionPixelSize(R.dimen.global_left_margin), ctx.getResources().getDimensionPixelSize(R.dimen.global_left_margin));
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
