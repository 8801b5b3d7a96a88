package app.tube.audio.player.core.info

import android.content.Context
import android.net.Uri
import app.data.helper.TubeDataBaseHelper
import app.tube.audio.player.core.cipher.StreamCipherClient
import app.tube.audio.player.core.model.ChannelInfo
import app.tube.extractor.cache.db.entity.TubeDownloadUrl
import app.tube.model.StreamFileDetails
import app.tube.model.StreamFormat
import app.tube.site.TubeSite
import app.util.Logger
import org.json.JSONObject

/**
 * The app's client for a stream's details and download URLs on the video site. Resolved URLs are
 * cached through TubeDataBaseHelper until shortly before the expiry the site puts in them.
 */
class StreamInfoClient(val context: Context) {

    /** The download URL of each of the stream's formats. */
    suspend fun getChannelVideos(tubeId: String): ArrayList<ChannelInfo> {
        val infoList = ArrayList<ChannelInfo>()
        for (format in StreamFormat.values()) {
            getChannelInfoByType(tubeId, format)?.let { infoList.add(it) }
        }
        return infoList
    }

    /** The download URL of the stream's M4A 128 format, the one it is played from. */
    suspend fun getChannelInfo(tubeId: String): ChannelInfo? {
        return getChannelInfoByType(tubeId, StreamFormat.STREAM_M4A_128)
    }

    /**
     * The deciphered download URL of this format, from the cache, or else resolved with the other
     * formats of the stream and cached with their expiry.
     */
    suspend fun getChannelInfoByType(tubeId: String, tag: StreamFormat): ChannelInfo? {
        val dataBaseHelper = TubeDataBaseHelper.getInstance(context)
        val localUrl = dataBaseHelper.getLocalTubeDownloadUrl(tubeId, tag)
        if (localUrl != null) return ChannelInfo(localUrl.url)

        var channelInfo: ChannelInfo? = null
        for (audioDownloadData in StreamCipherClient.getInstance(context).getTubeAudioDownloadData(tubeId)) {
            val expireTime = Uri.parse(audioDownloadData.url).getQueryParameter("expire") ?: "0"
            dataBaseHelper.insertTubeDownloadUrl(
                TubeDownloadUrl(tubeId, audioDownloadData.format, audioDownloadData.url, expireTime)
            )
            if (audioDownloadData.format == tag.toString()) channelInfo = ChannelInfo(audioDownloadData.url)
        }
        return channelInfo
    }

    suspend fun getChannelInfoByUrl(tubeId: String): ChannelInfo? {
        return resolveStreamUrl(tubeId)?.let { ChannelInfo(it) }
    }

    /** The URL the stream is played from; resolving it caches the stream's download URLs. */
    suspend fun resolveStreamUrl(tubeId: String): String? {
        return getChannelInfo(tubeId)?.url
    }

    /**
     * The stream's formats as download items: each one's url() is the stream id, which the
     * download resolves through getChannelInfoByType.
     */
    fun getStreamFileDetails(tubeId: String): List<StreamFileDetails> {
        val detailsList = ArrayList<StreamFileDetails>()
        try {
            val formats = JSONObject(TubeSite.read("/api/streams?v=" + TubeSite.encode(tubeId)))
                .getJSONArray("formats")
            for (i in 0 until formats.length()) {
                val format = formats.getJSONObject(i)
                detailsList.add(StreamFileDetails(tubeId, format.getString("label"), format.getString("format")))
            }
        } catch (ex: Exception) {
            Logger.log("stream details ex = ${ex.message}")
        }
        return detailsList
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
