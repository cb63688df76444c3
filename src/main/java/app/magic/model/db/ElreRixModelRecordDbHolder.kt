package app.magic.model.db

import app.AppContext
import com.kwai.mv.elrerix.resource.db.ElreRixModelRecordDatabase

/**
 * Opened once on first access, with the application context so that no activity is held by the
 * database.
 */
val ElreRixModelRecordDb: ElreRixModelRecordDatabase by lazy {
    x.a.a.a.a_2.a(AppContext.getApp(), ElreRixModelRecordDatabase::class.java, "face_magic_model.db")
            .b()
            .a()
}
