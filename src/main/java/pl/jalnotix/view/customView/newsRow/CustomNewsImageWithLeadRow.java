/*
 * News list row with a full-width image, a title and a lead text. The lead goes through
 * StringParser.parseLeadString and is coloured with leadColorFont. init binds the views and then
 * sizes the image and the click frame. Like the other rows, initData starts an image load only on
 * its first call per instance.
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
import pl.jalnotix.view.util.StringParser;

public class CustomNewsImageWithLeadRow extends RelativeLayout implements CustomNewsRow {
    ImageView newsImg;
    TextView newsTitle;
    TextView newsLead;
    LinearLayout frameClickArea;
    private boolean imagesLoaded = false;

    public CustomNewsImageWithLeadRow(Context context) {
        super(context);
        init(context);
    }

    public CustomNewsImageWithLeadRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNewsImageWithLeadRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.custom_news_one_image_row, this, true);
        newsTitle = (TextView) findViewById(R.id.newsTitle);
        newsLead = (TextView) findViewById(R.id.newsLead);
        newsImg = (ImageView) findViewById(R.id.newsImg);
        frameClickArea = (LinearLayout) findViewById(R.id.frameClickArea);
        // This must follow the findViewById calls, because the method also resizes frameClickArea.
        setLayoutParametersForImage(newsImg, ctx);

        StyleManager.setLibreRegularBlackFont(newsTitle, ctx);
        StyleManager.setSourceSansRegularFont(newsLead, ctx);
        newsLead.setTextColor(ctx.getResources().getColor(R.color.leadColorFont));

    }

    public void initData(String title, String lead, String imageUrl, View.OnClickListener onClickListener, Context ctx){
        newsTitle.setText(title);
        newsLead.setText(StringParser.parseLeadString(lead));
        // On later calls only the texts and listener change, and the first image stays.
        if(!imagesLoaded) {
            imagesLoaded = true;
            ImageCreator.createDrawable(imageUrl,newsImg,false);
        }

        // The frame shares the image's layout params, so the clickable area covers the image
        // region.
        frameClickArea.setOnClickListener(onClickListener);
    }

    @Override
    public void setLayoutParametersForImage(ImageView image, Context ctx) {
        // The height is a third of the screen height, so 1920 px gives 640 px. The margins are
        // rounded from the float dimension. Image and frame get the same params object, so they
        // overlap exactly, and CENTER_CROP fills it and crops the overflow.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, StyleManager.getScreenHeight(ctx) / 3);
        params.setMargins(Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)), Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)), Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)), Math.round(ctx.getResources().getDimension(R.dimen.global_left_margin)));
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameClickArea.setLayoutParams(params);

    }
}
