package a.a.a.b.a1.filterdb.dao

import a.a.a.b.a1.filterdb.entity.FilterRecord

/**
 * Room DAO of the filter_record table (downloaded filters); FilterRecordDaoImpl carries out each
 * query, and writers reach its adapters through the cast.
 */
interface FilterRecordDao {
  fun deleteByIds(list: List<Long>)

  /** Null when no row has this id. */
  fun findById(id: Long): FilterRecord?

  fun getAll(): List<FilterRecord>
}
