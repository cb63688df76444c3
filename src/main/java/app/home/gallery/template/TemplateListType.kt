package app.home.gallery.template

import app.model2.MvTemplate
import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the generic List<MvTemplate> type that Gson needs to parse the list.
 */
class TemplateListType : TypeToken<List<MvTemplate>>() {
}
