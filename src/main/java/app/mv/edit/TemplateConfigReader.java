/*
 * Loads a template settings JSON file with Gson into TemplateConfigRoot. Its settings object names
 * the background video, mask video and background audio files. It also gives the size, frame rate,
 * duration, cover time, blend mode and order. EditConfig resolves the audio and mask names against
 * its work folder.
 */
package app.mv.edit;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import app.util.FileUtils2;

public class TemplateConfigReader {

  public TemplateConfigRoot config;
  public Gson gson = new Gson();

  /**
   * A read or parse failure is printed and leaves config null, which EditConfig's getters treat
   * the same as absent settings.
   */
  public TemplateConfigReader(File templateConfigFile) {
    try {
      String json = FileUtils2.readText(templateConfigFile);
      config = gson.fromJson(json, TemplateConfigRoot.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public static class TemplateConfigRoot {

    @SerializedName(value = "settings")
    public TemplateSettings mSettings;

    public static class TemplateSettings {

      @SerializedName(value = "backgroundVideo")
      public String mBackgroundVideo;

      @SerializedName(value = "maskVideo")
      public String mMaskVideo;

      @SerializedName(value = "backgroundAudio")
      public String mBackgroundAudio;

      @SerializedName(value = "width")
      public int mWidth;

      @SerializedName(value = "height")
      public int mHeight;

      @SerializedName(value = "fps")
      public int mFps;

      @SerializedName(value = "duration")
      public double mDuration;

      @SerializedName(value = "coverTime")
      public int mCoverTime;

      @SerializedName(value = "blendMode")
      public int mBlendMode;

      @SerializedName(value = "order")
      public int mOrder;
    }

  }
}
