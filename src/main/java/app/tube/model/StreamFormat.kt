package app.tube.model

/**
 * The stream formats a song can be downloaded or played in. The name is also the tag under which
 * a resolved URL is cached, and the text a StreamFileDetails gives as formatName().
 */
enum class StreamFormat {
    STREAM_M4A_128,
    STREAM_MP3_128
}
