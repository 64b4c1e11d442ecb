/*
 * Wraps one StreamServiceInstance: player commands go straight to it, and each event it reports in
 * onEvent is passed to up to two listeners, one for the radio screen and one for the activity's
 * header. Each slot holds a single listener, so registering again replaces the earlier one, and
 * unregistering only clears the slot. The instance is created in the constructor and released
 * through destroyServiceInstance.
 */
package pl.jalnotix.domain.service;

import android.content.Context;

import pl.jalnotix.view.activity.BaseActivity;
import pl.lorronia.player.RadioPlayer;
import pl.lorronia.stream.StreamServiceInstance;
import pl.lorronia.stream.StreamServiceListener;

/**
 * The screens' way to the stream service: it hands the service's events to the radio screen and to
 * the activity, and passes the player calls on.
 */
public class StreamServiceManager implements StreamServiceListener {

    private StreamServiceInstance streamServiceInstance;
    private RadioFragmentListener radioFragmentListener;
    private RadioFragmentListener mainActivityListener;

    public StreamServiceManager(Context ctx) {
        // Passes itself as the service's listener, so the service's events arrive at onEvent.
        streamServiceInstance = new StreamServiceInstance(ctx, this, BaseActivity.class);
    }

    @Override
    public void onEvent(int event) {
        // The radio screen hears each event before the activity. An empty slot is skipped, so
        // events that come while nobody is registered are dropped, not queued.
        if (radioFragmentListener != null)
            radioFragmentListener.onEvent(event);
        if (mainActivityListener != null)
            mainActivityListener.onEvent(event);
    }

    /**
     * Replaces any earlier radio-screen listener; only one is held at a time.
     */
    public void initRadioFragmentListener(RadioFragmentListener radioFragmentListener) {
        this.radioFragmentListener = radioFragmentListener;
    }

    public void unregisterRadioFragmentListener() {
        radioFragmentListener = null;
    }

    public void registerMainActivityListener(RadioFragmentListener mainActivityListener) {
        this.mainActivityListener = mainActivityListener;
    }

    public void unregisterMainActivityListener() {
        mainActivityListener = null;
    }

    public RadioPlayer getRadioPlayer() {
        // Not cached: the player is looked up through the instance on every call.
        return streamServiceInstance.getStreamService().getRadioPlayer();
    }

    public void startStreamingRadio(String url, boolean isAlarmOn) {
        streamServiceInstance.startStreamingRadio(url, isAlarmOn);
    }

    public void stopStreamingRadio() {
        streamServiceInstance.stopStreamingRadio();
    }

    public void setStreamName(String streamName) {
        streamServiceInstance.setRadioNameInPlayer(streamName);
    }

    public void setChannelStatus(boolean isOn) {
        streamServiceInstance.setChannelStatus(isOn);
    }

    public boolean checkIsChannelOn() {
        return streamServiceInstance.checkIsChannelOn();
    }

    public boolean checkIfRadioStreamIsSet() {
        return streamServiceInstance.checkIfRadioStationIsSet();
    }

    public boolean isStreamServiceRunning(Class<?> serviceClass) {
        return streamServiceInstance.isStreamServiceRunning(serviceClass);
    }

    /**
     * Destroys with the Context given here, not the one given at construction.
     */
    public void destroyServiceInstance(Context ctx) {
        streamServiceInstance.destroyService(ctx);
    }
}
