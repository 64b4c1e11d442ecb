/*
 * Shows the radio stations as a RecyclerView list and switches playback when a row is tapped. Each
 * row's click listener records the tapped name, redraws the list so that row is highlighted, and,
 * depending on the player state, points the radio manager, the listener's agent and the stream
 * service at the station picked by name from Database. It then updates the audition panel and
 * restarts the RDS feed. setRadioListAndAuditionPanel must run before any row is tapped, because
 * manageRdsData uses the player bar it stores.
 */
package pl.jalnotix.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.jalnotix.domain.model.RadioStation;
import pl.jalnotix.domain.useCase.Database;
import pl.jalnotix.view.customView.CustomAuditionPanel;
import pl.jalnotix.view.customView.CustomPlayerBar;
import pl.jalnotix.view.customView.radioList.CustomRadioListRow;
import pl.jalnotix.view.fragment.RadioFragment;
import pl.jalnotix.view.util.AppConstants;
import pl.lorronia.player.Player;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.RecyclerViewHolder> {

    // Views
    private CustomAuditionPanel customAuditionPanel;
    private CustomPlayerBar playerBar;

    // Data
    private ArrayList<RadioStation> channelsList;
    private RadioFragment view;

    /**
     * Name of the highlighted station. It is set on each tap and compared by exact string equality
     * with station names in onBindViewHolder.
     */
    private String currentRadioPlaying;

    // Stations that show the audition panel with schedule
    public static final String ZET_CHILLI_KATOWICE = "ZET Chilli online Katowice";
    public static final String ZET_CHILLI_KRAKÓW = "ZET Chilli online Kraków";
    public static final String ZET_CHILLI_WARSZAWA = "ZET Chilli online Warszawa";

    public RadioAdapter(RadioFragment fragment, String currentlyPlaying){
        this.channelsList = new ArrayList<>();
        this.view = fragment;
        this.currentRadioPlaying = currentlyPlaying;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a CustomRadioListRow built on the fragment's activity, which is the type
        // RecyclerViewHolder casts its item view to.
        return new RecyclerViewHolder(new CustomRadioListRow(view.getActivity()));
    }

    private View.OnClickListener getOnClickListener(final String radioName, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The highlight changes before the player state is checked, so a tapped row is
                // marked even when the player is in none of the three states below and no stream
                // starts.
                currentRadioPlaying = radioName;
                notifyDataSetChanged();

                // While playing or loading, the switch happens only if the tapped name differs
                // from the radio manager's current station, so tapping the current station again
                // does not restart it. The paused branch has no such check and restarts even the
                // same station. In every branch the order is: radio manager, panel, agent, stream
                // name, stream start, then RDS.
                if (view.getListener().getStreamServiceManager().getRadioPlayer().getRadioStatus() == Player.RADIO_IS_PLAYING) {

                    // Pierwszy sprawdzam, czy czasem nie jest jeszcze ustawiona
                    if(!view.getListener().getRadioManager().getRadioStation().getName()
                            .equals(radioName)) {
                        view.getListener().getRadioManager()
                                .setRadioStation(Database.getRadioStationAccordingToName(radioName));
                        manageAuditionPanelView(radioName, customAuditionPanel);
                        view.getListener().getGemiusAgent().initRadioStation(Database.getRadioStationAccordingToName(radioName));
                        view.getListener().getStreamServiceManager().setStreamName(radioName);
                        view.getListener().getStreamServiceManager().startStreamingRadio(
                                Database.getRadioStationAccordingToName(radioName).getStream().get(0), false);

                        manageRdsData(Database.getRadioStationAccordingToName(radioName).getRds());
                    }

                } else if (view.getListener().getStreamServiceManager().getRadioPlayer().getRadioStatus() == Player.RADIO_IS_LOADING) {

                    // Pierwszy sprawdzam, czy czasem nie jest jeszcze ustawiona
                    if(!view.getListener().getRadioManager().getRadioStation().getName()
                            .equals(radioName)) {
                        view.getListener().getRadioManager()
                                .setRadioStation(Database.getRadioStationAccordingToName(radioName));
                        manageAuditionPanelView(radioName, customAuditionPanel);
                        view.getListener().getGemiusAgent().initRadioStation(Database.getRadioStationAccordingToName(radioName));
                        view.getListener().getStreamServiceManager().setStreamName(radioName);
                        view.getListener().getStreamServiceManager().startStreamingRadio(
                                Database.getRadioStationAccordingToName(radioName).getStream().get(0), false);

                        manageRdsData(Database.getRadioStationAccordingToName(radioName).getRds());
                    }

                } else if (view.getListener().getStreamServiceManager().getRadioPlayer().getRadioStatus() == Player.RADIO_IS_PAUSED) {

                    view.getListener().getRadioManager()
                            .setRadioStation(Database.getRadioStationAccordingToName(radioName));
                    manageAuditionPanelView(radioName, customAuditionPanel);
                    view.getListener().getGemiusAgent().initRadioStation(Database.getRadioStationAccordingToName(radioName));
                    view.getListener().getStreamServiceManager().setStreamName(radioName);
                    view.getListener().getStreamServiceManager().startStreamingRadio(
                            Database.getRadioStationAccordingToName(radioName).getStream().get(0), false);

                    manageRdsData(Database.getRadioStationAccordingToName(radioName).getRds());
                }
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Any exception while binding, for example a missing station name, is printed, and the row
        // keeps whatever it showed before.
        try {
            View.OnClickListener onClickListener = getOnClickListener(channelsList.get(position).getName(), position);
            holder.customRadioListRow.initData(channelsList.get(position).getImgUrlMobile(),
                    channelsList.get(position).getName(), view.getActivity(), onClickListener);

            // Both branches are needed: after notifyDataSetChanged, hideWarning clears the mark
            // from the station that was current before.
            if (channelsList.get(position).getName().equals(currentRadioPlaying))
                holder.customRadioListRow.showWarning();
            else
                holder.customRadioListRow.hideWarning();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return channelsList.size();
    }

    public void setRadioListAndAuditionPanel(final ArrayList<RadioStation> channelsList,
                                final CustomAuditionPanel customAuditionPanel,
                                final CustomPlayerBar playerBar) {
        // Only the reference is stored; the adapter does not call notifyDataSetChanged here.
        this.channelsList = channelsList;
        Log.w(AppConstants.TAG, "Channels list size: " + channelsList.size());
        this.customAuditionPanel = customAuditionPanel;
        this.playerBar = playerBar;
    }

    /**
     * Example: "ZET Chilli online Kraków" takes the schedule branch, which shows the panel,
     * downloads the schedule and sets the channel status to false. Any other name takes the
     * default branch, which sets the panel image, removes the panel, stops the schedule downloads
     * and sets the status to true. Show and remove go through the fragment's panel, while the
     * customAuditionPanel argument is passed only to the schedule manager.
     */
    public void manageAuditionPanelView(final String radioName, final CustomAuditionPanel customAuditionPanel) {
        switch (radioName) {
            case RadioAdapter.ZET_CHILLI_KATOWICE:
            case RadioAdapter.ZET_CHILLI_KRAKÓW:
            case RadioAdapter.ZET_CHILLI_WARSZAWA:

                // Scheduler
                view.getCustomAuditionPanel().showAuditionPanelView();
                view.getCustomAuditionPanel().setStreamIcon(
                        Database.getRadioStationAccordingToName(radioName).getId(),
                        radioName,
                        Database.getRadioStationAccordingToName(radioName).getImgUrlMobile());

                view.getListener().getScheduleManager().getScheduleData(customAuditionPanel);
                view.getListener().getStreamServiceManager().setChannelStatus(false);
                break;

            default:

                // Ogolna belka
                view.getCustomAuditionPanel().setChannelImage(
                        Database.getRadioStationAccordingToName(radioName).getId(),
                        radioName,
                        Database.getRadioStationAccordingToName(radioName).getPanelImgUrl());
                view.getCustomAuditionPanel().removeAuditionPanelView();

                view.getListener().getScheduleManager().stopDownloadingScheduleData();
                view.getListener().getStreamServiceManager().setChannelStatus(true);
                break;
        }
    }

    /**
     * Old RDS downloads are stopped and the bar is cleared first, so data from the previous
     * station cannot overwrite the new one. This throws if playerBar has not been set yet.
     */
    public void manageRdsData(String rdsLink) {
        // Usuwam wszystkie stare powiazania
        view.getListener().getRadioManager().stopDownloadingRdsData();
        playerBar.clearRdsData(view.getActivity());
        view.getListener().getRadioManager().getRdsData(rdsLink, playerBar);
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CustomRadioListRow customRadioListRow;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The cast only holds for views made in onCreateViewHolder.
            customRadioListRow = (CustomRadioListRow) itemView;
        }
    }

}
