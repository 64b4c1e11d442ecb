/*
 * Callback that receives a downloaded file's bytes, or a failure notice.
 */
package pl.lorronia.threading.fileDownloader;

public interface FileDownloaderHandler {
    void onSuccess(byte[] file);

    void onFailure();
}
