package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A query the user searched for. One row per text, so searching it again moves it to the newest
 * place.
 */
@Entity(tableName = "search_query_table")
data class SearchQueryRecord(
    @PrimaryKey @ColumnInfo(name = "query") val query: String
)
