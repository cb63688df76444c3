package app.yoda.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Status bar colour, colour type (light / dark text) and position ("default", "fixed", "none"). */
public class StatusBarConfig implements Serializable {
    @SerializedName("backgroundColor")
    public String mBackgroundColor;
    @SerializedName("statusBarColorType")
    public String mStatusBarColorType;
    @SerializedName("position")
    public String mPosition;
}
