package app.magic.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Objects

@Entity
data class ElreRixModelRecord(
        @PrimaryKey val modelKey: String? = "",
        @ColumnInfo val modelUrl: String? = "",
        @ColumnInfo val modelMd5: String? = "",
        @ColumnInfo var checkJsonString: String? = null
) {
    // checkJsonString is not part of the equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElreRixModelRecord) return false
        return modelKey == other.modelKey && modelUrl == other.modelUrl && modelMd5 == other.modelMd5
    }

    /**
     * Uses the same three fields as equals, so records that differ only in checkJsonString fall
     * together in sets and maps.
     */
    override fun hashCode(): Int = Objects.hash(modelKey, modelUrl, modelMd5)
}
