/*
 * Captures the generic ListResponse<Catalog> type so Gson can deserialize cached category lists.
 */
package app.album.media

import app.net.response.ListResponse
import com.google.gson.reflect.TypeToken
import com.braderia.drabelia.bean.Catalog

class CatalogResponseType : TypeToken<ListResponse<Catalog>>()
