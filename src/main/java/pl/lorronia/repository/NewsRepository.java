/*
 * Runs one news request per position. Each position gets its own NewsReceiver, registered under a
 * position-specific action, and then a NewsIntent service is started with that action name and the
 * position. Receivers sit in a fixed-size array and stay registered until unregisterNewsReceiver
 * clears their slot.
 */
package pl.lorronia.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import pl.lorronia.recivier.NewsReceiver;
import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.threading.intentService.NewsIntent;
import pl.lorronia.util.DataConstants;

public class NewsRepository {

    private Context ctx;
    private NewsReceiver[] newsReceivers;

    public NewsRepository(Context ctx, int numberOfReceivers) {
        this.ctx = ctx;
        newsReceivers = new NewsReceiver[numberOfReceivers];
    }

    public void initNewsFromServer(ReceiverListener receiverListener, int position) {
        // A position outside 0 to numberOfReceivers-1 throws ArrayIndexOutOfBoundsException. A
        // receiver already in the slot is reused, so a later listener for the same position is not
        // used.
        if (newsReceivers[position] == null) {
            newsReceivers[position] = new NewsReceiver(receiverListener, position);
            IntentFilter intentFilter = new IntentFilter(createFilterName(position));
            registerAppReceiver(newsReceivers[position], intentFilter);
        }
        Intent intent = new Intent(ctx, NewsIntent.class);
        intent.putExtra(DataConstants.NEWS_FILTER_TAG, createFilterName(position));
        intent.putExtra(DataConstants.FRAGMENT_TAG, position);
        ctx.startService(intent);
    }

    public void unregisterNewsReceiver(int position) throws IllegalArgumentException {
        if (newsReceivers[position] != null) {
            // Clearing the slot makes a repeat call a no-op and lets the next request register a
            // fresh receiver.
            ctx.unregisterReceiver(newsReceivers[position]);
            newsReceivers[position] = null;
        }
    }

    public String createFilterName(int position) {
        // Position 2 gives NEWS_FILTER followed by _2; both the receiver's filter and the service
        // extra use this same name.
        return DataConstants.NEWS_FILTER + "_" + position;
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
    }
}
