/*
 * Loads a music settings JSON file with Gson into MusicConfigRoot. Its settings object carries the
 * default music start time, lyric file name, music name and music file name.
 */
package app.mv.edit;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import app.util.FileUtils2;

public class MusicConfigReader {

    public MusicConfigRoot config;
    public Gson gson = new Gson();

    /**
     * Any read or parse failure is printed and leaves config null, as does an empty file, so
     * callers must check config and its settings before using them.
     */
    public MusicConfigReader(File musicConfigFile) {
        try {
            String json = FileUtils2.readText(musicConfigFile);
            config = gson.fromJson(json, MusicConfigRoot.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class MusicConfigRoot {

        @SerializedName(value = "settings")
        public MusicSettings mSettings;

        public static class MusicSettings {

            @SerializedName(value = "defaultMusicStartTime")
            public int mDefaultMusicStartTime;

            @SerializedName(value = "defaultLyricFileName")
            public String mDefaultLyricFileName;

            @SerializedName(value = "defaultMusicName")
            public String mDefaultMusicName;

            @SerializedName(value = "defaultMusicFileName")
            public String mDefaultMusicFileName;
        }
    }
}
