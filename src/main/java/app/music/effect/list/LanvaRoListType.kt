/*
 * Keeps the full generic type so the cached response can be read back.
 */
package app.music.effect.list

import app.music.effect.model.LanvaRoBeat
import app.net.response.ListResponse
import com.google.gson.reflect.TypeToken

class LanvaRoListType : TypeToken<ListResponse<LanvaRoBeat>>()
