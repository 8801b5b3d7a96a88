package app.tube.audio.player.core.search

import android.content.Context
import app.data.helper.StreamDataHelper
import app.tube.model.SongData
import app.tube.site.TubeSite
import app.util.Logger
import org.json.JSONObject

/**
 * The app's client for the video site's search, suggestions and channel pages. A list comes in
 * pages: getAllStreams reads the next page of the last list asked for.
 */
class SearchClient(val context: Context) {

    // The path of the last list's next page, null when it has no more.
    private var nextPage: String? = null

    // Whether the last list's songs are stored, so that a later lookup by id finds them.
    private var saveNextPage = false

    fun getSuggestions(query: String): List<String> {
        val suggestions = ArrayList<String>()
        try {
            val array = JSONObject(TubeSite.read("/api/suggest?q=" + TubeSite.encode(query)))
                .getJSONArray("suggestions")
            for (i in 0 until array.length()) {
                suggestions.add(array.getString(i))
            }
        } catch (ex: Exception) {
            Logger.log("suggestions ex = ${ex.message}")
        }
        return suggestions
    }

    suspend fun search(query: String, autoSave: Boolean): ArrayList<SongData> {
        saveNextPage = autoSave
        return readPage("/api/search?q=" + TubeSite.encode(query))
    }

    /** The first page of the channel's songs; they are stored, as songs seen online. */
    suspend fun getRelatedStreams(channelUrl: String, channelName: String): ArrayList<SongData> {
        saveNextPage = true
        return readPage("/api/channel?url=" + TubeSite.encode(channelUrl))
    }

    suspend fun getAllStreams(): ArrayList<SongData> {
        val page = nextPage ?: return ArrayList()
        return readPage(page)
    }

    private suspend fun readPage(path: String): ArrayList<SongData> {
        nextPage = null
        val songs = ArrayList<SongData>()
        try {
            val page = JSONObject(TubeSite.read(path))
            if (page.has("continuation")) nextPage = page.getString("continuation")
            val items = page.getJSONArray("items")
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                val id = item.getString("id")
                val channelName = item.getString("channelName")
                songs.add(
                    SongData(
                        id, "${TubeSite.baseUrl()}/watch?v=$id", item.getString("title"),
                        item.getString("duration"), channelName, channelName,
                        item.getString("channelUrl"), item.getLong("viewCount")
                    )
                )
            }
        } catch (ex: Exception) {
            Logger.log("page ex = ${ex.message}")
        }
        if (saveNextPage) {
            for (songData in songs) StreamDataHelper.getInstance(context).insertLocalStreamData(songData)
        }
        return songs
    }

    companion object {
        private var instance: SearchClient? = null

        /**
         * The first context passed is kept; later calls return the same instance and ignore their
         * argument.
         */
        fun getInstance(context: Context): SearchClient {
            if (instance == null) {
                instance = SearchClient(context)
            }
            return instance!!
        }
    }
}
