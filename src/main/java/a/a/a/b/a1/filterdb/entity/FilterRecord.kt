/*
 * One stored filter row: id, name, display order, cover and resource locations, checksum and the
 * time it was last used.
 */
package a.a.a.b.a1.filterdb.entity

data class FilterRecord(
    @JvmField val id: Long = 0,
    @JvmField val name: String? = null,
    @JvmField val sequence: Int? = 0,
    @JvmField val coverUrl: String? = null,
    @JvmField val resourceUrl: String? = null,
    @JvmField val resourceMd5: String? = null,
    var lastUseTimestamp: Long = 0
)
