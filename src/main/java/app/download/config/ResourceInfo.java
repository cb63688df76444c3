/*
 * Gson-mapped, serializable record of a named resource with an integer version and a data string.
 */
package app.download.config;

import java.io.Serializable;

public class ResourceInfo implements Serializable {

    @com.google.gson.annotations.SerializedName("name")
    public String mName;

    @com.google.gson.annotations.SerializedName("version")
    public int version;

    @com.google.gson.annotations.SerializedName("data")
    public String mData;
}
