package app.ad.api.core.type

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The kinds of ad a placement serves.
 */
enum class AdType {
    BannerAd,
    NativeAd,
    InterstitialAd,
    RewardedAd;

    companion object {
        /**
         * The Gson adapter the ad config and the event reports share: an AdType is written as its
         * name, and a name no AdType has reads as null (an unknown type).
         */
        fun typeAdapter(): TypeAdapter<AdType> = object : TypeAdapter<AdType>() {
            override fun write(out: JsonWriter, value: AdType?) {
                if (value == null) out.nullValue() else out.value(value.name)
            }

            override fun read(reader: JsonReader): AdType? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val name = reader.nextString()
                return values().firstOrNull { it.name == name }
            }
        }
    }
}
