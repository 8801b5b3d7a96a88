package app.download

import app.tube.model.StreamFormat
import java.io.Serializable

/**
 * One song in the download queue: the site's id of the song (its "url" on the site), the audio
 * format to fetch and the label shown for it.
 */
class DownloadItem(val id: Int, private val url: String, private val format: StreamFormat, val name: String) :
    Serializable {
    fun url() = url

    fun format() = format
}
