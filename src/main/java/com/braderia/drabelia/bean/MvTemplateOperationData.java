/*
 * Holds a list of picker items that Gson fills from the JSON array named "templates".
 */
package com.braderia.drabelia.bean;

import app.base.core.model.PickerItemData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MvTemplateOperationData {
    @SerializedName("templates")
    public List<PickerItemData> data;
}
