/*
 * Callback that receives the service's int event codes, one per call.
 */
package pl.lorronia.stream;

public interface StreamServiceListener {

    void onEvent(int event);

}
