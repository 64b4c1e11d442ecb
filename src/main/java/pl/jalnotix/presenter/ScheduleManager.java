/*
 * Polls the current schedule block from the server and shows it in a CustomAuditionPanel.
 * getScheduleData builds a response handler and a Runnable that requests the schedule through
 * ScheduleRepository and reposts itself on a Handler, with the delay chosen by
 * manageTimeIntervalDownloader from the firstConnection and weaknessConnection flags the handler
 * updates. Successful replies are turned into ScheduleData by parseScheduleJson and handed to the
 * panel on the UI thread, while failures count toward a limit before the panel shows a
 * weak-connection state. stopDownloadingScheduleData ends the loop; the context must be a
 * BaseActivity for the UI posts and the connection check.
 */
package pl.jalnotix.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonParseException;

import pl.jalnotix.model.ScheduleData;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.customView.CustomAuditionPanel;
import pl.jalnotix.view.util.AppConstants;
import pl.jalnotix.view.util.UIThread;
import pl.lorronia.parsing.APIDataParser;
import pl.lorronia.parsing.ParsedSchedule;
import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.recivier.receiverListener.ReceiverListenerHandler;
import pl.lorronia.repository.ScheduleRepository;
import pl.lorronia.util.DataConstants;

/**
 * @info
 *
 * Class provide ability to manage of app data downloaded from server about current schedule.
 */
public class ScheduleManager {
    Context context;
    ReceiverListenerHandler receiverListenerHandler;
    Runnable scheduleDataAction;
    Handler scheduleDataHandler;
    ScheduleRepository scheduleRepository;
    /**
     * Failed requests so far; never reset here, so past the limit each failure sets the
     * weak-connection status.
     */
    int downloadsAttempts = 0;
    /**
     * True until the first reply of either kind; it selects the first-connection interval and
     * keeps that first successful reply from reaching the panel.
     */
    boolean firstConnection = true;
    /**
     * Tracks whether the latest reply failed; read by manageTimeIntervalDownloader to pick the
     * shorter interval.
     */
    boolean weaknessConnection = false;



    public ScheduleManager(Context context){
        this.context = context;
    }

    /**
    *  Method parse server data and update UI according it
    */
    public void getScheduleData(final CustomAuditionPanel auditionPanel){
        scheduleRepository = ScheduleRepository.getInstance(context);
        // Reuses an existing Handler so the removeCallbacksAndMessages below clears runs posted by
        // an earlier call; a new Handler binds to the calling thread's Looper.
        if (scheduleDataHandler == null)
            scheduleDataHandler = new Handler();
        // server response handler
        receiverListenerHandler = new ReceiverListenerHandler() {
            @Override
            public void onSuccess(int codeVal, String response, int fragmentId) {
                ScheduleManager.this.weaknessConnection = false;
                // Only replies after the first one are shown; the first reply just clears
                // firstConnection below.
                if(!firstConnection) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            try{
                                // Any exception from parsing or from the panel is printed and
                                // dropped, so a bad reply does not throw out of the UI-thread
                                // Runnable.
                                auditionPanel.initData(parseScheduleJson(response), context);
                            } catch (Exception e){e.printStackTrace();}
                        }
                    });
                }
                firstConnection = false;
            }

            @Override
            public void onFailure(int codeVal, String response, int fragmentId) {
                ScheduleManager.this.weaknessConnection = true;
                // With a limit of 2, the first two failures log and raise the counter to 2, and
                // the third and later failures mark the panel as weakly connected.
                if(downloadsAttempts >= AppConstants.SCHEDULE_DOWNLOADING_ATTEMPTS_LIMIT) {
                    auditionPanel.setWeakConnectionStatus(context);
                } else {
                    Log.e(AppConstants.TAG, "Schedule download attempt: " + downloadsAttempts);
                    Log.e(AppConstants.TAG, "Schedule error: " + response);
                    downloadsAttempts++;
                }
                firstConnection = false;
            }
        };

        scheduleDataAction = new Runnable(){

            @Override
            public void run() {
                Log.w(AppConstants.TAG, "Schedule downloader invoke again...");
                scheduleRepository.getScheduleFromServer(new ReceiverListener(UIThread.getInstance(),receiverListenerHandler));
                // A null action means stopDownloadingScheduleData ran, so the chain ends here
                // instead of posting again.
                if(ScheduleManager.this.scheduleDataAction != null){
                    // The delay is read at each run, so it follows the latest flags.
                    scheduleDataHandler.postDelayed(ScheduleManager.this.scheduleDataAction, manageTimeIntervalDownloader());
                }
            }
        };

        // Drops a pending run of an earlier call's runnable, so one polling chain runs, and runs
        // the new one at once.
        scheduleDataHandler.removeCallbacksAndMessages(null);
        scheduleDataHandler.post(scheduleDataAction);
    }

    /**
     *  Picks the schedule download interval: short before the first response, on a weak connection
     *  or without connection, one hour otherwise
     */
    private int manageTimeIntervalDownloader(){
        int downloaderTimeInterval;

        // When there is no connection, the weak-connection interval is used whatever the other
        // flags say, so polling picks up again soon after the connection returns.
        if(((BaseActivity)context).checkInternetConnection()){
            // Until the first reply arrives the first-connection interval takes precedence over
            // the weak-connection one.
            if(firstConnection){
                downloaderTimeInterval = AppConstants.NEWS_DOWNLOADER_TIME_INTERVAL_FIRST_CONNECTION;
                Log.e(AppConstants.TAG, "FIRST CONNECTION INTERVAL");
            } else if(weaknessConnection){
                downloaderTimeInterval = AppConstants.NEWS_DOWNLOADER_TIME_INTERVAL_WEAKNESS_CONNECTION;
                Log.e(AppConstants.TAG, "WEAKNESS CONNECTION INTERVAL");
            } else {
                downloaderTimeInterval = AppConstants.SCHEDULE_DOWNLOADER_TIME_INTERVAL;
                Log.e(AppConstants.TAG, "STANDARD CONNECTION INTERVAL");
            }
        } else {
            downloaderTimeInterval = AppConstants.NEWS_DOWNLOADER_TIME_INTERVAL_WEAKNESS_CONNECTION;
            Log.e(AppConstants.TAG, "DISCONNECT INTERVAL");
        }
        return downloaderTimeInterval;
    }

    public void stopDownloadingScheduleData() {
       // Only acts while a loop is set up; nulling the handler makes the next getScheduleData
       // create a fresh one.
       if(scheduleDataHandler != null && scheduleDataAction != null){
            scheduleDataHandler.removeCallbacks(scheduleDataAction);
            scheduleDataHandler = null;
            scheduleDataAction = null;

           try {
               ScheduleRepository.getInstance(context).unregisterScheduleReceiver();
           } catch (IllegalArgumentException e){
               Log.w(AppConstants.TAG, "Receiver unregister before");
           }
       }
    }

    /**
     *  Parse json information to Data attributes
     */
    private ScheduleData parseScheduleJson(String jsonResponse) throws JsonParseException {
        // Returns null only when the response itself fails to parse; if a later field is missing,
        // the object comes back with the fields set before that point and the rest unset.
        ScheduleData scheduleData = null;
        try {
            ParsedSchedule parsedSchedule =  APIDataParser.parsedScheduleResponse(jsonResponse);
            scheduleData = new ScheduleData();
            // Every field is read from current.blockData; start and end are read as ints.
            scheduleData.setStartTime(parsedSchedule.current.getAsJsonObject().get("blockData").getAsJsonObject().get("start").getAsInt());
            scheduleData.setFinishTime(parsedSchedule.current.getAsJsonObject().get("blockData").getAsJsonObject().get("end").getAsInt());
            scheduleData.setName(parsedSchedule.current.getAsJsonObject().get("blockData").getAsJsonObject().get("relations").getAsJsonObject().get("show").getAsJsonObject().get("name").getAsString());
            scheduleData.setFirstCommentator(parsedSchedule.current.getAsJsonObject().get("blockData").getAsJsonObject().get("relations").getAsJsonObject().get("person").getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
            // The image url is taken from show.image under the DataConstants.MOBILE_TAG key and
            // then stripped of backslashes.
            scheduleData.setImgUrl(parseImgUrl(parsedSchedule.current.getAsJsonObject().get("blockData")
                    .getAsJsonObject().get("relations").getAsJsonObject().get("show").getAsJsonObject().get("image").getAsJsonObject().get(DataConstants.MOBILE_TAG).getAsString()));
            // The second person is optional: a person array with one entry makes get(1) throw, and
            // the second commentator is set to null.
            try {
                scheduleData.setSecondCommentator(parsedSchedule.current.getAsJsonObject().get("blockData").getAsJsonObject().get("relations").getAsJsonObject().get("person").getAsJsonArray().get(1).getAsJsonObject().get("name").getAsString());
            } catch (Exception e){
                scheduleData.setSecondCommentator(null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return scheduleData;
    }

    private static String parseImgUrl(String imgUrl) {
            return imgUrl.replaceAll("\\\\", "");
    }




}
