package app.yoda.config;

import android.view.View;

import app.yoda.bridge.DrawableIds;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One title bar button (or the centre title): where it sits, its text or image, and what a tap
 * does (a page action such as "backOrClose", or an event sent to the page).
 */
public class TopBarButtonConfig implements Serializable {
    @SerializedName("buttonId")
    public ButtonId mButtonId;
    @SerializedName("image")
    public String mImage;
    @SerializedName("role")
    public String mRole;
    @SerializedName("pageAction")
    public String mPageAction;
    @SerializedName("viewType")
    public String mViewType;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("textColor")
    public String mTextColor;

    /** The slots of the title bar. */
    public enum ButtonId {
        @SerializedName("left1") LEFT1("left1"),
        @SerializedName("left2") LEFT2("left2"),
        @SerializedName("right1") RIGHT1("right1"),
        @SerializedName("right2") RIGHT2("right2"),
        @SerializedName("center") CENTER("center");

        public final String mValue;

        ButtonId(String value) {
            mValue = value;
        }
    }

    /** The built-in images a button can name. */
    public enum ButtonImage {
        BACK("back"), CLOSE("close"), SHARE("share"), CUSTOM("custom");

        public final String mValue;

        ButtonImage(String value) {
            mValue = value;
        }
    }

    /** The view id each slot's view gets in the toolbar. */
    public enum Position {
        LEFT1, LEFT2, RIGHT1, RIGHT2, CENTER;

        public final int mPositionId = View.generateViewId();
    }

    /** Drawables of the built-in images. */
    public enum Icon {
        BACK(DrawableIds.nav_btn_back_button);

        public final int mIconId;

        Icon(int iconId) {
            mIconId = iconId;
        }
    }
}
