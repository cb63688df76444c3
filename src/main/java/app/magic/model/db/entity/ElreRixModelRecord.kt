/*
 * Room entity for one model record, keyed by modelKey, holding its url, its md5 and an optional
 * check-list JSON string.
 */
package app.magic.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Objects

@Entity
data class ElreRixModelRecord(
        @JvmField @PrimaryKey val modelKey: String? = "",
        @JvmField @ColumnInfo val modelUrl: String? = "",
        @JvmField @ColumnInfo val modelMd5: String? = "",
        @JvmField @ColumnInfo var checkJsonString: String? = null
) {
    // checkJsonString is not part of the equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElreRixModelRecord) return false
        return modelKey == other.modelKey && modelUrl == other.modelUrl && modelMd5 == other.modelMd5
    }

    /**
     * Hashes the same three fields that equals compares, so records that differ only in
     * checkJsonString act as the same key in sets and maps.
     */
    override fun hashCode(): Int = Objects.hash(modelKey, modelUrl, modelMd5)
}
