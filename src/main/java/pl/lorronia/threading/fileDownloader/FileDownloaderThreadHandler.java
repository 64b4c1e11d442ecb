/*
 * Wraps each download result in a Runnable passed to PostExecutionThread.post, so the
 * FileDownloaderHandler method runs when that object executes the posted work.
 */
package pl.lorronia.threading.fileDownloader;

import pl.lorronia.util.PostExecutionThread;

public class FileDownloaderThreadHandler {
    public PostExecutionThread thread;
    public FileDownloaderHandler handler;

    public FileDownloaderThreadHandler(PostExecutionThread postExecutionThread, FileDownloaderHandler handler) {
        this.thread = postExecutionThread;
        this.handler = handler;
    }

    /**
     * The Runnable captures the array as it is, without copying it.
     */
    public void onSuccess(final byte[] file) {
        thread.post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(file);
            }
        });
    }

    public void onFailure() {
        thread.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure();
            }
        });
    }
}
