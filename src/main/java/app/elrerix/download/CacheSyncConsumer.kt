/*
 * Takes a model list response and replaces the in-memory name-to-record map under the cache lock.
 * It then writes to the database only those records that are new or differ from the stored record
 * with the same key.
 */
package app.elrerix.download

import app.magic.model.json.ElreRixModelJson
import app.magic.model.db.ElreRixModelRecordDb
import app.magic.model.dao.ElreRixModelDaoImpl
import app.net.response.ListResponse
import io.reactivex.functions.Consumer
import kotlin.concurrent.withLock

class CacheSyncConsumer(private val cache: ModelManager) : Consumer<ListResponse<ElreRixModelJson>> {

    override fun accept(response: ListResponse<ElreRixModelJson>) {
        cache.lock.withLock {
            // meta.name!! throws on a null name, and for a duplicate name toMap keeps the last
            // record.
            val pairs = response.getItems().map { meta -> Pair(meta.name!!, meta.toModelRecord()) }
            cache.models = pairs.toMap()
        }

        val records = response.getItems().map { meta -> meta.toModelRecord() }
        val keys = records.map { it.modelKey }
        val existing = (ElreRixModelRecordDb.modelDao() as ElreRixModelDaoImpl).getByKeys(keys)
        val existingMap = existing?.map { record -> Pair(record.modelKey, record) }?.toMap() ?: emptyMap()
        // A key absent from the database looks up null, so that record is always inserted.
        val toInsert = records.filterNot { it == existingMap[it.modelKey] }
        // store the new or changed records in one transaction
        val dao = ElreRixModelRecordDb.modelDao() as ElreRixModelDaoImpl
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        try {
            dao.insertionAdapter.insert(toInsert)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
    }
}
