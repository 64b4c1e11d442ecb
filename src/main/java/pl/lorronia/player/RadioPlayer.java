/*
 * Plays one stream URL with MediaPlayer and restarts it after it ends or fails. preparePlayer
 * stops the current player, reports loading and starts a thread that builds a new player with its
 * listeners and calls prepareAsync; onPrepared then calls playPlayer, which reports playing. On
 * completion or error of the current player, a Handler runs a retry task that prepares again when
 * online, or reports disconnected and retries. stopPlayer clears that Handler, which ends the
 * loop. setNotificationLayoutManager and setStreamUrl must be called before preparePlayer, which
 * uses both.
 */
package pl.lorronia.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import pl.lorronia.stream.NotificationLayoutManager;
import pl.lorronia.stream.StreamService;
import pl.lorronia.util.DataConstants;

public class RadioPlayer extends Player {

    /**
     * Non-null only while a retry is scheduled or running; the retry task checks it, so nulling it
     * in stopPlayer stops a pending restart.
     */
    private Handler restartStreamHandler = null;

    String streamUrl = null;
    String streamName = null;
    AudioManager mAudioManager;

    public void setNotificationLayoutManager (NotificationLayoutManager notificationLayoutManager) {
        this.notificationLayoutManager = notificationLayoutManager;
    }

    /**
     * The notification manager is set separately and must be in place before preparePlayer or
     * playPlayer runs, because both call it unconditionally.
     */
    public RadioPlayer (StreamService streamService) {
        setRadioStatus(RADIO_IS_PAUSED);
        this.streamService = streamService;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getStreamName() {
        return streamName;
    }

    public boolean checkIfRadioNameIsSet() {
        return streamName != null;
    }

    public int getRadioStatus() {
        return super.getRadioStatus();
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public boolean checkIfRadioStationIsSet() {
        return streamUrl != null;
    }

    private MediaPlayer createMediaPlayer(final Context ctx, final boolean isAlarm) {

        mAudioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);

        MediaPlayer myPlayer = new MediaPlayer();
        myPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // For an alarm, the device's music volume is raised to its maximum with no volume UI (flag
        // 0), and the player's own volume is set to full.
        if (isAlarm == true) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            myPlayer.setVolume(1.0f,1.0f);
        }

        // The player is built on a plain thread with no Looper, so Android delivers its callbacks
        // on the main looper; that is also the looper the retry Handler below is bound to.
        myPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                //start a playback
                playPlayer();
                Log.w(DataConstants.SERVICE_TAG, "Radio start playing");
            }
        });

        // when the stream ends, retry once connectivity is available
        myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Ignores callbacks from a player that has since been replaced or released.
                if (mp == mediaPlayer) {
                    // The first retry comes after 1 s, then every 10 s while offline. Example: a
                    // stream that ends at t=0 with no network reports disconnected at 1 s, 11 s
                    // and 21 s, and prepares again once a check finds the connection back.
                    final int DELAY = 1000;
                    final int retryInterval = 10000;

                    Runnable restartStreamTask = new Runnable() {
                        @Override
                        public void run() {
                            if (streamService.checkInternetConnection()) {
                                // A null handler means stopPlayer ran after this task was posted,
                                // so the stream is not restarted.
                                if (restartStreamHandler != null) {
                                    // preparePlayer begins with killRadioPlayer, which nulls the
                                    // handler, so this loop ends and a later failure starts a
                                    // fresh one.
                                    preparePlayer(ctx, isAlarm);
                                }
                            } else {
                                streamService.pushStreamServiceEvent(DataConstants.ON_DISCONNECTED_STREAM_EVENT_TYPE);
                                notificationLayoutManager.onStateChange(DataConstants.ON_DISCONNECTED_STREAM_EVENT_TYPE);

                                if (restartStreamHandler != null)
                                    restartStreamHandler.postDelayed(this, retryInterval);
                            }
                        }
                    };
                    restartStreamHandler = new Handler();
                    restartStreamHandler.removeCallbacks(restartStreamTask);
                    restartStreamHandler.postDelayed(restartStreamTask, DELAY);
                }
            }
        });

        //setting an OnErrorListener
        myPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                Log.w("MediaPlayer", "OnError");

                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener and schedule a second retry. For a stale player false is
                // returned, and the completion listener's own check ignores it.
                if (mp == mediaPlayer) {
                    final int DELAY = 1000;
                    final int retryInterval = 10000;
                    Runnable restartStreamTask = new Runnable() {
                        @Override
                        public void run() {
                            if (streamService.checkInternetConnection()) {
                                if (restartStreamHandler != null) {
                                    preparePlayer(ctx, isAlarm);
                                }
                            } else {
                                streamService.pushStreamServiceEvent(DataConstants.ON_DISCONNECTED_STREAM_EVENT_TYPE);
                                notificationLayoutManager.onStateChange(DataConstants.ON_DISCONNECTED_STREAM_EVENT_TYPE);

                                if (restartStreamHandler != null)
                                    restartStreamHandler.postDelayed(this, retryInterval);
                            }
                        }
                    };
                    restartStreamHandler = new Handler();
                    restartStreamHandler.removeCallbacks(restartStreamTask);
                    restartStreamHandler.postDelayed(restartStreamTask, DELAY);
                    return true;
                }

                return false;
            }
        });

        myPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.w("MediaPlayer", "OnBufferingUpdateListener");
            }
        });

        myPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.w("MediaPlayer", "OnBufferingUpdateListener");
                return false;
            }
        });

        return myPlayer;

    }

    public boolean preparePlayer(final Context ctx, final boolean isAlarm) {

        // Stopping first releases the old player, clears any pending retry and sends the stopped
        // event before the loading one.
        killRadioPlayer();
        streamService.pushStreamServiceEvent(DataConstants.ON_LOADING_STREAM_EVENT_TYPE);
        notificationLayoutManager.onStateChange(DataConstants.ON_LOADING_STREAM_EVENT_TYPE);

        setRadioStatus(RADIO_IS_LOADING);

        Log.w(DataConstants.SERVICE_TAG, "RADIO_IS_LOADING");
        // Uses the streamUrl field as it is now. The call returns true at once; a failure shows up
        // later, either as stopPlayer on that thread or through onError.
        getPlayerThread(streamUrl, ctx, isAlarm).start();
        return true;
    }

    // This method will return a thread to be executed on
    // another thread to prepare mediaPlayer via streaming.
    private Thread getPlayerThread(final String streamUrl, final Context ctx, final boolean isAlarm) {

        return new Thread() {
            public void run() {
                try {
                    // A failed setup is turned into a normal stop, so the paused status and the
                    // stopped event replace loading.
                    if (!doPrepareStep(streamUrl, ctx, isAlarm)) {
                        stopPlayer();
                    }
                } catch (Throwable e) {
                    Log.e("ERROR", "error");
                }
            }
        };
    }

    private boolean doPrepareStep(String streamUrl, Context ctx, boolean isAlarm) {
        boolean isError = false;
        try {

            // A player that an earlier preparation assigned after this one's killRadioPlayer is
            // released, not left behind.
            if (mediaPlayer != null)
                mediaPlayer.release();
            // Listeners are attached before setDataSource and prepareAsync, so the result of
            // preparing reaches onPrepared or onError.
            mediaPlayer = createMediaPlayer(ctx, isAlarm);

            //setting the data source for a previously created mediaplayer instance
            mediaPlayer.setDataSource(streamUrl);

            // Returns at once; playback starts from onPrepared when preparation finishes.
            mediaPlayer.prepareAsync();

        } catch (Throwable t) {
            isError = true;
        }
        if (isError) return false;
        return true;
    }

    /**
     * Also drops a pending retry, so a stopped stream is not started again.
     */
    @Override
    public boolean stopPlayer() {
        if (restartStreamHandler != null)
            restartStreamHandler.removeCallbacksAndMessages(null);
        // Nulled after its messages are removed, so any retry task that still runs sees null and
        // does not restart.
        restartStreamHandler = null;
        super.stopPlayer();
        return true;
    }


    private boolean channelIsOn = false;

    public void setChannelIsOn (boolean status) {
        channelIsOn = status;
    }

    public boolean isChannelIsOn () {return channelIsOn;}
 }
