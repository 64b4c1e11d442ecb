package pl.jalnotix.presenter;

/**
 * The player bar's states, one for each stream event.
 */
public interface PlayerBarManager {
    /**
     * Each method answers one stream event, in the order loading, playing, stopping, disconnected.
     */
    void onLoading();

    void onPlaying();

    void onStopping();

    void onDisconnected();
}
