/*
 * Captures PagedResponse<NetAlbumMedia> as a full generic type for Gson deserialization.
 */
package app.album.media

import app.net.response.PagedResponse
import com.google.gson.reflect.TypeToken

class NetAlbumMediaResponseType : TypeToken<PagedResponse<NetAlbumMedia>>()
