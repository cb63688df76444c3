/*
 * Describes a watermark template read from JSON, with each field mapped to its key through
 * SerializedName. The template carries its size, id, main and sample images, an editable flag and
 * two width ratios. It also holds a list of components, each placed at an x/y position with its
 * own size, font size, type, placeholder and date format. Both classes are Serializable, so a
 * whole template can go through Java serialization.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WaterMarkInfo implements Serializable {
    @SerializedName("components")
    public List<ComponentsBean> mComponents;

    @SerializedName("editable")
    public boolean mEditable;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("id")
    public int mId;

    @SerializedName("mainImage")
    public String mMainImage;

    @SerializedName("sampleImage")
    public String mSampleImage;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("widthChangeRatio")
    public double widthChangeRatio;

    @SerializedName("widthRatio")
    public double widthRatio;

    /**
     * Holds one element of the template, read from an entry of the "components" array.
     */
    public static class ComponentsBean implements Serializable {
        @SerializedName("dateFormat")
        public String mDateFormat;

        @SerializedName("fontSize")
        public int mFontSize;

        @SerializedName("height")
        public int mHeight;

        @SerializedName("placeholder")
        public String mPlaceholder;

        @SerializedName("positionX")
        public int mPositionX;

        @SerializedName("positionY")
        public int mPositionY;

        @SerializedName("type")
        public String mType;

        @SerializedName("width")
        public int mWidth;
    }
}
