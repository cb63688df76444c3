package app.elrerix.download

import app.elrerix.download.api.ModelMeta
import app.magic.model.db.ElreRixModelRecordDbHolder
import app.magic.model.dao.ElreRixModelDaoImpl
import app.net.response.ListResponse
import io.reactivex.functions.Consumer
import kotlin.concurrent.withLock

class CacheSyncConsumer(private val cache: ModelManager) : Consumer<ListResponse<ModelMeta>> {

    override fun accept(response: ListResponse<ModelMeta>) {
        cache.lock.withLock {
            // Duplicate names collapse, and the last one wins.
            val pairs = response.data.map { meta -> Pair(meta.name, meta.toModelRecord()) }
            cache.models = pairs.toMap()
        }

        val records = response.data.map { meta -> meta.toModelRecord() }
        val keys = records.map { it.modelKey }
        val existing = (ElreRixModelRecordDbHolder.getDatabase().elreRixModelDao() as ElreRixModelDaoImpl).getByKeys(keys)
        // A null lookup result is treated as nothing stored.
        val existingMap = existing?.map { record -> Pair(record.modelKey, record) }?.toMap() ?: emptyMap()
        // Skips records that are == to the stored one with the same key, so only new or changed
        // records are written.
        val toInsert = records.filterNot { it == existingMap[it.modelKey] }
        // store the new or changed records in one transaction
        val dao = ElreRixModelRecordDbHolder.getDatabase().elreRixModelDao() as ElreRixModelDaoImpl
        dao.database.b()
        dao.database.c()
        try {
            dao.insertionAdapter.a(toInsert)
            dao.database.m()
        } finally {
            // Runs whether or not the insertion throws.
            dao.database.e()
        }
    }
}
