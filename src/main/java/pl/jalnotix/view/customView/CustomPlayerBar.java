/*
 * Shows the now-playing bar: it inflates its own layout, styles its texts and lets the caller
 * switch between song info, RDS loading and disconnected text, and between play, pause, reconnect
 * and progress states of the button. Every constructor runs init, so the child views are bound
 * before any setter can be called. The progress bar and the button icon take turns. setProgressBar
 * hides the icon. setStopIcon and setDisconnectedIcon hide the progress bar and show the icon
 * again. The spinner starts and stops through runnables posted to its view.
 */
package pl.jalnotix.view.customView;

import ChilliZET.app.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.jalnotix.model.SongData;
import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.util.StringParser;

public class CustomPlayerBar extends RelativeLayout {

    TextView header;
    TextView songTitle;
    TextView songArtist;
    ProgressBar progressBar;
    ImageView animation;
    ImageView playerIcon;

    public CustomPlayerBar(Context context) {
        super(context);
        init(context);
    }

    public CustomPlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, which is
     * why the findViewById calls below find them.
     */
    public void init(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.custom_player_bar, this, true);
        header = (TextView) findViewById(R.id.header);
        songTitle = (TextView) findViewById(R.id.songTitle);
        songArtist = (TextView) findViewById(R.id.songArtist);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        playerIcon = (ImageView) findViewById(R.id.playerButton);

        // The spinner starts hidden, and only setProgressBar shows it.
        progressBar.setVisibility(INVISIBLE);
        animation = (ImageView) findViewById(R.id.animation);

        StyleManager.setSourceSansBoldWhiteFont(header, ctx);
        StyleManager.setLibreBoldWhiteFont(songTitle, ctx);
        StyleManager.setSourceSansRegularGreyFont(songArtist, ctx);

        // Only the header and artist get the small size; the title keeps the size from the layout.
        header.setTextSize(StyleManager.auditionPanelSmallFontSize);
        songArtist.setTextSize(StyleManager.auditionPanelSmallFontSize);
    }

    /**
     * Starting runs in a runnable posted to the spinner view, so it happens after the visibility
     * change. The isRunning check makes repeated calls harmless.
     */
    public void startAnimation(){
        animation.setVisibility(VISIBLE);
        animation.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable spinnerAnim = (AnimationDrawable) animation.getBackground();
                if(!spinnerAnim.isRunning()) {
                    spinnerAnim.start();
                }
            }
        });
    }

    /**
     * This hides the spinner first and then stops its AnimationDrawable only if it is running, so
     * calling it twice does nothing more.
     */
    public void stopAnimation(){
        animation.setVisibility(GONE);
        animation.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable spinnerAnim = (AnimationDrawable) animation.getBackground();
                if(spinnerAnim.isRunning()) {
                    spinnerAnim.stop();
                }
            }
        });
    }

    /**
     * Artist and title pass through StringParser.parseLeadString before display, and the header
     * switches to the now-playing string.
     */
    public void initData(SongData songData, Context ctx){
        header.setText(ctx.getResources().getString(R.string.nowPlaying));
        songArtist.setText(StringParser.parseLeadString(songData.getArtist()));
        songTitle.setText(StringParser.parseLeadString(songData.getSongTitle()));
    }

    /**
     * This puts the loading text in the header and empties both song lines until new data reaches
     * initData.
     */
    public void clearRdsData(Context ctx){
        header.setText(ctx.getResources().getString(R.string.rdsLoading));
        songArtist.setText("");
        songTitle.setText("");
    }

    public void setDisconnectedStatus(Context ctx){
        header.setText(ctx.getResources().getString(R.string.disconnected));
        songArtist.setText("");
        songTitle.setText("");
    }

    public void setPlayIcon(){
        playerIcon.setImageResource(R.mipmap.play_btn_large);
    }

    /**
     * The spinner replaces the button. The icon image is left as it is and is only hidden.
     */
    public void setProgressBar(){
        progressBar.setVisibility(VISIBLE);
        playerIcon.setVisibility(INVISIBLE);
    }

    public void setStopIcon() {
        progressBar.setVisibility(INVISIBLE);
        playerIcon.setImageResource(R.mipmap.pause_btn_large);
        playerIcon.setVisibility(VISIBLE);
    }

    public void setDisconnectedIcon() {
        progressBar.setVisibility(INVISIBLE);
        playerIcon.setImageResource(R.mipmap.reconnect);
        playerIcon.setVisibility(VISIBLE);
    }

    /**
     * Only the button icon gets the listener, not the rest of the bar.
     */
    public void setListenerOnPlayerIcon(View.OnClickListener listenerOnPlayerIcon) {
        playerIcon.setOnClickListener(listenerOnPlayerIcon);
    }
}
