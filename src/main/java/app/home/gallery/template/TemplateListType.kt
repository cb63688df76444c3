package app.home.gallery.template

import app.model2.KTemplate
import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the generic List<KTemplate> type that Gson needs to parse the list.
 */
class TemplateListType : TypeToken<List<KTemplate>>() {
}
