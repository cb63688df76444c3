/*
 * Gson deserializer for List types. A JSON array becomes a new list whose elements are
 * deserialized through the context as the list's element type. Any non-array input, including an
 * object or a primitive, yields an immutable empty list.
 */
package app.mv.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections

class ListDeserializer : JsonDeserializer<List<*>> {

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): List<*> {
        return if (json.isJsonArray) {
            // The declared type must be parameterized, for example List<Foo> gives Foo. With
            // List<Int>, [1,null,2] gives [1,2].
            val goodType = (type as ParameterizedType).actualTypeArguments[0]
            val ls: MutableList<Any?> = ArrayList()
            for (element in json.asJsonArray) {
                // Elements that deserialize to null are skipped
                context.deserialize<Any>(element, goodType)?.let {
                    ls.add(it)
                }
            }
            ls
        } else {
            // a empty list
            Collections.emptyList<Any>()
        }
    }
}
