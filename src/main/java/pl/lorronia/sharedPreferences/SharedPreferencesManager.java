package pl.lorronia.sharedPreferences;

/**
 * The app's settings holder, handed to fragments by the activity; nothing is stored in it yet.
 */
public class SharedPreferencesManager {
}
