package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cached recommendations of one song: the recommended ids, each followed by ";", and the time
 * they were saved, in seconds written as a String.
 */
@Entity(tableName = "recommend_data_table")
data class RecommendRecord(
    @PrimaryKey @ColumnInfo(name = "tubeId") val tubeId: String,
    @ColumnInfo(name = "recommendIds") val recommendIds: String,
    @ColumnInfo(name = "savedTime") val savedTime: String
)
