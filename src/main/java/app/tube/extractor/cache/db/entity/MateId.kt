package app.tube.extractor.cache.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The id a download helper site gives a stream, cached by the stream's id. */
@Entity(tableName = "mate_id_table")
data class MateId(
    @PrimaryKey @ColumnInfo(name = "tubeId") val tubeId: String,
    @ColumnInfo(name = "mateId") val mateId: String
)
