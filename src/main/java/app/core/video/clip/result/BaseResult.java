package app.core.video.clip.result;

import com.google.gson.annotations.SerializedName;

/** The encode benchmark's outcome for one resolution, as it is reported to the server. */
public class BaseResult {
    @SerializedName("encodeAlignment")
    public int encodeAlignment;

    @SerializedName("encodeProfile")
    public int encodeProfile;

    @SerializedName("encodeSpeed")
    public double encodeSpeed;

    @SerializedName("supportEncode")
    public boolean supportEncode;
}
