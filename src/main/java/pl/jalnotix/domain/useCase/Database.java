/*
 * Read side over RadioStationRepository: each query fetches RadioData records and turns them into
 * RadioStation objects through map, so the screens never handle the repository's type.
 */
package pl.jalnotix.domain.useCase;

import java.util.ArrayList;
import java.util.Collections;

import pl.jalnotix.domain.model.RadioStation;
import pl.lorronia.model.RadioData;
import pl.lorronia.repository.RadioStationRepository;

/**
 * Reads the stored stations and hands them to the screens as RadioStation.
 */
public class Database {

    public static ArrayList<RadioStation> getChannels() {
        ArrayList<RadioStation> channels = new ArrayList<>();
        // Keeps the repository's order; an empty repository gives an empty list, not null.
        for (RadioData radioData : RadioStationRepository.getAllRadioStations()) {
            channels.add(map(radioData));
        }
        return channels;
    }

    public static RadioStation getRadioStationAccordingToName(String name) {
        // Gives null when no station has that name, because map turns a null record into null; the
        // same holds for the URL lookup.
        return map(RadioStationRepository.getRadioStationByName(name));
    }

    public static RadioStation getRadioStationAccordingToUrl(String url) {
        return map(RadioStationRepository.getRadioStationByUrl(url));
    }

    /**
     * A station that is not stored maps to null.
     */
    private static RadioStation map(RadioData radioData) {
        if (radioData == null) {
            return null;
        }
        // A stored record has one stream address, so it is wrapped in a one-element list. Copying
        // it into a new ArrayList makes it resizable, unlike Collections.singletonList, and
        // matches the ArrayList type RadioStation takes.
        return new RadioStation(radioData.getId(), radioData.getName(), radioData.getRds(),
                new ArrayList<>(Collections.singletonList(radioData.getStream())), radioData.getImgUrlMobile(),
                radioData.getPanelImageUrl(), radioData.getGemiusStreamMaterialId());
    }
}
