package music.app.core.base.constants

/**
 * What PlayMusicService does when a track completes: ALL plays the next song, ONE replays the
 * current one, NONE stops.
 */
enum class RepeatMode {
    ALL,
    ONE,
    NONE
}
