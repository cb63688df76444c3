package app

import java.lang.reflect.Type

/**
 * The app's JSON reader and writer: the shared Gson of GsonHolder, so every caller gets the same
 * type adapters.
 */
object MvGson {

  fun toJson(value: Any?): String = GsonHolder.gson.toJson(value)

  fun <T> fromJson(json: String, type: Type): T = GsonHolder.gson.fromJson(json, type)
}
