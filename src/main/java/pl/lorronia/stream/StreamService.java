/*
 * Runs the radio as a started and bound service that owns one RadioPlayer and a custom RemoteViews
 * notification. The player reports each playback state through onStateChange, which rewrites the
 * notification's loading indicator and its single button, rebuilds the notification and posts it
 * again under STREAM_ID. The button's PendingIntents broadcast PLAY_ACTION or PAUSE_ACTION to a
 * NotificationStateReceiver that is registered here with the same player. Clients reach the
 * instance through LocalBinder. setNotificationIntentContext must be called after onCreate to
 * register the receiver and enter the foreground, and events go to at most one
 * StreamServiceListener.
 */
package pl.lorronia.stream;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import pl.lorronia.R;
import pl.lorronia.player.RadioPlayer;
import pl.lorronia.recivier.NotificationStateReceiver;
import pl.lorronia.util.DataConstants;

public class StreamService extends Service implements NotificationLayoutManager {

    private final IBinder mBinder = new LocalBinder();
    RadioPlayer radioPlayer;
    private StreamServiceListener serviceListener;

    /**
     * These action strings serve both as the PendingIntent actions and as the receiver's filter
     * actions, so changing only one side stops the button from working.
     */
    public static String PAUSE_ACTION = "radio_zet.pause";
    public static String PLAY_ACTION = "radio_zet.play";

    PendingIntent resultPendingIntent;
    NotificationCompat.Builder mBuilder;
    int requestID;
    Intent notificationIntent;
    PendingIntent ppauseIntent;
    Intent pauseIntent;
    PendingIntent pplayIntent;
    Intent playIntent;
    public static final int STREAM_ID = 1;
    NotificationManager mNotificationManager;
    /**
     * Static, so every instance of the class shares it; each onCreate replaces it with a freshly
     * built view.
     */
    static RemoteViews notificationView;
    protected NotificationStateReceiver notificationStateReceiver;
    Class notificationActivity;
    Notification notification;


    @Override
    public void onCreate() {
        super.onCreate();
        radioPlayer = new RadioPlayer(this);
        radioPlayer.setNotificationLayoutManager(this);

        playIntent = new Intent(PLAY_ACTION);
        // Both broadcast PendingIntents use request code 100 but differ in action, so the system
        // keeps them as two separate intents.
        pplayIntent = PendingIntent.getBroadcast(this, 100, playIntent, 0);

        pauseIntent = new Intent(PAUSE_ACTION);
        ppauseIntent = PendingIntent.getBroadcast(this, 100, pauseIntent, 0);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(this);

        // Keeps the low 32 bits of the current time in milliseconds, used as the request code of
        // the content intent built in setNotificationIntentContext.
        requestID = (int) System.currentTimeMillis();

        initNotificationView();

        Log.w(DataConstants.SERVICE_TAG, "Service created successfully!");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w(DataConstants.SERVICE_TAG, "Service started successfully!");
        return super.onStartCommand(intent, flags, startId);
    }

    public void setNotificationIntentContext(Class notificationActivity) {
        this.notificationActivity = notificationActivity;
        notificationIntent =
                new Intent(getApplicationContext(), notificationActivity);
        resultPendingIntent = PendingIntent.getActivity(
                this,
                requestID,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The receiver needs notificationActivity set, so it is registered only after the field
        // above is assigned.
        initNotificationStateReceiver();
        // Because the foreground starts only here, the notification appears once a client has
        // supplied the activity to open from it.
        startForeground(STREAM_ID, createNotification());
    }



    /**
     * The initial layout shows only the texts: the loading indicator and the button both stay
     * invisible until the first player state arrives.
     */
    private RemoteViews initNotificationView() {
        notificationView = new RemoteViews(getPackageName(), R.layout.custom_notification_player);
        notificationView.setTextViewText(R.id.header, "ZETChilli");
        notificationView.setTextViewText(R.id.content, "Nastaw si\u0119 na CHILLOUT");
        notificationView.setViewVisibility(R.id.loading, View.INVISIBLE);
        notificationView.setViewVisibility(R.id.pause_btn, View.INVISIBLE);
        return notificationView;
    }

    public Notification createNotification() {

        // Reuses the one builder and the same mutated RemoteViews, so each call yields a
        // notification with the current view state; setOnlyAlertOnce keeps repeated posts under
        // the same id from alerting again.
        notification = mBuilder.setContent(notificationView).setContentIntent(resultPendingIntent)
                .setSmallIcon(getNotificationIcon()).setAutoCancel(true).setOnlyAlertOnce(true).build();

        return notification;
    }

    private int getNotificationIcon() {
        // From Lollipop (API 21) on, the notification drawable is used; older releases use the
        // icon drawable.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.notification : R.drawable.icon;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public StreamService getService() {
            return StreamService.this;
        }
    }

    @Override
    public void onStateChange(int state) {
        // Example: PLAYING hides the loading indicator and shows the button with the pause image,
        // sending PAUSE_ACTION; STOPPING or DISCONNECTED show the play image, sending PLAY_ACTION;
        // LOADING shows the indicator and hides the button. Any other state changes no view but
        // still rebuilds and reposts the notification.
        if (notificationView != null) {
            if (state == DataConstants.ON_PLAYING_STREAM_EVENT_TYPE) {

                notificationView.setViewVisibility(R.id.loading, View.INVISIBLE);
                notificationView.setViewVisibility(R.id.pause_btn, View.VISIBLE);
                notificationView.setImageViewBitmap(R.id.pause_btn, BitmapFactory.decodeResource(
                        getApplicationContext().getResources(),
                        R.drawable.small_pause_button));
                notificationView.setOnClickPendingIntent(
                        R.id.pause_btn,
                        ppauseIntent);
            } else if (state == DataConstants.ON_STOPPING_STREAM_EVENT_TYPE || state == DataConstants.ON_DISCONNECTED_STREAM_EVENT_TYPE) {


                notificationView.setViewVisibility(R.id.loading, View.INVISIBLE);
                notificationView.setViewVisibility(R.id.pause_btn, View.VISIBLE);
                notificationView.setImageViewBitmap(R.id.pause_btn, BitmapFactory.decodeResource(
                        getApplicationContext().getResources(),
                        R.drawable.small_play_button));
                notificationView.setOnClickPendingIntent(
                        R.id.pause_btn,
                        pplayIntent);
            } else if (state == DataConstants.ON_LOADING_STREAM_EVENT_TYPE) {
                notificationView.setViewVisibility(R.id.loading, View.VISIBLE);
                notificationView.setViewVisibility(R.id.pause_btn, View.INVISIBLE);
            }

            // createNotification must run first, because updateNotification posts the notification
            // field that it assigns.
            createNotification();
            updateNotification();
        }
    }

    public void updateNotification() {
        try {
            // Uses the same id as startForeground, so this replaces the foreground notification
            // instead of adding another; any failure is printed and swallowed.
            mNotificationManager.notify(STREAM_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initNotificationStateReceiver() {
        // Each call creates a new receiver and gives it the player to act on and the activity
        // class.
        notificationStateReceiver = new NotificationStateReceiver();
        notificationStateReceiver.initData(radioPlayer, notificationActivity);
        IntentFilter notificationStateFilter = new IntentFilter(PAUSE_ACTION);
        notificationStateFilter.addCategory(Intent.CATEGORY_DEFAULT);
        notificationStateFilter.addAction(PLAY_ACTION);
        try {
            // Not exported: only the app's own notification buttons reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(notificationStateReceiver, notificationStateFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(notificationStateReceiver, notificationStateFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null clears the listener without sending ON_BOUND_TO_SERVICE_EVENT_TYPE.
     */
    public void registerListener(StreamServiceListener ssl) {
        // A non-null listener receives ON_BOUND_TO_SERVICE_EVENT_TYPE at once, on the caller's
        // thread; a later call replaces the earlier listener.
        serviceListener = ssl;
        if (serviceListener != null) {
            Log.w(DataConstants.SERVICE_TAG, "Listener registered successfully in service!");
            pushStreamServiceEvent(DataConstants.ON_BOUND_TO_SERVICE_EVENT_TYPE);
        }
    }

    public void pushStreamServiceEvent(int event) {
        if (serviceListener != null) {
            serviceListener.onEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback before removing the receiver, and stopForeground(true) also takes the
        // notification away.
        radioPlayer.stopPlayer();
        unregisterReceiver(notificationStateReceiver);
        stopForeground(true);
        super.onDestroy();
    }

    public void unregisterListener() {
        serviceListener = null;
    }


    public boolean checkInternetConnection() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, getActiveNetworkInfo returns null, and the resulting
            // exception makes the method report false.
            return cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception ex) {
            return false;
        }
    }


    public RadioPlayer getRadioPlayer() {
        return radioPlayer;
    }
}
