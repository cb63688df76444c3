package app.yoda.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What the user did with a page's dialog: target "confirm", "cancel" or "mask" (cancelled). */
public class DialogResult implements Serializable {
    @SerializedName("target")
    public String mTarget;
}
