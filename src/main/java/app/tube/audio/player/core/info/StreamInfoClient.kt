package app.tube.audio.player.core.info

import android.content.Context
import app.tube.audio.player.core.model.ChannelInfo
import app.tube.model.StreamFileDetails
import app.tube.model.StreamFormat

/**
 * The app's client for a stream's details and URLs on the video site. For now the smallest form
 * that compiles: nothing is found (empty lists, null), until the site's replacement and the real
 * client are written.
 */
class StreamInfoClient(val context: Context) {

    fun getChannelVideos(tubeId: String): ArrayList<ChannelInfo> {
        return ArrayList()
    }

    fun getChannelInfo(tubeId: String): ChannelInfo? {
        return null
    }

    fun getChannelInfoByType(tubeId: String, tag: StreamFormat): ChannelInfo? {
        return null
    }

    fun getChannelInfoByUrl(tubeId: String): ChannelInfo? {
        return null
    }

    fun resolveStreamUrl(tubeId: String): String? {
        return null
    }

    fun getStreamFileDetails(tubeId: String): List<StreamFileDetails> {
        return ArrayList()
    }

    companion object {
        private var instance: StreamInfoClient? = null

        /**
         * The first context passed is kept; later calls return the same instance and ignore their
         * argument.
         */
        fun getInstance(context: Context): StreamInfoClient {
            if (instance == null) {
                instance = StreamInfoClient(context)
            }
            return instance!!
        }
    }
}
