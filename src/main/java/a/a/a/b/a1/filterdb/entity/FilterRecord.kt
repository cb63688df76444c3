package a.a.a.b.a1.filterdb.entity

/**
 * Every field has a default; only lastUseTimestamp can change after construction.
 */
data class FilterRecord(
    val id: Long = 0,
    val name: String? = null,
    val sequence: Int? = 0,
    val coverUrl: String? = null,
    val resourceUrl: String? = null,
    val resourceMd5: String? = null,
    var lastUseTimestamp: Long = 0
)
