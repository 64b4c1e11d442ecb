/*
 * Downloads the body of one URL on a new background thread and reports the bytes or a failure to a
 * FileDownloaderThreadHandler. That handler forwards them to the final handler through its
 * PostExecutionThread. Each runThread call starts another thread that fetches the same url again.
 */
package pl.lorronia.threading.fileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import pl.lorronia.util.DataConstants;

public class FileDownloaderThread {
    FileDownloaderThreadHandler simpleThreadedHandler;
    String urlLink;

    public FileDownloaderThread(FileDownloaderThreadHandler handler, String url) {
        simpleThreadedHandler = handler;
        urlLink = url;

    }

    /**
     * Only IOException reaches onFailure, which covers a malformed url, a connect or read timeout
     * and a failed read; the handler is called from the download thread.
     */
    public void runThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlLink);
                    URLConnection conn = url.openConnection();
                    // The same timeout for connecting and for each read.
                    conn.setConnectTimeout(DataConstants.CONNECTION_TIMEOUT);
                    conn.setReadTimeout(DataConstants.CONNECTION_TIMEOUT);
                    conn.connect();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    byte buffer[] = new byte[65535];
                    int len;
                    // Reads until end of stream in blocks of up to 65535 bytes; the whole body is
                    // held in memory, and the stream is closed after.
                    try (InputStream in = conn.getInputStream()) {
                        while ((len = in.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                    }

                    baos.flush();


                    if (baos.toByteArray() != null) {
                        // toByteArray returns a new copy on each call, so the handler receives its
                        // own array.
                        simpleThreadedHandler.onSuccess(baos.toByteArray());
                        return;
                    }
                    simpleThreadedHandler.onFailure();
                } catch (IOException e) {

                    simpleThreadedHandler.onFailure();
                }
            }
        });
        thread.start();
    }
}
