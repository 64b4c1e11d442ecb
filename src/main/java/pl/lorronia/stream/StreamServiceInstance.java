/*
 * Connects a client context to StreamService: it starts the service when it is not running and
 * binds to it. On connection it registers the listener and hands over the activity class, which
 * puts the service into the foreground. The playback methods forward to the bound service's
 * RadioPlayer, so they need onServiceConnected to have run first. unbindActivityFromService only
 * unbinds and leaves the started service playing, while destroyService also clears the listener
 * and stops the service.
 */
package pl.lorronia.stream;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import pl.lorronia.util.DataConstants;

public class StreamServiceInstance {
    private Context ctx;
    private ServiceConnection serviceConnection;
    /**
     * True from a successful bindService call until this object unbinds; the disconnect callback
     * leaves it set.
     */
    boolean mBound = false;
    StreamService streamService;
    StreamServiceListener serviceListener;
    private Class notificationActivity;

    public StreamService getStreamService() {return streamService;}


    public StreamServiceInstance(Context ctx, StreamServiceListener streamServiceListener, Class clazz) {
        this.serviceListener = streamServiceListener;
        this.notificationActivity = clazz;
        init(ctx);
    }


    private void init(Context ctx) {
        if (streamService == null) {
            this.ctx = ctx;

            serviceConnection = new ServiceConnection() {


                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {

                    StreamService.LocalBinder binder = (StreamService.LocalBinder) service;
                    streamService = binder.getService();
                    streamService.registerListener(serviceListener);
                    // The listener is registered before the notification context, so the
                    // listener's bound event comes before the service enters the foreground.
                    streamService.setNotificationIntentContext(notificationActivity);
                    mBound = true;
                    Log.w(DataConstants.SERVICE_TAG, "Service bound successfully!");
                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {

                    // Sent straight to this object's listener because the connection to the
                    // service was lost; streamService still holds the old instance.
                    serviceListener.onEvent(DataConstants.ON_UNBOUND_TO_SERVICE_EVENT_TYPE);
                    Log.w(DataConstants.SERVICE_TAG, "Service unbound");
                }
            };

            // A started service keeps running after every client unbinds, so playback outlives the
            // binding until stopService is called.
            if (!isStreamServiceRunning(StreamService.class)) {
                Intent intent = new Intent(ctx, StreamService.class);
                ctx.startService(intent);
            }

            bindToService(ctx);
        }
    }


    public void destroyService(Context ctx) {
        if (mBound) {
            // Clearing the listener first keeps the service from sending events to a client that
            // is going away.
            if (streamService != null)
                streamService.unregisterListener();

            ctx.unbindService(serviceConnection);

            mBound = false;
        }


        // Stopping is needed as well, because unbinding alone does not destroy a started service.
        if (isStreamServiceRunning(StreamService.class)) {
            Intent intent = new Intent(ctx, StreamService.class);
            ctx.stopService(intent);
        }
    }

    public void unbindActivityFromService(Context ctx) {
        if (mBound) {
            ctx.unbindService(serviceConnection);
            mBound = false;
        }
    }


    public void bindToService(Context ctx) {
        Intent intent = new Intent(ctx, StreamService.class);
        // Bound from here on, until unbound: destroyService unbinds also before the connection
        // completes or after the service disconnected.
        mBound = ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean isStreamServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the reported running services and compares fully qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public void startStreamingRadio(String url, boolean isAlarmOn) {
        // A null url keeps the player's current stream url.
        if (url!=null)
            streamService.getRadioPlayer().setStreamUrl(url);

        streamService.getRadioPlayer().preparePlayer(streamService, isAlarmOn);
    }

    public void stopStreamingRadio() {
        streamService.getRadioPlayer().stopPlayer();
    }

    public void setRadioNameInPlayer(String radioName) {
        streamService.getRadioPlayer().setStreamName(radioName);
    }

    public boolean checkIfRadioStationIsSet() {
        return streamService.getRadioPlayer().checkIfRadioStationIsSet();
    }

    public void setChannelStatus(boolean isOn) {
        streamService.getRadioPlayer().setChannelIsOn(isOn);
    }

    public boolean checkIsChannelOn() {
        return streamService.getRadioPlayer().isChannelIsOn();
    }
}
