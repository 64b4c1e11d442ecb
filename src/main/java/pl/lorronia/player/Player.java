/*
 * Base playback state around one MediaPlayer. playPlayer and stopPlayer move radioStatus between
 * the three status constants and report each change twice: as an event to streamService and as a
 * state change to notificationLayoutManager. The player, service and notification manager are not
 * set here, so a subclass must assign them before these methods run. stopPlayer also releases the
 * player and drops the reference, leaving mediaPlayer null until a new one is built.
 */
package pl.lorronia.player;

import android.media.MediaPlayer;
import android.util.Log;

import pl.lorronia.stream.NotificationLayoutManager;
import pl.lorronia.stream.StreamService;
import pl.lorronia.util.DataConstants;

public class Player {

    /**
     * Starts at 0, which equals RADIO_IS_PAUSED, until a setter changes it.
     */
    protected int radioStatus;
    public static final int RADIO_IS_PAUSED = 0;
    public static final int RADIO_IS_LOADING = 1;
    public static final int RADIO_IS_PLAYING = 2;
    protected MediaPlayer mediaPlayer = null;
    protected NotificationLayoutManager notificationLayoutManager;

    protected StreamService streamService;

    /**
     * Only stored and read back here; nothing in this class acts on it.
     */
    boolean stopOnCalling = false;

    public boolean isStopOnCalling() {
        return stopOnCalling;
    }

    public void setStopOnCalling(boolean stopOnCalling) {
        this.stopOnCalling = stopOnCalling;
    }

    public void killRadioPlayer() {
        stopPlayer();
    }

    public boolean playPlayer() {

        boolean error = false;

        // Any Throwable counts as failure, including a null mediaPlayer or one not yet prepared,
        // and moves the status to paused instead of playing.
        try {
            mediaPlayer.start();
        } catch (Throwable exp) {
            error = true;
        }

        if (error == false) {
            setRadioStatus(RADIO_IS_PLAYING);
            streamService.pushStreamServiceEvent(DataConstants.ON_PLAYING_STREAM_EVENT_TYPE);
            notificationLayoutManager.onStateChange(DataConstants.ON_PLAYING_STREAM_EVENT_TYPE);
        } else {
            setRadioStatus(RADIO_IS_PAUSED);
            Log.w(DataConstants.SERVICE_TAG, "RADIO_IS_PAUSED");
            streamService.pushStreamServiceEvent(DataConstants.ON_STOPPING_STREAM_EVENT_TYPE);
            notificationLayoutManager.onStateChange(DataConstants.ON_STOPPING_STREAM_EVENT_TYPE);
        }
        if (error) return false;

        return true;

    }

    public boolean stopPlayer() {
        // With no player this does nothing and sends no event, yet still returns true.
        if (mediaPlayer != null) {

            // The instance is released and nulled so the next prepare builds a fresh one; a
            // player that never prepared can't stop, and is released all the same.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(DataConstants.SERVICE_TAG, "RadioPlayer was not prepared.");
            }
            mediaPlayer.release();
            mediaPlayer = null;

            setRadioStatus(RADIO_IS_PAUSED);
            Log.w(DataConstants.SERVICE_TAG, "RADIO_IS_PAUSED");
            streamService.pushStreamServiceEvent(DataConstants.ON_STOPPING_STREAM_EVENT_TYPE);
            notificationLayoutManager.onStateChange(DataConstants.ON_STOPPING_STREAM_EVENT_TYPE);
            Log.w(DataConstants.SERVICE_TAG, "RadioPlayer was stopped.");
        }
        return true;
    }

    public int getRadioStatus() {
        return radioStatus;
    }

    public void setRadioStatus(int status) {
        radioStatus = status;
    }
}
