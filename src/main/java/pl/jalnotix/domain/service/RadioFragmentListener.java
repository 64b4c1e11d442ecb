package pl.jalnotix.domain.service;

/**
 * Receives the stream events: 0 loading, 1 playing, 2 stopping, 3 disconnected.
 */
public interface RadioFragmentListener {
    /**
     * Called once per stream event, with one of the four codes above.
     */
    void onEvent(int action);
}
