/*
 * Turns filter models into records stamped with the current time, then writes the whole batch to
 * the filter table in one Room transaction. It does this through the DAO implementation's internal
 * database and insertion adapter.
 */
package a.a.a.b.a1.filterdb

import a.a.a.b.a1.filterdb.dao.FilterRecordDaoImpl
import a.a.a.b.a1.filterdb.entity.FilterRecord
import com.braderia.drabelia.bean.FilterModel

object FilterRecordRepository {
    fun saveFilters(filters: List<FilterModel>) {
        val records = filters.map { item ->
            FilterRecord(
                item.mFilterId,
                item.mFilterName,
                item.mSequence,
                item.mCoverUrl,
                item.mFilterUrl,
                item.mFilterMd5,
                System.currentTimeMillis()
            )
        }
        val dao = EditRecordDb.filterDao() as FilterRecordDaoImpl
        // insert all records in a single transaction
        dao.__db.assertNotSuspendingTransaction()
        dao.__db.beginTransaction()
        try {
            dao.__insertionAdapterOfFilterRecord.insert(records)
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }
}
