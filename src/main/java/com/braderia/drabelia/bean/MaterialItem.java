/*
 * Holds one material picture read by Gson. Two items are equal when their picture ids match, so
 * categoryId and url play no part in equality or hashing.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;

public class MaterialItem {
    public long categoryId;
    @SerializedName("pictureId")
    public long pictureId;
    @SerializedName("url")
    public String url;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MaterialItem)) {
            return false;
        }
        return this.pictureId == ((MaterialItem) obj).pictureId;
    }

    @Override
    public int hashCode() {
        // The hash folds the high 32 bits of the long id into the low 32 bits. Ids that are equal
        // therefore always hash the same.
        return (int) (pictureId ^ (pictureId >>> 32));
    }
}
