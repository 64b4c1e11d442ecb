/*
 * Shows the on-air programme panel: timing, title, two commentators, and either a channel image or
 * a stream icon. init inflates the layout into this view, caches its children and applies fonts
 * and the image size. initData then fills the texts from ScheduleData, while the two status
 * methods put a message in the timing line and clear the rest. The image methods load a picture by
 * a file name built from a prefix and a channel name, using the Context saved by init.
 */
package pl.jalnotix.view.customView;

import ChilliZET.app.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.jalnotix.model.ScheduleData;
import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.util.ImageCreator;

public class CustomAuditionPanel extends RelativeLayout {

    TextView auditionTiming, auditionTitle, firstCommentator, secondCommentator;
    ImageView channelImage, streamIcon;
    RelativeLayout mainPanel;
    Context ctx;
    boolean auditionImageSet = false;

    public CustomAuditionPanel(final Context context) {
        super(context);
        init(context);
    }

    public CustomAuditionPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomAuditionPanel(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context ctx) {
        // Attaches the layout to this view, so the findViewById calls below search its children.
        // Every constructor runs init, and the other methods rely on the fields it sets.
        LayoutInflater.from(ctx).inflate(R.layout.custom_audition_panel, this, true);
        this.ctx = ctx;
        auditionTiming = (TextView) findViewById(R.id.auditionTiming);
        auditionTitle = (TextView) findViewById(R.id.auditionTitle);
        firstCommentator = (TextView) findViewById(R.id.firstCommentator);
        secondCommentator = (TextView) findViewById(R.id.secondCommentator);
        channelImage = (ImageView) findViewById(R.id.channelImage);
        // This scale type is replaced by CENTER_CROP when setLayoutParametersForImage runs at the
        // end of init.
        channelImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mainPanel = (RelativeLayout) findViewById(R.id.main);
        streamIcon = (ImageView) findViewById(R.id.streamIcon);
        StyleManager.setSourceSansBoldWhiteFont(auditionTiming, ctx);
        StyleManager.setLibreBoldWhiteFont(auditionTitle, ctx);
        StyleManager.setSourceSansBoldGreenFont(firstCommentator, ctx);
        StyleManager.setSourceSansBoldGreenFont(secondCommentator, ctx);
        setLayoutParametersForImage(channelImage, ctx);
    }

    /**
     * scheduleData must not be null, because the timing and title lines read it outside any try.
     * With start 7 and finish 9 the timing reads "ON AIR 7:00 - 9:00".
     */
    public void initData(final ScheduleData scheduleData, final Context ctx) {
        auditionTiming.setText("ON AIR " + scheduleData.getStartTime() + ":00 - " + scheduleData.getFinishTime() + ":00");
        auditionTitle.setText(scheduleData.getName());
        // A NullPointerException thrown while reading a commentator blanks that line instead of
        // failing the whole call.
        try {
            firstCommentator.setText(scheduleData.getFirstCommentator());
        } catch (NullPointerException e) {
            firstCommentator.setText("");
        }
        try {
            secondCommentator.setText(scheduleData.getSecondCommentator());
        } catch (NullPointerException e) {
            secondCommentator.setText("");
        }
        if (!auditionImageSet) {
            auditionImageSet = true;
        }
    }

    /**
     * Clears the title and commentators; a later initData call restores all four texts.
     */
    public void setDisconnectedStatus(final Context ctx) {
        auditionTiming.setText(ctx.getResources().getString(R.string.disconnected));
        auditionTitle.setText("");
        firstCommentator.setText("");
        secondCommentator.setText("");
    }

    public void setWeakConnectionStatus(final Context ctx) {
        auditionTiming.setText(ctx.getResources().getString(R.string.weakInternetConnectionWarning));
        auditionTitle.setText("");
        firstCommentator.setText("");
        secondCommentator.setText("");
    }

    public void setLayoutParametersForImage(final ImageView image, final Context ctx) {
        // The height is two fifths of the screen width, with the integer division done first. A
        // screen 1080 px wide gives 1080/5 = 216, times 2 = 432 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (StyleManager.getScreenWidth(ctx) / 5) * 2);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    public void setChannelImage(final long prefix, final String channelName, final String panelPictureLink) {
        channelImage.setVisibility(View.VISIBLE);
        ImageCreator.createGraphicDrawableFromFile(createNameForChannelPanelBackgroundFile(prefix, channelName),
                panelPictureLink, channelImage, ctx, Color.BLACK);
    }

    /**
     * Shows the picture in the stream icon and hides the channel image, the reverse of
     * setChannelImage. Both methods derive the same file name from the same arguments.
     */
    public void setStreamIcon(final long prefix, final String channelName, final String panelPictureLink) {
        ImageCreator.createGraphicDrawableFromFile(createNameForChannelPanelBackgroundFile(prefix, channelName),
                panelPictureLink, streamIcon, ctx, Color.BLACK);
        channelImage.setVisibility(View.GONE);
    }

    private String createNameForChannelPanelBackgroundFile(final long prefix, final String channelName) {
        // A prefix of 12 and the channel Rock give "12_Rock".
        return prefix + "_" + channelName;
    }

    public void removeAuditionPanelView() {
        // Hides the inner main panel, not this view itself, so showAuditionPanelView can bring it
        // back.
        mainPanel.setVisibility(GONE);
    }

    public void showAuditionPanelView() {
        mainPanel.setVisibility(VISIBLE);
    }
}
