/*
 * Room database exposing template storage through a single TemplateMarker DAO accessor.
 */
package com.kwai.mv.template.database

import app.template.callback.TemplateMarker
import androidx.room.RoomDatabase

abstract class KTemplateDatabase : RoomDatabase() {

    abstract fun getTemplateDao(): TemplateMarker

}
