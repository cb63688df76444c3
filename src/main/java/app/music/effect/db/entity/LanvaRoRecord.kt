/*
 * One cached beat row in music_effect, keyed by beat id. lastUseTimestamp orders records for cache
 * trimming.
 */
package app.music.effect.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "music_effect")
data class LanvaRoRecord(
    @PrimaryKey val id: Long = 0,
    val name: String? = null,
    val coverUrl: String? = null,
    val resourceUrl: String? = null,
    val resourceMd5: String? = null,
    var lastUseTimestamp: Long = 0
)
