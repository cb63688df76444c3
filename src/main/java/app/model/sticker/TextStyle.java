/*
 * Gson model for the text and face settings of one template element. Gson fills the fields from
 * their JSON keys. markUsed then derives the detection mode from the matting flag when none was
 * given. The nested stylization can be turned back into JSON on demand. FaceFraction is a small
 * value type compared by its two coordinates.
 */
package app.model.sticker;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.mv.json.Expirable;

import java.io.Serializable;
import java.util.Objects;

public class TextStyle implements Serializable, Expirable {

    /**
     * Transient, so neither Gson nor Java serialization writes it, and it is reset after a round
     * trip.
     */
    public transient int cacheIndex;
    @SerializedName("face_pos")
    public FaceFraction faceFraction;
    @SerializedName("matting_flag")
    public int mattingFlag;
    @SerializedName("is_text")
    public boolean isText;
    @SerializedName("color")
    public String color;
    @SerializedName("text")
    public String text;
    @SerializedName("detection")
    public int detection;
    @SerializedName("is_bold")
    public boolean isBold;
    @SerializedName("is_italic")
    public boolean isItalic;
    @SerializedName("gravity")
    public String gravity;
    @SerializedName("id")
    public String id;
    @SerializedName("text_orientation")
    public int textOrientation;
    @SerializedName("text_height")
    public int textHeight;
    @SerializedName("text_width")
    public int textWidth;
    @SerializedName("text_font_url")
    public String fontUrl;
    @SerializedName("h")
    public int height;
    @SerializedName("w")
    public int width;
    @SerializedName("font_size")
    public int fontSize;
    @SerializedName("group")
    public int group;
    @SerializedName("scene")
    public int scene = 0;
    @SerializedName("change_face")
    public int faceChangeType;
    @SerializedName("extension")
    public StyleExtension styleExtension;

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void markUsed() {
        // Only an unset detection (0) is filled in, for example detection 0 and mattingFlag 3 give
        // detection 3. A nonzero detection is kept as is.
        if (detection == 0 && mattingFlag != 0) {
            detection = mattingFlag;
        }
    }

    public String getStylizationText() { // stylization serialized as JSON, or null
        if (styleExtension != null && styleExtension.stylization != null) {
            // Only the stylization object is written, not the whole extension, with a new default
            // Gson on each call.
            return new Gson().toJson(styleExtension.stylization);
        }
        return null;
    }

    public boolean isFaceChangeEnabled() {
        // Both bounds are inclusive: 2 and 100000 give true, while 0, 1, negative values and
        // 100001 give false.
        return faceChangeType >= 2 && faceChangeType <= 100_000;
    }

    public static class FaceFraction implements Serializable {

        @SerializedName("x")
        public float x;
        @SerializedName("y")
        public float y;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FaceFraction)) return false;

            FaceFraction that = (FaceFraction) o;
            // Primitive float comparison, so 0.0 and -0.0 count as equal and a NaN coordinate
            // never matches.
            if (x != that.x) return false;
            if (y != that.y) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y);
        }
    }
}
