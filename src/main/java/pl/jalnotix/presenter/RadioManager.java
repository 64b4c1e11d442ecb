/*
 * Keeps one shared instance that loads the radio channel list and polls song (rds) data for the
 * player bar. initData asks RadioStationRepository for channels from the server, falls back to the
 * assets json, and records the outcome in two flags that callers read through getDownloadedStatus
 * and getDownloadedEndStatus. getRdsData builds a response handler and a Runnable that reschedules
 * itself on a Handler; each reply is parsed and pushed to the CustomPlayerBar on the UI thread.
 * stopDownloadingRdsData ends that loop and unregisters the rds receiver. The Context must be a
 * BaseActivity while rds replies arrive, because updates are posted through it.
 */
package pl.jalnotix.presenter;

import ChilliZET.app.R;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import pl.jalnotix.domain.model.RadioStation;
import pl.jalnotix.model.SongData;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.customView.CustomPlayerBar;
import pl.jalnotix.view.util.AppConstants;
import pl.jalnotix.view.util.StringParser;
import pl.jalnotix.view.util.UIThread;
import pl.lorronia.parsing.APIDataParser;
import pl.lorronia.parsing.ParsedRds;
import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.recivier.receiverListener.ReceiverListenerHandler;
import pl.lorronia.repository.RadioStationRepository;

/**
 * @info
 *
 * Class provide ability to manage of app data downloaded from server like rds data, radio streams etc..
 */
public class RadioManager {

        /**
         * Cleared by stopDownloadingRdsData; nothing in this class sets it to true.
         */
        public boolean  rdsHasBeenStartedDownloading = false;
        /**
         * True only after a server download succeeded; offline loading and server failure both
         * leave it false.
         */
        private boolean dataDownloadedStatus = false;
        /**
         * Set true once channels are loaded by either path, so callers can poll it to learn when
         * initData has finished.
         */
        private boolean isDataDownloadedEnd = false;
        private boolean radioWasTurnOn = false;

        private RadioStation radioStation = null;



        /**
         * Polling Runnable of the current getRdsData call; null means no loop is running, and the
         * Runnable checks it before rescheduling.
         */
        private Runnable rdsDataDownloader;
        private Handler rdsDownloaderHandler;
        /**
         * Counts failed rds requests; it is not reset in this class, so once it reaches the limit
         * every further failure shows the warning.
         */
        int downloadsAttempts = 0;

        private Context ctx = null;
        private static RadioManager instance = null;

        private RadioManager(Context ctx){
            this.ctx = ctx;
        }

        /**
         * Swaps the context the singleton uses, since getInstance keeps the first one it was
         * given.
         */
        public void initContext(Context ctx){
            this.ctx = ctx;
        }

        /**
         * Lazily creates the single instance; the ctx argument is used only on the first call, and
         * later calls return the existing object unchanged.
         */
        public static RadioManager getInstance(Context ctx){
            if(instance == null){
                instance = new RadioManager(ctx);
                return instance;
            } else {
                return instance;
            }
        }

        public void setRadioStation(RadioStation radioStation){
            this.radioStation = radioStation;
        }

        public RadioStation getRadioStation() {
        return radioStation;
    }

        public boolean checkIfRadioStationIsSet(){
            return radioStation != null;
        }

        /**
        *  Loads radio channels from the server when online, otherwise (or on failure) from the assets json,
        *  and records whether the server download succeeded
        */
        public void initData (final boolean isOnline){
            final RadioStationRepository radioStationRepository = RadioStationRepository.getInstance(ctx);
            if(isOnline) {
                // The repository answers through a ReceiverListener bound to UIThread; in both
                // outcomes isDataDownloadedEnd becomes true and the channels receiver is
                // unregistered.
                radioStationRepository.initChannelsFromServer(new ReceiverListener(UIThread.getInstance(), new ReceiverListenerHandler() {
                    @Override
                    public void onSuccess(int codeVal, String response, int fragmentId) {
                        dataDownloadedStatus = true;
                        isDataDownloadedEnd = true;
                        // An IllegalArgumentException from unregistering is only logged, so the
                        // flags set above stand even when the receiver was already gone.
                        try {
                            radioStationRepository.unregisterChannelsReceiver();
                        } catch (IllegalArgumentException e){
                            Log.w(AppConstants.TAG, "Receiver unregister before");
                        }

                    }

                    @Override
                    public void onFailure(int codeVal, String response, int fragmentId) {
                        // load channels form assets json
                        radioStationRepository.loadJSONFromAssetsToDatabase();
                        dataDownloadedStatus = false;
                        isDataDownloadedEnd = true;
                        try {
                            radioStationRepository.unregisterChannelsReceiver();
                        } catch (IllegalArgumentException e){
                            Log.w(AppConstants.TAG, "Receiver unregister before");
                        }
                    }
                }));
            } else {
                // Offline loading runs inline, so both flags are set before initData returns.
                radioStationRepository.loadJSONFromAssetsToDatabase();
                dataDownloadedStatus = false;
                isDataDownloadedEnd = true;
            }
        }

        public boolean getDownloadedStatus(){
            return dataDownloadedStatus;
        }

        public boolean getDownloadedEndStatus(){
            return isDataDownloadedEnd;
        }

        /**
        *  Periodically downloads rds json from the given url and shows the current song in the player bar
        */
        public void getRdsData(final String  rdsLink, final CustomPlayerBar customPlayerBar){
            final RadioStationRepository radioStationRepository = RadioStationRepository.getInstance(ctx);
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one.
            rdsDownloaderHandler = new Handler();
            final ReceiverListenerHandler receiverListenerHandler = new ReceiverListenerHandler() {
                @Override
                public void onSuccess(int codeVal, String response, int fragmentId) {
                    ParsedRds rdsResponse = null;

                    // A reply that fails to parse leaves rdsResponse null, and the player bar
                    // keeps whatever it showed before.
                    try {
                        rdsResponse = APIDataParser.parsedRdsResponse(StringParser.rdsResponseFormatToJsonString(response));
                    } catch (Exception e) {
                         Log.w(AppConstants.TAG, "Rds parse exception...");
                    }

                    if(rdsResponse != null) {
                        try {
                            // Artist and title come from the now object; if either is missing or
                            // not a string, the catch below shows an empty artist with a
                            // placeholder title instead.
                            final SongData songData = new SongData(rdsResponse.now.getAsJsonObject().get(AppConstants.RDS_ARTIST).getAsString(), rdsResponse.now.getAsJsonObject().get(AppConstants.RDS_SONG_TITLE).getAsString());
                            ((BaseActivity) ctx).runOnUiThread(new Runnable() {
                                public void run() {
                                    customPlayerBar.initData(songData,ctx);
                                }
                            });
                        }  catch (Exception e) {
                            final SongData songData = new SongData("","Informacja wkrótce...");
                            ((BaseActivity) ctx).runOnUiThread(new Runnable() {
                                public void run() {
                                    customPlayerBar.initData(songData, ctx);
                                }
                            });
                        }
                    }

                }

                @Override
                public void onFailure(int codeVal, String response, int fragmentId) {
                    // Worked example with a limit of 3: the first three failures only log and
                    // raise the counter to 3, and from the fourth failure on the weak-connection
                    // text is shown.
                    if(downloadsAttempts >= AppConstants.RDS_DOWNLOADING_ATTEMPTS_LIMIT){
                        final SongData songData = new SongData("", ctx.getResources().getString(R.string.weakInternetConnectionWarning));
                        ((BaseActivity)ctx).runOnUiThread(new Runnable() {
                            public void run() {customPlayerBar.initData(songData, ctx);}
                        });
                    } else {
                        Log.e(AppConstants.TAG, "RDS download attempt: " + downloadsAttempts);
                        downloadsAttempts++;
                    }
                }
            };

            // timer to set rds information
            rdsDataDownloader = new Runnable(){
                @Override
                public void run() {
                    Log.w(AppConstants.TAG, "Rds downloader invoke again...");
                    // A null link skips the request but the loop still reschedules, so polling
                    // continues with nothing sent.
                    if(rdsLink != null){
                        radioStationRepository.getRdsData(rdsLink, new ReceiverListener(UIThread.getInstance(),receiverListenerHandler));
                    }

                    if(rdsDataDownloader != null){
                        // Reschedules itself every interval while the runnable is still set;
                        // stopDownloadingRdsData nulls it, so a run already in progress posts
                        // nothing further and the loop ends.
                        rdsDownloaderHandler.postDelayed(rdsDataDownloader, AppConstants.RDS_DOWNLOADER_TIME_INTERVAL);
                    }
                }
            };
            // Drops any pending run of this new runnable and then posts it at once, so the first
            // rds request goes out without waiting an interval.
            rdsDownloaderHandler.removeCallbacks(rdsDataDownloader);
            rdsDownloaderHandler.post(rdsDataDownloader);
        }

        public void stopDownloadingRdsData(){
            // Acts only while a loop is set up and not yet stopped, so repeat calls return at
            // once.
            if(rdsDataDownloader != null && rdsDownloaderHandler != null){
                rdsHasBeenStartedDownloading = false;
                rdsDownloaderHandler.removeCallbacks(rdsDataDownloader);
                rdsDataDownloader = null;
                rdsDownloaderHandler = null;

                // The rds receiver is unregistered last; an IllegalArgumentException when it is
                // not registered is logged and ignored.
                try {
                    RadioStationRepository.getInstance(ctx).unregisterRdsReceiver();
                } catch (IllegalArgumentException e){
                    Log.w(AppConstants.TAG, "Receiver unregister before");
                }
            }
        }

        /**
         * Plain flag kept here for callers; this class never reads it itself.
         */
        public boolean ifRadioWasTurnOn(){
            return radioWasTurnOn;
        }

        public void setRadioWasTurnOnStatus(boolean status){
            radioWasTurnOn = status;
        }

}
