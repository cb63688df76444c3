/*
 * Builds one shared Gson when the object is first used, with a null-if-empty factory, a List
 * deserializer and a Boolean adapter.
 */
package app

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.mv.json.BooleanTypeAdapter
import app.mv.json.ListDeserializer
import app.mv.json.NullIfEmptyFactory

object GsonHolder {

    @JvmField
    val gson: Gson

    init {
        val builder = GsonBuilder()
            .registerTypeAdapterFactory(NullIfEmptyFactory())
            .registerTypeAdapter(List::class.java, ListDeserializer())
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
        gson = builder.create()
    }
}
