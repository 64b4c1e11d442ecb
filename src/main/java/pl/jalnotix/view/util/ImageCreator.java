/*
 * Loads remote images into ImageViews by starting a FileDownloaderThread whose handler is built on
 * UIThread.getInstance(). createDrawable decodes the downloaded bytes, can center-crop them with
 * cropToSquare, and fades them in from transparent. createGraphicDrawableFromFile first asks
 * RadioStationRepository for a copy cached under a file name, and only on a miss downloads it,
 * caches it and fades it in from a given color. Failed downloads run an empty callback, so the
 * view keeps whatever it showed.
 */
package pl.jalnotix.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import pl.lorronia.repository.RadioStationRepository;
import pl.lorronia.threading.fileDownloader.FileDownloaderHandler;
import pl.lorronia.threading.fileDownloader.FileDownloaderThread;
import pl.lorronia.threading.fileDownloader.FileDownloaderThreadHandler;

public class ImageCreator {

    /**
     * Starts the download and returns at once; the image is set later in onSuccess, so callers
     * must not expect it to be there when this returns.
     */
    public static void createDrawable(String urlLink, final ImageView img, final boolean cropToSquare){
        FileDownloaderThread fileDownloaderThread = new FileDownloaderThread(new FileDownloaderThreadHandler(UIThread.getInstance(), new FileDownloaderHandler() {
            @Override
            public void onSuccess(byte[] file) {
                // The view may be null; then the downloaded bytes are dropped and nothing is
                // shown.
                if (img != null) {
                    TransitionDrawable td;
                    if(cropToSquare){
                        // Layer 0 is color 0, which is fully transparent, so the crossfade reveals
                        // the picture from nothing.
                        td = new TransitionDrawable(new Drawable[] { new ColorDrawable(0), new BitmapDrawable(ImageCreator.cropToSquare(BitmapFactory.decodeByteArray(file, 0, file.length)))});
                    } else {
                        td = new TransitionDrawable(new Drawable[] { new ColorDrawable(0), new BitmapDrawable(BitmapFactory.decodeByteArray(file, 0, file.length))});
                    }
                    // Clears the background so it does not show through while the first layer is
                    // still transparent.
                    img.setBackgroundDrawable(null);
                    img.setImageDrawable(td);
                    // Crossfades from layer 0 to layer 1 over 500 ms.
                    td.startTransition(AppConstants.IMAGE_FADE_IN_INTERVAL);
                }
            }

            @Override
            public void onFailure() {

            }
        }), urlLink);
        fileDownloaderThread.runThread();
    }


    /**
     * Center-crops to a square whose side is the shorter dimension. For 400x300, the side is 300
     * and cropW = 50, cropH = 0. Bytes that decoded to no bitmap stay null.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = (height > width) ? width : height;
        int newHeight = (height > width)? height - ( height - width) : height;
        // For a portrait 300x400 image this is -50 and is clamped to 0 below, while cropH is 50,
        // so rows 50 to 349 are kept. Integer division leaves an odd leftover pixel at the right
        // or bottom edge.
        int cropW = (width - height) / 2;
        cropW = (cropW < 0)? 0: cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0)? 0: cropH;
        return Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
    }

    /**
     * Uses the cached graphic for graphicFileName if one exists; otherwise downloads it, caches
     * it and fades it in from loadingColor.
     */
    public static void createGraphicDrawableFromFile(final String graphicFileName, String urlLink, final ImageView img, final Context ctx, final int loadingColor){
        // Any exception from the cache lookup or from setting up the download is swallowed, and
        // the view is left untouched.
        try {
            if (RadioStationRepository.getGraphicFileAsByteArray(ctx, graphicFileName) != null) {
                try {
                    // The repository is read three times here: once to check, once for the bytes
                    // and once for their length.
                    img.setImageBitmap(BitmapFactory.decodeByteArray(RadioStationRepository.getGraphicFileAsByteArray(ctx, graphicFileName), 0, RadioStationRepository.getGraphicFileAsByteArray(ctx, graphicFileName).length));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Cache miss: the bytes are fetched from urlLink.
                FileDownloaderThread fileDownloaderThread = new FileDownloaderThread(new FileDownloaderThreadHandler(UIThread.getInstance(), new FileDownloaderHandler() {
                    @Override
                    public void onSuccess(byte[] file) {
                        if (img != null) {
                            // Saving before decoding means the next call for this name takes the
                            // cached branch, which sets the bitmap directly without a fade.
                            RadioStationRepository.saveGraphicFile(ctx, graphicFileName, file);
                            TransitionDrawable td = new TransitionDrawable(new Drawable[]{new ColorDrawable(loadingColor), new BitmapDrawable(BitmapFactory.decodeByteArray(file, 0, file.length))});
                            img.setImageDrawable(td);
                            td.startTransition(AppConstants.IMAGE_FADE_IN_INTERVAL);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                }), urlLink);
                fileDownloaderThread.runThread();
            }
        }
        catch (Exception e){
        }
    }
}
