package app.music.effect.list

import app.lanvaro.model.LanvaRo
import app.net.response.ListResponse
import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic type at runtime so Gson can parse the cached list.
 */
class LanvaRoListType : TypeToken<ListResponse<LanvaRo>>()
