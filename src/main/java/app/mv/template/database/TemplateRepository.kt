/*
 * Loads cached templates from the database and checks each one against the disk. checkTemplate
 * accepts a row only if its cover file exists, its JSON parses and the template's cache folder
 * exists. listTemplates runs that check over every row and points the accepted templates' cover
 * URLs at the local file. It also purges rows whose folder is gone.
 */
package app.mv.template.database

import android.net.Uri
import android.util.Log
import app.GsonHolder
import app.model2.MvTemplate
import app.mv.template.TemplateFiles
import app.template.resource.TemplateResource
import com.google.gson.reflect.TypeToken
import java.io.File

object TemplateRepository {

    /**
     * Each rejection path logs its reason and returns null instead of throwing, so one bad row
     * never aborts listTemplates.
     */
    fun checkTemplate(it: TemplateResource): MvTemplate? {
        Log.i("KTemplateDb", "start to check template: ${it.id}")
        val coverPath = it.coverPath
        if (!File(coverPath).exists()) {
            Log.w("KTemplateDb", "$coverPath doest not exist")
            return null
        }
        val jsonString = it.templateJsonString
        if (jsonString.isNullOrEmpty()) {
            Log.w("KTemplateDb", "template json is empty")
            return null
        }
        val mvTemplate = try {
            GsonHolder.gson.fromJson<MvTemplate>(jsonString, TemplateListTypeToken().type)
        } catch (e: Exception) {
            Log.w("KTemplateDb", "deserialize template json failed: ${it.templateJsonString}, due to ${e.message}")
            return null
        }
        // The folder is looked up by the id inside the parsed JSON, not by the row id.
        val file = TemplateFiles.fileForTemplate(mvTemplate.id)
        if (!file.exists()) {
            Log.w("KTemplateDb", "${file.absolutePath} does not exist")
            return null
        }

        return mvTemplate
    }

    fun listTemplates(): MutableList<MvTemplate> {
        val arrayList = ArrayList<MvTemplate>()
        // This is a blocking Room query, so callers must stay off the main thread.
        val list = TemplateDatabaseHolder.getDatabase().getTemplateDao().getAll()
        val mutableListOf = mutableListOf<Long>()
        list.forEach {

            val mvTemplate = checkTemplate(it)
            if (mvTemplate == null) {
                // A row rejected for a missing cover or bad JSON is kept while its folder still
                // exists; only rows whose folder is gone are deleted.
                val exists = TemplateFiles.fileForTemplate(it.id).exists()
                if (!exists) {
                    mutableListOf.add(it.id)
                }
                return@forEach
            }
            mvTemplate.isSelected = true
            mvTemplate.coverUrl = Uri.fromFile(File(it.coverPath)).toString()
            mvTemplate.coverThumbnailUrl = mvTemplate.coverUrl
            arrayList.add(mvTemplate)
        }
        // Stale ids are collected during the loop and removed in one batched delete.
        if (mutableListOf.isNotEmpty()) {
            TemplateDatabaseHolder.getDatabase().getTemplateDao().deleteByIds(mutableListOf)
        }

        return arrayList
    }
}

class TemplateListTypeToken : TypeToken<MvTemplate>()
