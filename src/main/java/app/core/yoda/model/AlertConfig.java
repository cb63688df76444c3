package app.core.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parameters of the page's "showDialog" call: title, content, which buttons show with which
 * texts, and whether a touch on the dim mask or the back key cancels the dialog.
 */
public class AlertConfig implements Serializable {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("content")
    public String mContent;
    @SerializedName("showPositiveButton")
    public boolean mShowPositiveButton;
    @SerializedName("positiveText")
    public String mPositiveText;
    @SerializedName("showNegativeButton")
    public boolean mShowNegativeButton;
    @SerializedName("negativeText")
    public String mNegativeText;
    @SerializedName("dimCancelable")
    public boolean mDimCancelable;
    @SerializedName("backCancelable")
    public boolean mBackCancelable;
}
