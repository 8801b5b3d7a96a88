package app.tube.audio.player.core.model

/** What StreamInfoClient resolves for a stream: the URL it can be read from. */
data class ChannelInfo(
    val url: String
)
