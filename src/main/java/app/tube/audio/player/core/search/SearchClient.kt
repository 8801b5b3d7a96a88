package app.tube.audio.player.core.search

import android.content.Context
import app.tube.model.SongData

/**
 * The app's client for the video site's search. For now the smallest form that compiles: every
 * call answers with an empty list, until the site's replacement and the real client are written.
 */
class SearchClient(val context: Context) {

    fun getSuggestions(query: String): List<String> {
        return ArrayList()
    }

    fun search(query: String, autoSave: Boolean): ArrayList<SongData> {
        return ArrayList()
    }

    fun getRelatedStreams(channelUrl: String, channelName: String): ArrayList<SongData> {
        return ArrayList()
    }

    fun getAllStreams(): ArrayList<SongData> {
        return ArrayList()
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
