/*
 * Gson model of a category, mapping the JSON keys categoryId, categoryName and categoryIcon onto
 * its fields.
 */
package app.music.model;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("categoryId")
    public long id;

    @SerializedName("categoryName")
    public String name;

    @SerializedName("categoryIcon")
    public String icon;
}
