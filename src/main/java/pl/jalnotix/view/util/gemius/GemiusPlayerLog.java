/*
 * Holds the fields of one player log as eight strings addressed by the PARAM_ indices, which
 * getPlayerLog joins with '|' in index order. The constructor fixes the version, the tree id and
 * an empty additional package. One setMaterialData overload fills material id, total time and
 * custom package for a podcast and the other for a radio channel; setActionData fills duration and
 * action and draws a new random suffix. Tree id and packages are read from GemiusRequestSender's
 * statics, so its init must run before the log is built or the material is set.
 */
package pl.jalnotix.view.util.gemius;

import java.util.Random;

public class GemiusPlayerLog {
    static public int PARAM_VERSION = 0;
    static public int PARAM_TREE_ID = 1;
    static public int PARAM_MATERIAL_IDENTIFIER = 2;
    static public int PARAM_TOTAL_TIME = 3;
    static public int PARAM_CUSTOM_PACKAGE = 4;
    static public int PARAM_ADDITIONAL_PACKAGE = 5;
    static public int PARAM_DURATION = 6;
    static public int PARAM_ACTIONS = 7;
    static public int PARAM_COUNT = 8;


    static Random r = new Random();

    public boolean gemiusPlayer_isPodcastFlag;

    /**
     * One slot per PARAM_ index; a slot that is never set stays null and prints as empty.
     */
    private String[] params_str = new String[PARAM_COUNT];
    private String randomParam = "";

    public GemiusPlayerLog() {
        super();
        // these params don't change
        setString(PARAM_TREE_ID, GemiusRequestSender.treeId);
        setString(PARAM_VERSION, "v=6");
        setString(PARAM_ADDITIONAL_PACKAGE, "");

    }


    private void setString(int param, String string){
        params_str[param] = string;
    }

    private String getString(int param){
        return params_str[param];
    }

    /**
     * Each action gets a fresh number, which GemiusRequestSender puts into the URL path in a form
     * like "_12345".
     */
    private void setRandomNum(){
        int randomNumber = r.nextInt();
        if(randomNumber<0)randomNumber=-randomNumber;
        randomParam = "_" + randomNumber;
    }

    public String getRandomNum(){
        return randomParam;
    }

    public void setMaterialData(String matIdentifier, String podcastMeta, int duration){
        // set flag for podcast
        gemiusPlayer_isPodcastFlag = true;
        // set params
        setString(PARAM_MATERIAL_IDENTIFIER, matIdentifier);
        setString(PARAM_TOTAL_TIME, Integer.toString(duration));

        // customPackagePodcast holds a %s, which receives podcastMeta.
        String sPackage = String.format(GemiusRequestSender.customPackagePodcast, podcastMeta);
        setString(PARAM_CUSTOM_PACKAGE, sPackage);

    }

    public void setMaterialData(String matIdentifier, boolean isMainChannel){
        // set params for radio
        setString(PARAM_MATERIAL_IDENTIFIER, matIdentifier);
        // Radio material always gets total time "-1" in place of a length.
        setString(PARAM_TOTAL_TIME, "-1");
        String p;
        if(isMainChannel){
            p = GemiusRequestSender.customPackageMainChannel;
        } else {
            p = GemiusRequestSender.customPackageOtherChannel;
        }
        setString(PARAM_CUSTOM_PACKAGE, p);
    }

    public void setActionData(int duration, String action){
        setString(PARAM_DURATION, Integer.toString(duration));
        setString(PARAM_ACTIONS, action);

        setRandomNum();
    }

    public String getPlayerLog(){
        String playerLog = "";
        for(int i = 0; i < PARAM_COUNT; ++i){
            String v = getString(i);
            if(v != null) playerLog += v;

            // Eight slots give seven '|' separators, e.g. "v=6|T|M|-1|P||12|A", where the
            // additional package is empty.
            if(i < (PARAM_COUNT-1)) playerLog += "|";
        }

        return playerLog;
    }
}
