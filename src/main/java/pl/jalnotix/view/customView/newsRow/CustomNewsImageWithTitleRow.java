/*
 * News list row with a full-width image under a title, without a lead. init binds the views, sizes
 * the image and the click frame, and sets the title font. initData sets the title and the listener
 * on each call but starts an image load only on the first call per instance, because of
 * imagesLoaded.
 */
package pl.jalnotix.view.customView.newsRow;

import ChilliZET.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.util.ImageCreator;

public class CustomNewsImageWithTitleRow extends RelativeLayout implements CustomNewsRow {

    ImageView newsImg;
    TextView newsTitle;
    LinearLayout frameClickArea;
    private boolean imagesLoaded = false;


    public CustomNewsImageWithTitleRow(Context context) {
        super(context);
        init(context);
    }

    public CustomNewsImageWithTitleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNewsImageWithTitleRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.custom_news_image_with_title_row, this, true);
        newsTitle = (TextView) findViewById(R.id.newsTitle);
        newsImg = (ImageView) findViewById(R.id.newsImg);
        frameClickArea = (LinearLayout) findViewById(R.id.frameClickArea);
        // This needs frameClickArea bound already, because it resizes the frame too.
        setLayoutParametersForImage(newsImg, ctx);
        StyleManager.setLibreRegularBlackFont(newsTitle, ctx);


    }

    public void initData(String title, String imageUrl, View.OnClickListener onClickListener, Context ctx){
        newsTitle.setText(title);
        // Reused rows keep their first image even when given another URL.
        if(!imagesLoaded) {
            imagesLoaded = true;
            ImageCreator.createDrawable(imageUrl,newsImg,false);
        }
        // The listener sits on the frame, which has the image's bounds, so taps on the image area
        // reach it.
        frameClickArea.setOnClickListener(onClickListener);
    }

    @Override
    public void setLayoutParametersForImage(ImageView image, Context ctx) {
        // The image is a third of the screen height (1920 px gives 640 px) and uses the margin
        // dimension rounded on every side. The same params object sizes the frame, so it lies
        // exactly over the image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, StyleManager.getScreenHeight(ctx) / 3);
        params.setMargins(Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)), Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)), Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)), Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)));
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameClickArea.setLayoutParams(params);
    }
}
