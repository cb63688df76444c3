package app.core.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parameters of the page's "setSlideBackBehavior" call: the swipe-back mode ("default", "none",
 * ...) that PageActionManager.setSwipeMode applies.
 */
public class BehaviorConfig implements Serializable {
    @SerializedName("type")
    public String mBehaviorType;
}
