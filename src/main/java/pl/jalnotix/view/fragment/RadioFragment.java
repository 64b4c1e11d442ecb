/*
 * The radio screen, made of an audition panel, a player bar and a two-column channel grid.
 * onCreateView chooses the panel mode from whether a channel is on and looks up the current
 * station by the player's stream name. It then registers a stream-event listener and starts
 * playback on the first creation only. Stream events, resume and the player icon all lead to
 * onPlaying, onLoading, onStopping or onDisconnected, which update the bar and send analytics.
 * onResume restarts the RDS and schedule downloads that onPause stops.
 */
package pl.jalnotix.view.fragment;

import ChilliZET.app.R;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

import pl.jalnotix.ZETChilliApplication;
import pl.jalnotix.domain.service.RadioFragmentListener;
import pl.jalnotix.domain.useCase.Database;
import pl.jalnotix.presenter.PlayerBarManager;
import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.adapter.RadioAdapter;
import pl.jalnotix.view.customView.CustomAuditionPanel;
import pl.jalnotix.view.customView.CustomPlayerBar;
import pl.jalnotix.view.customView.LetterSpacingTextView;
import pl.jalnotix.view.util.AppConstants;
import pl.lorronia.player.Player;
import pl.lorronia.util.DataConstants;

public class RadioFragment extends BaseFragment implements PlayerBarManager {

    /**
     * Span count of the grid, so channels are laid out two per row.
     */
    public static final int LIST_COLUMN_NUMBER = 2;

    View radioFragmentLayout;

    protected GridLayoutManager gridLayoutManager;
    protected RecyclerView radioList;
    RadioAdapter radioAdapter;


    CustomAuditionPanel customAuditionPanel;
    CustomPlayerBar customPlayerBar;
    private LetterSpacingTextView radioListHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        radioFragmentLayout = inflater.inflate(R.layout.fragment_radio, container, false);

//      AUDITION PANEL
        customAuditionPanel = (CustomAuditionPanel) radioFragmentLayout.findViewById(R.id.auditionPanel);
//      PLAYER BAR
        customPlayerBar = (CustomPlayerBar) radioFragmentLayout.findViewById(R.id.playerBar);

        radioListHeader = (LetterSpacingTextView) radioFragmentLayout.findViewById(R.id.channelListHeader);
        StyleManager.setSourceSansBlackFont(radioListHeader, getActivity());

        radioList = (RecyclerView) radioFragmentLayout.findViewById(R.id.radioList);
        gridLayoutManager = new GridLayoutManager(getActivity(), LIST_COLUMN_NUMBER);
//      AUDITION PANEL
        if(listener.getStreamServiceManager().checkIsChannelOn())
        {
            // With a channel on, the audition view is removed and the panel shows the station's
            // panel image. Otherwise the audition view is shown with the mobile image and schedule
            // data is requested.
            customAuditionPanel.removeAuditionPanelView();
            try {
                // The station is looked up three times by the player's stream name. Any exception
                // here, such as a failed lookup, is printed and skipped, and the panel image stays
                // unset.
                customAuditionPanel.setChannelImage(Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()).getId(), Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()).getName(), Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()).getPanelImgUrl());
            }
            catch (Exception exception) {exception.printStackTrace();}

            // This lookup sits outside the try block, so its exceptions are not caught here.
            listener.getRadioManager().setRadioStation(Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()));

        }
        else
        {
            customAuditionPanel.showAuditionPanelView();
            try {
                customAuditionPanel.setStreamIcon(Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()).getId(), Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()).getName(), Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()).getImgUrlMobile());
            }
            catch (Exception exception) {exception.printStackTrace();}

            listener.getScheduleManager().getScheduleData(customAuditionPanel);
        }
        // Registered before the first start below, so the stream events that start produces reach
        // the handlers.
        registerRadioFragmentListener();
        // The radio manager's flag makes auto-start happen once. The first view creation sets it
        // and starts the station, and later recreations skip this block.
        if( !listener.getRadioManager().ifRadioWasTurnOn())
        {
            listener.getRadioManager().setRadioWasTurnOnStatus(true);
            startPlayingRadioStation();
        }

        radioList.setLayoutManager(gridLayoutManager);
        try {
            radioAdapter = new RadioAdapter(this, listener.getStreamServiceManager().getRadioPlayer().getStreamName());
        }
        catch (Exception e) {e.printStackTrace();}
        radioAdapter.setRadioListAndAuditionPanel(Database.getChannels(), customAuditionPanel, customPlayerBar);
        radioList.setAdapter(radioAdapter);

        Log.e(AppConstants.TAG, "RadioFragment creating view finish!");
        return radioFragmentLayout;
    }

    /**
     * Maps each stream event code from the service to its handler. Codes other than these four
     * DataConstants values are ignored.
     */
    public void registerRadioFragmentListener()
    {
        listener.getStreamServiceManager().initRadioFragmentListener(new RadioFragmentListener()
        {

            @Override
            public void onEvent(int action) {
                switch (action) {
                    case DataConstants.ON_PLAYING_STREAM_EVENT_TYPE:
                        onPlaying();
                        break;

                    case DataConstants.ON_LOADING_STREAM_EVENT_TYPE:
                        onLoading();
                        break;

                    case DataConstants.ON_STOPPING_STREAM_EVENT_TYPE:
                        onStopping();
                        break;

                    case DataConstants.ON_DISCONNECTED_STREAM_EVENT_TYPE:
                        onDisconnected();
                        break;

                }
            }
        });
    }

    /**
     * Called from onDestroy, so stream events stop reaching this fragment once it is destroyed.
     */
    public void unregisterRadioFragmentListener()
    {
        listener.getStreamServiceManager().unregisterRadioFragmentListener();
    }

    /**
     * If the player already has a station set, its stream is restarted with (null, false).
     * Otherwise the main channel is used: it is registered with Gemius and the radio manager, its
     * name becomes the stream name, its icon is shown and its first stream is played. Any
     * exception, including an empty stream list at get(0), is printed and the start is skipped.
     */
    public void startPlayingRadioStation()
    {
        try
        {
            if(listener.getStreamServiceManager().getRadioPlayer().checkIfRadioStationIsSet())
            {
                listener.getStreamServiceManager().startStreamingRadio(null, false);
            }
            else
            {
                listener.getGemiusAgent().initRadioStation(Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER));
                listener.getRadioManager().setRadioStation(Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER));
                listener.getStreamServiceManager().setStreamName(Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER).getName());

                customAuditionPanel.setStreamIcon(Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER).getId(),Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER).getName(), Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER).getImgUrlMobile() );

                listener.getStreamServiceManager().startStreamingRadio(Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER).getStream().get(0), false);
            }
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * Only stops the stream. Stopping the RDS download is left to the caller, as the player-icon
     * handler does.
     */
    public void stopPlayingRadioStation()
    {
        listener.getStreamServiceManager().stopStreamingRadio();
    }

    @Override
    public void onResume() {
        Log.e(AppConstants.TAG, "RadioFragment resuming...");
        super.onResume();

        try {
            // Set first, so that a failing step below still leaves the icon working.
            customPlayerBar.setListenerOnPlayerIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A toggle. When paused, it starts playback and requests RDS for the current
                    // station. When playing, it stops both. Any other status leaves the click
                    // without effect.
                    if(listener.getStreamServiceManager().getRadioPlayer().getRadioStatus() == Player.RADIO_IS_PAUSED)
                    {
                        startPlayingRadioStation();
                        try
                        {
                            listener.getRadioManager().getRdsData(listener.getRadioManager().getRadioStation().getRds(), customPlayerBar);
                            customPlayerBar.clearRdsData(getActivity());
                        }
                        catch (Exception e){Log.w(AppConstants.TAG, "Fail to start downloading rds data");}
                    }
                    else if(listener.getStreamServiceManager().getRadioPlayer().getRadioStatus() == Player.RADIO_IS_PLAYING)
                    {
                        stopPlayingRadioStation();
                        listener.getRadioManager().stopDownloadingRdsData();
                    }
                }
            });
            // Any status other than paused or playing counts as loading.
            if(listener.getStreamServiceManager().getRadioPlayer().getRadioStatus() == Player.RADIO_IS_PAUSED)
            {
                // Reusing the handlers redraws the bar, but it also sends their Gemius and Flurry
                // events again on every resume.
                onStopping();
                // When paused, the station and RDS are restored only if a stream is set.
                if(listener.getStreamServiceManager().checkIfRadioStreamIsSet())
                {
                    listener.getRadioManager().setRadioStation(Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()));
                    listener.getRadioManager().getRdsData(listener.getRadioManager().getRadioStation().getRds(), customPlayerBar);
                }
            }
            else if(listener.getStreamServiceManager().getRadioPlayer().getRadioStatus() == Player.RADIO_IS_PLAYING)
            {
                // The station is set before onPlaying because onPlaying reads its name for
                // analytics.
                listener.getRadioManager().setRadioStation(Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()));
                onPlaying();
                listener.getRadioManager().getRdsData(listener.getRadioManager().getRadioStation().getRds(), customPlayerBar);
            }
            else
            {
                // onLoading also reads the station name, so the station is set first. A
                // NullPointerException from the RDS request is only logged.
                listener.getRadioManager().setRadioStation(Database.getRadioStationAccordingToName(listener.getStreamServiceManager().getRadioPlayer().getStreamName()));
                onLoading();
                try
                {
                    listener.getRadioManager().getRdsData(listener.getRadioManager().getRadioStation().getRds(), customPlayerBar);
                }
                catch (NullPointerException e)
                {
                    Log.e(AppConstants.TAG, "Exception during returning to app after killing in background...");
                }
            }
        }
        catch (Exception exception){
            // After any failure above, RDS is requested once more for whatever station the radio
            // manager holds, and a second failure is only printed.
            exception.printStackTrace();
            try {
                listener.getRadioManager().getRdsData(listener.getRadioManager().getRadioStation().getRds(), customPlayerBar);
            }
            catch (Exception e) {e.printStackTrace();}
        }
        // The schedule polling that onPause stopped starts again for the city channels.
        if(!listener.getStreamServiceManager().checkIsChannelOn())
            listener.getScheduleManager().getScheduleData(customAuditionPanel);
        // Marks this screen as active and reports the screen view on every resume.
        listener.setActiveView(AppConstants.RADIO_FRAGMENT_VIEW_ID);
        ZETChilliApplication.getInstance().trackScreenView("Radio Screen");

        Log.e(AppConstants.TAG, "RadioFragment resuming finish!");
    }

    /**
     * Shows the progress bar and reports buffering. It logs the same Flurry event name as
     * onPlaying, but not as a timed event.
     */
    @Override
    public void onLoading() {
        customPlayerBar.setProgressBar();
        listener.getGemiusAgent().sendBufferingRadio();
        FlurryAgent.logEvent("Radio::Play::"+listener.getRadioManager().getRadioStation().getName());
    }

    @Override
    public void onPlaying() {
        customPlayerBar.setStopIcon();
        customPlayerBar.startAnimation();

        listener.getGemiusAgent().sendStartRadio();
        ZETChilliApplication.getInstance().trackEvent("chosenRadioCategory", "chosenRadioAction", listener.getRadioManager().getRadioStation().getName());
        // The true flag makes this a timed Flurry event.
        FlurryAgent.logEvent("Radio::Play::" + listener.getRadioManager().getRadioStation().getName(), true);
    }

    @Override
    public void onStopping() {
        customPlayerBar.setPlayIcon();
        customPlayerBar.stopAnimation();

        listener.getGemiusAgent().sendCompletedRadio();
        FlurryAgent.logEvent("Radio::Play::" + listener.getRadioManager().getRadioStation().getName());
    }
    
    @Override
    public void onDisconnected() {
        customPlayerBar.setDisconnectedIcon();
    }

    /**
     * Stops the RDS and schedule downloads that onResume starts again.
     */
    @Override
    public void onPause() {
        listener.getRadioManager().stopDownloadingRdsData();
        listener.getScheduleManager().stopDownloadingScheduleData();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRadioFragmentListener();
    }

    /**
     * Null until onCreateView has run.
     */
    public CustomAuditionPanel getCustomAuditionPanel()
    {
        return this.customAuditionPanel;
    }
}
