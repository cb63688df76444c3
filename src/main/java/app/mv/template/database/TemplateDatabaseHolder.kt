/*
 * Builds the Room database k_templates.db on the first getDatabase call and returns that same
 * instance afterwards; the default lazy mode synchronizes the first creation.
 */
package app.mv.template.database

import androidx.room.Room
import app.AppContext
import com.kwai.mv.template.database.KTemplateDatabase

object TemplateDatabaseHolder {
    private val databaseLazy = lazy {
        Room.databaseBuilder(AppContext.appContext, KTemplateDatabase::class.java, "k_templates.db").build()
    }


    fun getDatabase(): KTemplateDatabase = databaseLazy.value
}
