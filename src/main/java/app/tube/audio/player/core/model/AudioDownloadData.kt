package app.tube.audio.player.core.model

/** An audio stream's download URL and its format (the text of a StreamFormat constant). */
data class AudioDownloadData(
    val url: String,
    val format: String
)
