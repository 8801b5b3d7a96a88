package music.app.core.base.event

import app.tube.model.SongData
import music.app.core.base.constants.PlayerCommand

/**
 * The one EventBus event between PlayMusicService and the rest of the app. A command for the
 * service has type COMMAND; what the service reports has its own type, command NONE, and fills
 * only the fields that type names: song (SONG_ADDED, NOW_PLAYING, and the current song of
 * NOW_PLAYING_LIST), list (NOW_PLAYING_LIST, RECOMMENDED_LIST), position in ms (TIMELINE),
 * isPlaying (PLAYING_STATE).
 */
class PlaybackEvent(
    val command: PlayerCommand,
    val type: Type = Type.COMMAND,
    val song: SongData? = null,
    val list: List<SongData> = emptyList(),
    val position: Long = 0L,
    val isPlaying: Boolean = false
) {

    enum class Type {
        COMMAND,
        SONG_ADDED,
        NOW_PLAYING,
        NOW_PLAYING_LIST,
        RECOMMENDED_LIST,
        TIMELINE,
        PLAYING_STATE,
        PLAYER_CLOSED
    }
}
