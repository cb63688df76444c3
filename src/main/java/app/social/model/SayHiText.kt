package app.social.model

import com.google.gson.annotations.SerializedName

/** One greeting from the server's random say-hello list; its text opens a new chat. */
class SayHiText(
    @SerializedName("text") val text: String = "",
)
