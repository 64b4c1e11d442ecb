/*
 * Runs the header's radio button and back button, which swap visibility as the radio and news
 * fragments open and close. init inflates the layout and, unless the app was killed, wires the
 * radio button; after a kill it restores the buttons for the saved view id. A radio click adds the
 * radio fragment and arms the back button. A back click removes that fragment and, if the news
 * fragment is open, re-arms the back button for news. The radio icon follows the player status
 * through manageRadioButtonIcon, and every click handler casts the Context to BaseActivity.
 */
package pl.jalnotix.view.customView;

import ChilliZET.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.util.AppConstants;
import pl.jalnotix.view.util.Message;
import pl.lorronia.player.Player;

public class CustomHeader extends RelativeLayout {

    boolean menuIsOpen = false;
    boolean appWasKill = false;
    int viewId;
    Context context;
    ImageView navigationButton, radioButton;
    RelativeLayout relativeLayout;

    public CustomHeader(final Context context, final AttributeSet attrs, final int defStyleAttr, boolean appWasKill, int viewId) {
        super(context, attrs, defStyleAttr);
        init(context, appWasKill, viewId);
    }

    public CustomHeader(final Context context, final AttributeSet attrs, boolean appWasKill, int viewId) {
        super(context, attrs);
        init(context, appWasKill, viewId);
    }

    public CustomHeader(final Context context, boolean appWasKill, int viewId) {
        super(context);
        init(context, appWasKill, viewId);
    }

    private void init(final Context ctx, boolean appWasKill, int viewId) {
        LayoutInflater.from(ctx).inflate(R.layout.custom_header, this, true);
        this.appWasKill = appWasKill;
        this.viewId = viewId;
        context = ctx;
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeBackground);
        navigationButton = (ImageView) findViewById(R.id.navigationButton);
        radioButton = (ImageView) findViewById(R.id.radioButton);
        // A normal start wires only the radio button; the back button gets its listener later from
        // the methods that open the radio or news fragment.
        if(!appWasKill)
            setRadioButton(ctx);
        else {
            Log.w(AppConstants.TAG, "ActiveView saved: " + viewId);
            // The radio screen gets its back button back. The news slider and the splash reset the
            // active view. Any other id leaves the buttons unset.
            switch (viewId) {
                case AppConstants.RADIO_FRAGMENT_VIEW_ID:
                    setNavigationButtonForAlarmFragmentAfterKillingApplicationInBackground(ctx);
                    break;
                case AppConstants.NEWS_SLIDER_FRAGMENT_VIEW_ID:
                case AppConstants.SPLASH_FRAGMENT_VIEW_ID:
                    setRadioButton(ctx);
                    ((BaseActivity) context).setActiveView(AppConstants.DEFAULT_FRAGMENT_VIEW_ID);
                    break;
        }
        }
    }

    /**
     * Back from the radio fragment restored after a kill: closes it and shows the radio button
     * again. If the news fragment is open, the back button then targets it.
     */
    public void setNavigationButtonForAlarmFragmentAfterKillingApplicationInBackground(final Context ctx) {
        // Unlike setNavigationButtonToRadioFragment, this back click calls setRadioButton rather
        // than only showing the radio button. The restore path in init never wired the radio
        // button's listener for this view id.
        navigationButton.setImageResource(R.mipmap.back_btn);
        radioButton.setVisibility(INVISIBLE);
        navigationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                menuIsOpen = false;
                manageRadioButtonIcon(ctx);
                // Hiding the back button first matters, because setNavigationButtonToNewsFragment
                // makes it visible again when news is still open.
                navigationButton.setVisibility(INVISIBLE);
                ((BaseActivity) context).removeFragment(AppConstants.RADIO_CONTAINER);
                setRadioButton(ctx);
                if (((BaseActivity) context).getNewsFragmentStatus())
                    setNavigationButtonToNewsFragment(ctx);}
        });
    }

    /**
     * Reapplies the icon and visibility and replaces the radio button's listener, so repeated
     * calls leave a single listener.
     */
    public void setRadioButton(final Context ctx){
        manageRadioButtonIcon(ctx);
        radioButton.setVisibility(VISIBLE);
        radioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // When offline, the click only shows a short disconnected message and leaves both
                // buttons as they are.
                if (((BaseActivity) context).isOnline()) {
                    menuIsOpen = true;
                    radioButton.setVisibility(INVISIBLE);
                    navigationButton.setVisibility(VISIBLE);
                    // The back button is armed before the fragment is added, so its next tap
                    // closes the radio fragment.
                    setNavigationButtonToRadioFragment(ctx);
                    ( (BaseActivity) context).addFragment(R.id.fragment_container, AppConstants.RADIO_FRAGMENT_VIEW_ID, AppConstants.CHANNELS_ANIM);
                    } else {
                    Message.showMessageShort(ctx.getResources().getString(R.string.disconnected), ctx);
                }
            }
        });
    }

    /**
     * Does not change the back button's visibility; the radio click makes it visible before
     * calling this.
     */
    public void setNavigationButtonToRadioFragment(final Context ctx){
                navigationButton.setImageResource(R.mipmap.back_btn);
                navigationButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        menuIsOpen = false;
                        manageRadioButtonIcon(ctx);
                        navigationButton.setVisibility(INVISIBLE);
                        ((BaseActivity) context).removeFragment(AppConstants.RADIO_CONTAINER);
                        radioButton.setVisibility(VISIBLE);
                        // If the news fragment is still open, the back button is re-armed and
                        // shown again so the next tap closes news.
                        if (((BaseActivity) context).getNewsFragmentStatus())
                            setNavigationButtonToNewsFragment(ctx);
                    }
                });

    }

    public void setNavigationButtonToNewsFragment(final Context ctx){
        navigationButton.setImageResource(R.mipmap.back_btn);
        navigationButton.setVisibility(VISIBLE);
        navigationButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                    menuIsOpen = false;
                    navigationButton.setVisibility(INVISIBLE);
                    manageRadioButtonIcon(ctx);
                    ((BaseActivity) context).removeFragment(AppConstants.NEWS_SLIDER_FRAGMENT_VIEW_ID);
                    radioButton.setVisibility(VISIBLE);
                    }
                });
            }

    public void setMenuStatus(final boolean status) {
        menuIsOpen = status;
    }

    /**
     * Playing shows the music icon, stopped the play icon, and offline the reconnect icon.
     */
    public void onRadioPlaying(final Context ctx) {
        radioButton.setImageDrawable(ctx.getResources().getDrawable(R.mipmap.music_btn_medium));
    }

    public void onRadioStopping(final Context ctx) {
        radioButton.setImageDrawable(ctx.getResources().getDrawable(R.mipmap.play_btn_medium));
    }

    public void onDisconnected(final Context ctx) {
        radioButton.setImageDrawable(ctx.getResources().getDrawable(R.mipmap.reconnect));
    }

    /**
     * Any failure while reading the player's status shows the stopped icon.
     */
    public void manageRadioButtonIcon(final Context ctx) { // czy ma ikonke odpowiednią do stream
        // When offline, the reconnect icon is shown without asking the player.
        if (((BaseActivity)ctx).isOnline()) {
            try{
                // A null or failure anywhere along the activity, service manager and player chain
                // is caught below. Only RADIO_IS_PLAYING gives the music icon; every other status
                // gives the play icon.
                int radioStatus = ((BaseActivity)ctx).getStreamServiceManager().getRadioPlayer().getRadioStatus();
                if (radioStatus == Player.RADIO_IS_PLAYING)
                    onRadioPlaying(ctx);
                else
                    onRadioStopping(ctx);
            } catch (Exception e) {
                onRadioStopping(ctx);
            }
        } else
            onDisconnected(ctx);
    }
}
