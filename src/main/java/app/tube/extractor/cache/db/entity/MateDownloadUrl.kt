package app.tube.extractor.cache.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A download URL from the download helper site for one stream in one format (the tag). */
@Entity(tableName = "mate_download_url_table", primaryKeys = ["tubeId", "tag"])
data class MateDownloadUrl(
    @ColumnInfo(name = "tubeId") val tubeId: String,
    @ColumnInfo(name = "tag") val tag: String,
    @ColumnInfo(name = "url") val url: String
)
