package a.a.a.b.a1.filterdb.dao

/**
 * Has no members; callers cast to FilterRecordDaoImpl to reach the database.
 */
interface FilterRecordDao
