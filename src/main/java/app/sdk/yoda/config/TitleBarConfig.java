package app.sdk.yoda.config;

import com.google.gson.annotations.SerializedName;

/** Title bar style: the status bar settings it also applies plus the bottom border colour. */
public class TitleBarConfig extends StatusBarConfig {
    @SerializedName("borderBottomColor")
    public String mBorderBottomColor;
}
