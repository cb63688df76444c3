package app.core.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Params of the page's behavior call: the swipe mode the page asks the screen to take. */
public class BehaviorConfig implements Serializable {
    @SerializedName("behaviorType")
    public String mBehaviorType;
}
