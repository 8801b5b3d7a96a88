package app.tube.extractor.cache.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A resolved stream URL for one stream in one format (the tag), with the time it expires, in epoch
 * seconds written as a String.
 */
@Entity(tableName = "tube_download_url_table", primaryKeys = ["tubeId", "tag"])
data class TubeDownloadUrl(
    @ColumnInfo(name = "tubeId") val tubeId: String,
    @ColumnInfo(name = "tag") val tag: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "expireTime") val expireTime: String
)
