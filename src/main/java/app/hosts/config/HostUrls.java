/*
 * Holds the API, upload and log host lists, mapped by Gson to the JSON keys api, upload and ulog.
 * Each list starts empty rather than null. Equality and hash use all three lists element by
 * element, so the same hosts in a different order are not equal.
 */
package app.hosts.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HostUrls {

    @com.google.gson.annotations.SerializedName("api")
    public List<String> mApiUrls = new ArrayList();

    @com.google.gson.annotations.SerializedName("upload")
    public List<String> mUploadUrls = new ArrayList();

    @com.google.gson.annotations.SerializedName("ulog")
    public List<String> mLogUrls = new ArrayList();


    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (!(o instanceof HostUrls)) {
            return false;
        }
        HostUrls that = (HostUrls) o;
        return Objects.equals(this.mApiUrls, that.mApiUrls) && Objects.equals(this.mUploadUrls, that.mUploadUrls) && Objects.equals(this.mLogUrls, that.mLogUrls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mApiUrls, this.mUploadUrls, this.mLogUrls);
    }
}
