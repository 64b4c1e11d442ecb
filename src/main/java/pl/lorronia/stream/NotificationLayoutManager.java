/*
 * Callback for reporting an int playback state to a notification owner.
 */
package pl.lorronia.stream;

public interface NotificationLayoutManager {
    void onStateChange(int state);
}
