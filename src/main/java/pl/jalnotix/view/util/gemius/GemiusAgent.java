/*
 * Reports playback of one radio stream to an audience-measurement hit collector. A Handler ticks a
 * per-second counter, and each event method writes an action into the shared GemiusPlayerLog and
 * passes the agent to GemiusRequestSender.sendRequest. initRadioStation must be called before
 * sendStartRadio. A start with a new material id resets the counters, sets the channel package and
 * starts ticking, while a start with the same id resumes. Stop, pause, completed and quit cancel
 * the ticker, buffering leaves it running, and nothing is sent unless
 * GemiusRequestSender.isActive() holds.
 */
package pl.jalnotix.view.util.gemius;

import android.os.Handler;
import android.util.Log;

import pl.jalnotix.domain.model.RadioStation;
import pl.jalnotix.view.util.AppConstants;

public class GemiusAgent {

    RadioStation radioStation;

    /**
     * Ticks are 1000 ms apart, so a time check goes out after every 300 s of counted playback.
     */
    private static final int TIMECHECK_INTERVAL = 300;           //TIMECHECK seconds interval

    /**
     * Seconds counted since the stream started or since the last time check, which resets it.
     */
    private int second = 0;
    /**
     * Value of second at the last reported event; each event reports second minus this as the time
     * since the previous event.
     */
    private int lastActionSecond = 0;
    private int intervalCounter = 0;
    /**
     * Material id of the measured stream. While it is empty, every event except start is skipped.
     */
    private String lastRadioIdentifier = "";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the agent, so ticks
     * and time checks run on that thread.
     */
    Handler secondCounterHandler = new Handler();
    Runnable secondCounterTask = new Runnable() {
        @Override
        public void run() {
            second++;
            if ((second % TIMECHECK_INTERVAL) == 0) {
                sendTimeCheck();
            }

            // Dropping pending copies before reposting keeps a single tick chain even if the task
            // was also posted from elsewhere.
            secondCounterHandler.removeCallbacks(secondCounterTask);
            secondCounterHandler.postDelayed(this, 1000);
        }
    };

    public GemiusPlayerLog gemiusPlayerLog;

    public GemiusAgent() {
        super();
        second = 0;
        lastActionSecond = 0;
        intervalCounter = 0;
        gemiusPlayerLog = new GemiusPlayerLog();
    }

    public void initRadioStation(RadioStation radioStation){
        this.radioStation = radioStation;
    }

    public void sendStartRadio() {
        // Needs initRadioStation first; without a station nothing is counted or sent.
        if (GemiusRequestSender.isActive() && radioStation != null) {
            String newRadioIdentifier = "";
            if (radioStation != null)
                newRadioIdentifier = radioStation.getGemiusStreamMaterialId();
            else
                Log.e(AppConstants.TAG, "Brak inicjowanej stacji");
            // A station without a material id is not measured: its later events are skipped too.
            if (newRadioIdentifier == null) {
                lastRadioIdentifier = "";
                return;
            }

            /* new stream resets the counters; the same stream is only resumed */
            if (lastRadioIdentifier.length() == 0 || lastRadioIdentifier.compareTo(newRadioIdentifier) != 0) {
                lastRadioIdentifier = newRadioIdentifier;
                Log.e(AppConstants.TAG, "new lastRadioIdentifier : " + lastRadioIdentifier);

                second = 0;
                lastActionSecond = 0;
                intervalCounter = 0;

                secondCounterHandler.removeCallbacks(secondCounterTask);
                secondCounterHandler.postDelayed(secondCounterTask, 1000);

                // main channel uses its own custom package
                if(radioStation.getName().equals("Warszawa")){
                    gemiusPlayerLog.setMaterialData(lastRadioIdentifier, true);
                }else {
                    gemiusPlayerLog.setMaterialData(lastRadioIdentifier, false);
                }

                // A new stream always opens with second 0, because the counters were just reset.
                gemiusPlayerLog.setActionData(second, "0;0;0!f");
                GemiusRequestSender.sendRequest(this);
            } else {
                // Resuming drops pending ticks first, so repeated resumes keep one tick chain.
                secondCounterHandler.removeCallbacks(secondCounterTask);
                secondCounterHandler.postDelayed(secondCounterTask, 1000);
                gemiusPlayerLog.setActionData(second, "0;" + intAssignedPlayerMaterialOffset() + ";0!f");
                lastActionSecond = second;
                GemiusRequestSender.sendRequest(this);
            }
        }
    }

    public void sendTimeCheck() {
        if (GemiusRequestSender.isActive() && lastRadioIdentifier.length() != 0) {
            intervalCounter++;
            // Example: at second 300 with the last event at second 120, this reports 180 with
            // interval 1, and second and lastActionSecond then restart from 0.
            gemiusPlayerLog.setActionData(second, "0;" + intAssignedPlayerMaterialOffset() + ";" + (second-lastActionSecond)+ "#" + intervalCounter);
            second = 0;
            lastActionSecond = second;
            GemiusRequestSender.sendRequest(this);
        }
    }

    public void sendStopRadio() {
        // Nothing plays from here on, so the seconds stop counting until the next start.
        secondCounterHandler.removeCallbacks(secondCounterTask);
        if (GemiusRequestSender.isActive() && lastRadioIdentifier.length() != 0) {
            gemiusPlayerLog.setActionData(second, "0;" + intAssignedPlayerMaterialOffset() + ";" + (second-lastActionSecond) + "^p$s");
            lastActionSecond = second;
            GemiusRequestSender.sendRequest(this);
        }
    }

    public void sendPauseRadio() {
        secondCounterHandler.removeCallbacks(secondCounterTask);
        if (GemiusRequestSender.isActive() && lastRadioIdentifier.length() != 0) {
            gemiusPlayerLog.setActionData(second, "0;" + intAssignedPlayerMaterialOffset() + ";" + (second-lastActionSecond) + "^p$p");
            lastActionSecond = second;
            GemiusRequestSender.sendRequest(this);
        }
    }

    /**
     * Unlike stop, pause, completed and quit, buffering keeps the ticker running.
     */
    public void sendBufferingRadio() {
        if (GemiusRequestSender.isActive() && lastRadioIdentifier.length() != 0) {
            gemiusPlayerLog.setActionData(second, "0;" + intAssignedPlayerMaterialOffset() + ";" + (second-lastActionSecond) + "$b");
            lastActionSecond = second;
            GemiusRequestSender.sendRequest(this);
        }
    }

    public void sendCompletedRadio() {
        secondCounterHandler.removeCallbacks(secondCounterTask);
        if (GemiusRequestSender.isActive() && lastRadioIdentifier.length() != 0) {
            gemiusPlayerLog.setActionData(second, "0;" + intAssignedPlayerMaterialOffset() + ";" + (second-lastActionSecond) + "$s");
            lastActionSecond = second;
            GemiusRequestSender.sendRequest(this);
        }
    }

    public void sendQuitRadio() {
        secondCounterHandler.removeCallbacks(secondCounterTask);
        if (GemiusRequestSender.isActive() && lastRadioIdentifier.length() != 0) {
            gemiusPlayerLog.setActionData(second, "0;" + intAssignedPlayerMaterialOffset() + ";" + (second-lastActionSecond) + "^p$q");
            lastActionSecond = second;
            GemiusRequestSender.sendRequest(this);
        }
    }

    /**
     * Returns 0, so every action reports a material offset of 0.
     */
    private int intAssignedPlayerMaterialOffset() {
        return 0;
    }
}
