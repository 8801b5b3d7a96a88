package app.tube.model

import java.io.Serializable

/**
 * A song or stream: an online one has the site's id and a http path, a device file has its path as
 * both id and path. Stored by StreamDetailsDataBase.
 */
data class SongData @JvmOverloads constructor(
    val id: String,
    val path: String,
    val title: String,
    val duration: String,
    val artist: String,
    val channelName: String,
    val channelId: String = "",
    val viewCount: Long = 0,
) : Serializable {
    val isOnline: Boolean
        get() = path.startsWith("http")
}
