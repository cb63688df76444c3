/*
 * Gson factory that leaves most types to the adapter Gson would otherwise use. For types
 * assignable to Expirable, it wraps that adapter. Reading through the wrapper turns an invalid
 * object into null and marks a valid one used before returning it. Writing passes straight
 * through.
 */
package app.mv.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class NullIfEmptyFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        val delegateAdapter = gson.getDelegateAdapter(this, typeToken)
        return if (!Expirable::class.java.isAssignableFrom(typeToken.rawType))
            delegateAdapter
        else NullIfEmptyAdapter(delegateAdapter as TypeAdapter<Any?>) as TypeAdapter<T>
    }

    private class NullIfEmptyAdapter(private val delegateAdapter: TypeAdapter<Any?>) : TypeAdapter<Any?>() {

        override fun read(reader: JsonReader?) = delegateAdapter.read(reader).let {
            when (it) {
                is Expirable -> {
                    // markUsed runs on each successful read, so reading the same object twice
                    // marks it twice.
                    if (!it.isValid()) null else it.also { _ ->
                        it.markUsed()
                    }
                }
                else -> it
            }
        }

        override fun write(writer: JsonWriter, obj: Any?) {
            delegateAdapter.write(writer, obj)
        }

    }
}
