/*
 * Stores radio stations and their graphics, and starts channel and RDS requests. Each request
 * method registers one receiver of its kind on the stored Context, reuses it on later calls and
 * starts the matching service. Static methods read and write RadioData rows:
 * parseChannelsJSONToDatabase parses a channels JSON string, such as the bundled asset, deletes
 * all stored stations and saves one row per parsed station. Graphic files are kept by name in the
 * app's files directory.
 */
package pl.lorronia.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.lorronia.model.RadioData;
import pl.lorronia.parsing.APIDataParser;
import pl.lorronia.parsing.ParsedRadioStation;
import pl.lorronia.recivier.ChannelsReceiver;
import pl.lorronia.recivier.RdsReceiver;
import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.threading.intentService.ChannelsIntent;
import pl.lorronia.threading.intentService.RdsIntent;
import pl.lorronia.util.DataConstants;

public class RadioStationRepository {

    Context ctx;
    ChannelsReceiver channelsReceiver;
    RdsReceiver rdsReceiver;
    /**
     * Single shared instance; the Context from the first getInstance call is kept for every later
     * caller.
     */
    static RadioStationRepository instance;

    private RadioStationRepository(Context ctx) {
        this.ctx = ctx;
    }

    public static RadioStationRepository getInstance(Context ctx){
        return instance==null? instance = new RadioStationRepository(ctx) : instance;
    }
    public void initChannelsFromServer(ReceiverListener receiverListener) {
        // Only the first call's listener is bound; later calls reuse the registered receiver and
        // just start ChannelsIntent again.
        if (channelsReceiver == null){
            channelsReceiver = new ChannelsReceiver(receiverListener);
            IntentFilter intentFilter = new IntentFilter(DataConstants.CHANNELS_FILTER);
            registerAppReceiver(channelsReceiver, intentFilter);
        }
        Intent intent = new Intent(ctx, ChannelsIntent.class);
        ctx.startService(intent);
    }

    public void unregisterChannelsReceiver() {
        if (channelsReceiver != null) {
            // Nulling the field makes repeat calls no-ops and lets the next request register a
            // fresh receiver.
            ctx.unregisterReceiver(channelsReceiver);
            channelsReceiver = null;
        }
    }

    public static void clearRadioStationData() {
        // Removes every stored RadioData row.
        RadioData.deleteAll(RadioData.class);
    }

    public void getRdsData(String rdsLink, ReceiverListener receiverListener) {
        // As with channels, the receiver and its listener are created once; each call only starts
        // RdsIntent with the new link.
        if (rdsReceiver == null){
            rdsReceiver = new RdsReceiver(receiverListener);
            IntentFilter intentFilter = new IntentFilter(DataConstants.RDS_FILTER);
            registerAppReceiver(rdsReceiver, intentFilter);
        }
        Intent intent = new Intent(ctx, RdsIntent.class);
        intent.putExtra(DataConstants.RDS_LINK, rdsLink);
        ctx.startService(intent);

    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
    }

    public void unregisterRdsReceiver() throws IllegalArgumentException {
        if (rdsReceiver != null) {
            ctx.unregisterReceiver(rdsReceiver);
            rdsReceiver = null;
        }
    }

    public static RadioData getRadioStationByName(String name) {
        // The name is bound to the placeholder; the first match is returned, null when there is
        // none, and any further matches are ignored.
        List<RadioData> radioDataList = RadioData.find(RadioData.class, "NAME = ?", name);
        return radioDataList.size() == 0 ? null : radioDataList.get(0);
    }

    public static RadioData getRadioStationByUrl(String url) {
        // Same lookup on the URL column; stored URLs have had their backslashes removed by
        // parseStreamUrl, so the query must use that form.
        List<RadioData> radioDataList = RadioData.find(RadioData.class, "URL = ?", url);
        return radioDataList.size() == 0 ? null : radioDataList.get(0);
    }

    public static ArrayList<RadioData> getAllRadioStations() {
        // Wrapped in a new ArrayList, so callers can modify the result freely.
        return new ArrayList<>(RadioData.listAll(RadioData.class));
    }

    public static void mapParsedRadioStationToDatabase(ParsedRadioStation parsedRadioStation) {
        // Each call creates and saves a new row without checking for an existing station of the
        // same name, so saving a station twice yields two rows.
        RadioData radioData = new RadioData();
        radioData.setName(parsedRadioStation.name);
        radioData.setDescription(parsedRadioStation.description);
        radioData.setDoubleClickZone(parsedRadioStation.doubleClickZone);
        radioData.setEmitter(parsedRadioStation.emitter);
        radioData.setGemiusAudienceId(parsedRadioStation.gemiusAudienceId);
        radioData.setGemiusAudienceTimeID(parsedRadioStation.gemiusAudienceTimeID);
        radioData.setGemiusStreamMaterialId(parsedRadioStation.gemiusStreamMaterialId);
        radioData.setGemiusStreamTreeId(parsedRadioStation.gemiusStreamTreeId);
        radioData.setGemiusTrafficId(parsedRadioStation.gemiusTrafficId);
        radioData.setGoogleAnalyticsTracker(parsedRadioStation.googleAnalyticsTracker);
        radioData.setHub(parsedRadioStation.hub);
        radioData.setLastUpdate(parsedRadioStation.lastUpdate);
        radioData.setRds(parsedRadioStation.rds);
        radioData.setStream(parsedRadioStation.stream);
        radioData.setTags(parsedRadioStation.tags);
        radioData.setUrl(parseStreamUrl(parsedRadioStation.url));
        // image must be a JSON object with original and mobile string entries, and image_channel
        // one with a mobile entry; a missing key throws before save, so that station is not
        // stored.
        radioData.setImgUrlOriginal(parsedRadioStation.image.getAsJsonObject().get(DataConstants.ORIGINAL_TAG).getAsString());
        radioData.setImgUrlMobile(parsedRadioStation.image.getAsJsonObject().get(DataConstants.MOBILE_TAG).getAsString());
        radioData.setPanelImageUrl(parsedRadioStation.image_channel.getAsJsonObject().get(DataConstants.MOBILE_TAG).getAsString());

        radioData.save();
    }

    // Strips the escaping backslashes left in the stream URL
    private static String parseStreamUrl(String url) {
        // The regex matches a single backslash and every occurrence is removed: a\/b becomes a/b.
        return url.replaceAll("\\\\", "");
    }

    public static void saveGraphicFile(Context ctx, String graphicFileName, byte[] file) {
        File radioIcon = new File(ctx.getFilesDir() + File.separator + graphicFileName);
        // An existing file of that name is overwritten; try-with-resources closes the stream, and
        // any failure is only logged, so callers get no signal.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(radioIcon))) {
            bos.write(file);
            bos.flush();
        } catch (Exception e) {
            Log.e("TAG", "Save icon process filed..");
        }
    }

    public static boolean checkGraphicFileExist(Context ctx, String graphicFileName) {
        // Checks existence only, not content or size.
        return new File(ctx.getFilesDir() + File.separator + graphicFileName).exists();
    }

    public static byte[] getGraphicFileAsByteArray(Context ctx, String graphicFileName) throws IOException {
        // A missing file yields null rather than an exception; read errors still propagate as
        // IOException.
        if (checkGraphicFileExist(ctx, graphicFileName)) {
            File file = new File(ctx.getFilesDir() + File.separator + graphicFileName);
            // At least one byte, so reading an empty file still reaches end of stream
            byte[] buffer = new byte[Math.max(1, (int) file.length())];
            InputStream ios = null;
            ByteArrayOutputStream ous = null;
            try {
                ous = new ByteArrayOutputStream();
                ios = new FileInputStream(file);
                int read = 0;
                // Reads in buffer-sized chunks until end of stream, so the result holds everything
                // read even if the file grew after its length was taken.
                while ((read = ios.read(buffer)) != -1) {
                    ous.write(buffer, 0, read);
                }
            } finally {
                // Close failures are ignored so they cannot discard the data already read.
                try {
                    if (ous != null)
                        ous.close();
                } catch (IOException e) {
                }

                try {
                    if (ios != null)
                        ios.close();
                } catch (IOException e) {
                }
            }
            // toByteArray still works after close, because closing a ByteArrayOutputStream has no
            // effect.
            return ous.toByteArray();
        } else {
            return null;
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            // Reads the whole channels asset into memory and decodes it as UTF-8; on IOException
            // the trace is printed and null is returned.
            InputStream is = ctx.getAssets().open(DataConstants.CHANNELS_JSON_FILE_NAME);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void loadJSONFromAssetsToDatabase() {
        // Parses the bundled channels file and replaces the stored stations with its contents.
        parseChannelsJSONToDatabase(loadJSONFromAsset());
    }

    /**
     * Replaces the stored stations with the parsed ones, once the response has parsed.
     */
    public static void parseChannelsJSONToDatabase(String response) {
        ParsedRadioStation[] parsedRadioStations = APIDataParser.parsedChannelsResponse(response);
        // Clearing comes after parsing, so an exception from the parser leaves the stored stations
        // untouched.
        clearRadioStationData();
        for (ParsedRadioStation parsedRadioStation : parsedRadioStations) {
            mapParsedRadioStationToDatabase(parsedRadioStation);
        }
    }
}
