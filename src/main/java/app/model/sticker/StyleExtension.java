/*
 * Gson model for the optional stylization settings of a text style: a loosely typed parameter map
 * plus a category and type pair, all Serializable so they can travel with the style.
 */
package app.model.sticker;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class StyleExtension implements Serializable {

    @SerializedName("stylization")
    public Stylization stylization;

    public static class Stylization implements Serializable {
        @SerializedName("styleParam")
        public Map styleParam;
        /**
         * The JSON key must stay spelled exactly as it is, or Gson will stop filling this field.
         */
        @SerializedName("styleTransferParmas")
        public StyleMeta styleMeta;

        public static class StyleMeta implements Serializable {
            @SerializedName("stMetaCate")
            public int category;
            @SerializedName("stMetaType")
            public int type;
        }
    }
}
