/*
 * Serializable Gson model of a watermark layout with size, editability, main and sample images,
 * width ratio and a list of positioned components. Transient fields hold values set on the device
 * and are skipped by both Gson and Java serialization. generateWatermarkInfoModel builds a new
 * instance from the mapped fields plus widthChangeRatio.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WatermarkInfoModel implements Serializable {
  @SerializedName("id")
  public int mId;
  @SerializedName("height")
  public int mHeight;
  @SerializedName("width")
  public int mWidth;
  @SerializedName("components")
  public List<ComponentsBean> mComponents;
  @SerializedName("editable")
  public boolean mEditable;
  @SerializedName("mainImage")
  public String mMainImage;
  @SerializedName("sampleImage")
  public String mSampleImage;
  @SerializedName("widthRatio")
  public double widthRatio;
  /**
   * These transient fields come back as null or 0.0 after deserializing and have to be set again.
   */
  public transient String mvIdPath;
  public transient double widthChangeRatio;
  public transient double mvIdWidthRatio;
  public transient String path;



  /**
   * One placed element of the watermark, with position, size, type, font size, placeholder text
   * and date format.
   */
  public static class ComponentsBean implements Serializable {
    @SerializedName("dateFormat")
    public String mDateFormat;
    @SerializedName("positionX")
    public int mPositionX;
    @SerializedName("positionY")
    public int mPositionY;
    @SerializedName("height")
    public int mHeight;
    @SerializedName("width")
    public int mWidth;
    @SerializedName("type")
    public String mType;
    @SerializedName("placeholder")
    public String mPlaceholder;
    @SerializedName("fontSize")
    public int mFontSize;
  }

  /**
   * Copies the mapped fields and widthChangeRatio into a new object; mvIdPath, mvIdWidthRatio and
   * path stay at their defaults.
   */
  public WatermarkInfoModel generateWatermarkInfoModel(){
    WatermarkInfoModel model = new WatermarkInfoModel();
    model.mId = mId;
    model.mHeight = mHeight;
    model.mWidth = mWidth;
    // The components list is shared rather than copied, so changing it through either object
    // changes both.
    model.mComponents = mComponents;
    model.widthRatio = widthRatio;
    model.mEditable = mEditable;
    model.mMainImage = mMainImage;
    model.mSampleImage = mSampleImage;
    model.widthChangeRatio = widthChangeRatio;
    return model;
  }
}
