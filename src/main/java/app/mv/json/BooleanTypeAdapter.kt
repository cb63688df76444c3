/*
 * Gson adapter that reads a Boolean from JSON booleans, numbers, numeric or boolean strings, or
 * null, and writes it back as a JSON boolean or null. Any other token, such as an object or array,
 * throws IllegalStateException.
 */
package app.mv.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter: TypeAdapter<Boolean>() {

    override fun read(`in`: JsonReader): Boolean? {
        val t = `in`.peek()
        return when(t) {
            // Any non-zero integer counts as true, for example 5 gives true and 0 gives false.
            JsonToken.NUMBER -> `in`.nextInt() != 0
            JsonToken.BOOLEAN -> `in`.nextBoolean()
            JsonToken.STRING -> {
                // Traced examples: "TRUE" gives true because toBoolean ignores case; "2" gives
                // true; "0", "false" and "abc" give false, since non-numeric text falls back to 0.
                `in`.nextString()?.let {
                    // Booleans like true or false
                    // Flags like 0 or non-0
                    it.toBoolean() || !it.equals("false", ignoreCase = true) && (it.toIntOrNull() ?: 0) != 0
                } ?: false
            }
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }
            else -> throw IllegalStateException("Expected BOOLEAN or NUMBER but was $t")
        }
    }

    override fun write(out: JsonWriter, value: Boolean?) {
        value?.let {
            out.value(it)
        } ?: run {
            out.nullValue()
        }
    }

}
