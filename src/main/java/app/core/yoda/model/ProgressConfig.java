package app.core.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Params of the page's showLoading call: the title and text of the progress dialog. */
public class ProgressConfig implements Serializable {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("text")
    public String mText;
}
