/*
 * Captures the nested List<List<String>> type so Gson can parse groups of paths.
 */
package app.ai.source

import com.google.gson.reflect.TypeToken

class PathListType : TypeToken<List<List<String>>>()
