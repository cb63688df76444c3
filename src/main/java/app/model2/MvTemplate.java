package app.model2;

import android.util.SparseArray;

import a.a.a.exposure.Exposable;
import app.model.sticker.TextStyle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import xyz.fenverio.ad.NativeAd;

/**
 * A music-video template as the server lists it and as the app stores it (as JSON) once used.
 * Transient fields are client state: selection, download state, the native ad shown in its place
 * and the element groups that PhotoUtils.fillElementGroups builds once.
 */
public class MvTemplate implements Serializable, Exposable, LlsIdHolder {

    /** badge value of a template that stands for an ad (reported as isAdTemplate). */
    public static final int BADGE_AD = 8;
    /** relation value once the user has added the template to favourites. */
    public static final int RELATION_FAVORITE = 2;

    @SerializedName("templateId")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("tip")
    public String tip;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("coverThumbnailUrl")
    public String coverThumbnailUrl;
    @SerializedName("videoUrl")
    public String videoUrl;
    /** URL of the template package (zip) and its md5. */
    @SerializedName("resUrl")
    public String resUrl;
    @SerializedName("resMd5")
    public String resMd5;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    /** Length of the made video in milliseconds. */
    @SerializedName("duration")
    public long duration;
    /** Corner badge shown on the cover (1 new, 8 ad template …). */
    @SerializedName("badge")
    public int badge;
    /** 2 when the user has added the template to favourites, 0 otherwise. */
    @SerializedName("relation")
    public int relation;
    /** 1 when the template is made without picking media. */
    @SerializedName("makeMode")
    public int makeMode;
    /** "mv_interactive", "mv_magic_face", "mv_pic_text_magic_face", "ZAO" or a plain mv type. */
    @SerializedName("templateType")
    public String templateType;
    /** Music effect (beat) type the template needs, empty for none. */
    @SerializedName("lanvaRoType")
    public String lanvaRoType;
    /** Mask resource id, 0 for none. */
    @SerializedName("maskId")
    public long maskId;
    @SerializedName("encryptMethod")
    public int encryptMethod;
    @SerializedName("displayId")
    public long displayId;
    @SerializedName("materialCount")
    public int materialCount;
    @SerializedName("score")
    public double score;
    @SerializedName("order")
    public int order;
    @SerializedName("minSdkVersion")
    public int minSdkVersion;
    /** Face magic settings; set for the magic face template types. */
    @SerializedName("magicFace")
    public ElreRixInfo elreRix;
    @SerializedName("magicFaceCategories")
    public List<Long> elreRixCategories;
    /** The replaceable elements (photos and texts) of the template. */
    @SerializedName("elements")
    public List<TextStyle> originElementModels = new ArrayList<>();
    @SerializedName("llsid")
    public long llsId;
    @SerializedName("expTag")
    public String expTag;

    public transient boolean selected;
    public transient boolean downloading;
    public transient boolean downloaded;
    /** The native ad shown in this template's place in a list. */
    public transient NativeAd nativeAd;

    private transient LinkedHashMap<Integer, ArrayList<TextStyle>> groupedElements;
    private transient ArrayList<TextStyle> elementCache;
    private transient SparseArray<TextStyle> sparseElements;

    /** Face magic part of a template: its music, camera, filter switch, models and tips. */
    public static class ElreRixInfo implements Serializable {
        @SerializedName("musicId")
        public long musicId;
        /** Time (ms) of the frame used as the cover of the made video. */
        @SerializedName("coverTimestamp")
        public long coverTimestamp;
        /** 1 when the shot screen offers filters. */
        @SerializedName("supportFilter")
        public int supportFilter;
        /** Camera to open first: 0 front, 1 back. */
        @SerializedName("defaultCamera")
        public int defaultCamera;
        /** Keys of the models the effect needs. */
        @SerializedName("models")
        public List<String> models;
        @SerializedName("tips")
        public String tips;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFavorite() {
        return relation == RELATION_FAVORITE;
    }

    public boolean isMagicFaceTemplate() {
        return "mv_magic_face".equals(templateType) || "mv_pic_text_magic_face".equals(templateType);
    }

    public LinkedHashMap<Integer, ArrayList<TextStyle>> getGroupedElements() {
        return groupedElements;
    }

    public void setGroupedElements(LinkedHashMap<Integer, ArrayList<TextStyle>> groupedElements) {
        this.groupedElements = groupedElements;
    }

    public ArrayList<TextStyle> getElementCache() {
        return elementCache;
    }

    public void setElementCache(ArrayList<TextStyle> elementCache) {
        this.elementCache = elementCache;
    }

    public SparseArray<TextStyle> getSparseElements() {
        return sparseElements;
    }

    public void setSparseElements(SparseArray<TextStyle> sparseElements) {
        this.sparseElements = sparseElements;
    }

    @Override
    public void setLlsId(long llsId) {
        this.llsId = llsId;
    }

    /** The exposure id is the template id as a decimal string. */
    @Override
    public String getExposureId() {
        return String.valueOf(id);
    }

    /** Two templates are the same template when their ids match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MvTemplate)) return false;
        return id == ((MvTemplate) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "MvTemplate{id=" + id + ", name='" + name + "', templateType='" + templateType
                + "', badge=" + badge + ", width=" + width + ", height=" + height + '}';
    }
}
