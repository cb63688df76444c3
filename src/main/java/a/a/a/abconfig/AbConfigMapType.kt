/*
 * Gson type token so stored A/B JSON parses as a String-to-String map.
 */
package a.a.a.abconfig

import com.google.gson.reflect.TypeToken

internal class AbConfigMapType : TypeToken<Map<String, String>>()
