package app.yoda.config;

import com.google.gson.annotations.SerializedName;

/** Title bar style: the status bar settings it also applies plus the bottom border colour. */
public class TopBarConfig extends StatusBarConfig {
    @SerializedName("borderBottomColor")
    public String mBorderBottomColor;
}
