/*
 * Gson-mapped pair of a template and an integer match type read from a server list.
 */
package app.ai.api;

import app.model2.MvTemplate;

import com.google.gson.annotations.SerializedName;

public class MatchedTypeItem {
    @SerializedName("template")
    public MvTemplate template;
    @SerializedName("matchedType")
    public int matchedType;
}
