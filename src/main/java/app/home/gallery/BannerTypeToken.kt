/*
 * Gives Gson the full generic type ListResponse of MvTemplate, which the subclass keeps.
 */
package app.home.gallery

import com.google.gson.reflect.TypeToken
import app.model2.MvTemplate
import app.net.response.ListResponse

class BannerTypeToken : TypeToken<ListResponse<MvTemplate>>()
