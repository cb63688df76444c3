package com.kwai.mv.template.database

import app.template.callback.TemplateMarker
import app.room.i

abstract class KTemplateDatabase : i() {

    /**
     * This only declares getTemplateDao(); an instance comes from a subclass that implements it.
     */
    abstract fun getTemplateDao(): TemplateMarker

}
