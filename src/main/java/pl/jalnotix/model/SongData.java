package pl.jalnotix.model;

/**
 * Artist and title of the song the station plays now, as read from its RDS feed.
 */
public class SongData {

    /**
     * Both values are fixed at construction; there are no setters.
     */
    private String artist;
    private String songTitle;

    public SongData(String artist, String songTitle) {
        this.artist = artist;
        this.songTitle = songTitle;
    }

    public String getArtist() {
        return artist;
    }

    public String getSongTitle() {
        return songTitle;
    }
}
