package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A played song: its id and the time it was played, in milliseconds written as a String. One row
 * per id, so playing a song again moves it to the newest place.
 */
@Entity(tableName = "history_data_table")
data class HistoryEntry(
    @PrimaryKey @ColumnInfo(name = "tubeId") val tubeId: String,
    @ColumnInfo(name = "time") val time: String
)
