package app.core.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Parameters of the page's "showLoading" call: the progress dialog's title and text. */
public class ProgressConfig implements Serializable {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("text")
    public String mText;
}
