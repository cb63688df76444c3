/*
 * Captures List<MvTemplate> as a Gson type for parsing bundled template arrays.
 */
package app.feed.library

import app.model2.MvTemplate
import com.google.gson.reflect.TypeToken

class KTemplateListToken : TypeToken<List<MvTemplate>>()
