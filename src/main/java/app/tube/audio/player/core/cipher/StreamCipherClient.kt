package app.tube.audio.player.core.cipher

import android.content.Context
import app.tube.audio.player.core.model.AudioDownloadData

/**
 * The app's client for a stream's deciphered audio download URLs. For now the smallest form that
 * compiles: no download data is found, until the site's replacement and the real client are
 * written.
 */
class StreamCipherClient(val context: Context) {

    fun getTubeAudioDownloadData(id: String): ArrayList<AudioDownloadData> {
        return ArrayList()
    }

    companion object {
        private var instance: StreamCipherClient? = null

        /**
         * The first context passed is kept; later calls return the same instance and ignore their
         * argument.
         */
        fun getInstance(context: Context): StreamCipherClient {
            if (instance == null) {
                instance = StreamCipherClient(context)
            }
            return instance!!
        }
    }
}
