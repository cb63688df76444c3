/*
 * Captures the generic ListResponse<FilterModel> type for the disk cache to deserialize.
 */
package app.effect.editor.filter

import app.net.response.ListResponse
import com.google.gson.reflect.TypeToken
import com.braderia.drabelia.bean.FilterModel

class FilterListTypeToken : TypeToken<ListResponse<FilterModel>>()
