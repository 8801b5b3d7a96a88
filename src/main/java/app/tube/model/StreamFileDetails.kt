package app.tube.model

/**
 * One downloadable file of a song: its URL, the name shown to the user, and the name of its
 * StreamFormat constant.
 */
class StreamFileDetails(
    private val url: String,
    private val name: String,
    private val formatName: String
) {
    fun url(): String = url

    fun name(): String = name

    fun formatName(): String = formatName
}
