/*
 * Room entity for one row of face_magic_model_record, keyed by model key and holding the model's
 * URL, MD5 and an optional check JSON string that can be reassigned after construction.
 */
package app.magic.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Objects

@Entity(tableName = "face_magic_model_record")
data class ElreRixModelRecord(
        @JvmField @PrimaryKey @ColumnInfo(name = "model_key") val modelKey: String? = "",
        @JvmField @ColumnInfo(name = "model_url") val modelUrl: String? = "",
        @JvmField @ColumnInfo(name = "model_md5") val modelMd5: String? = "",
        @JvmField @ColumnInfo(name = "check_json") var checkJsonString: String? = null
) {
    // checkJsonString is not part of the equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElreRixModelRecord) return false
        return modelKey == other.modelKey && modelUrl == other.modelUrl && modelMd5 == other.modelMd5
    }

    /**
     * Hashes the same three fields that equals compares, so equal records always share a hash
     * code; null fields are accepted.
     */
    override fun hashCode(): Int = Objects.hash(modelKey, modelUrl, modelMd5)
}
