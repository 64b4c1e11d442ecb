/*
 * Starts schedule requests. The shared instance registers one ScheduleReceiver for the schedule
 * action on first use, and each call then starts ScheduleIntent. The receiver passes broadcasts
 * for that action to the listener given on first use until unregisterScheduleReceiver removes it.
 */
package pl.lorronia.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import pl.lorronia.recivier.ScheduleReceiver;
import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.threading.intentService.ScheduleIntent;
import pl.lorronia.util.DataConstants;

public class ScheduleRepository {

    Context ctx;
    ScheduleReceiver scheduleReceiver;
    /**
     * Created once; the Context from the first getInstance call is kept for all callers.
     */
    static ScheduleRepository instance;

    private ScheduleRepository(Context ctx) {
        this.ctx = ctx;
    }

    public static ScheduleRepository getInstance(Context ctx){
        return instance==null? instance = new ScheduleRepository(ctx) : instance;
    }

    public void getScheduleFromServer(ReceiverListener receiverListener) {
        // A later listener is not used while a receiver is registered; only the service is started
        // again.
        if (scheduleReceiver == null){
            scheduleReceiver = new ScheduleReceiver(receiverListener);
            IntentFilter intentFilter = new IntentFilter(DataConstants.SCHEDULE_FILTER);
            registerAppReceiver(scheduleReceiver, intentFilter);
        }
        Intent intent = new Intent(ctx, ScheduleIntent.class);
        ctx.startService(intent);
    }

    public void unregisterScheduleReceiver() {
        if (scheduleReceiver != null) {
            // Clearing the field lets the next request register again and makes a repeat call a
            // no-op.
            ctx.unregisterReceiver(scheduleReceiver);
            scheduleReceiver = null;
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 the receiver is registered as not exported, so only broadcasts from
        // within the app reach it; earlier versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
    }
}
