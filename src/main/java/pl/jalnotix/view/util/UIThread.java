package pl.jalnotix.view.util;

import android.os.Handler;
import android.os.Looper;

import pl.lorronia.util.PostExecutionThread;

/**
 * Runs results on the main thread, where the views live.
 */
public class UIThread implements PostExecutionThread {

    private static UIThread instance;

    public static UIThread getInstance() {
        // Made on first use; it holds no state.
        return instance == null ? instance = new UIThread() : instance;
    }

    @Override
    public void post(Runnable runnable) {
        // Each post makes its own Handler on the main looper, so callers on any thread reach the
        // main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
