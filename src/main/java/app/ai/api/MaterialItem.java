/*
 * Gson-mapped pair of a template and an integer material count read from a server list.
 */
package app.ai.api;

import app.model2.MvTemplate;

import com.google.gson.annotations.SerializedName;

public class MaterialItem {
    @SerializedName("template")
    public MvTemplate template;
    @SerializedName("materialCount")
    public int materialCount;
}
