package music.app.core.base.constants

/**
 * Commands for PlayMusicService. Through an intent the command travels as its name (toString) in
 * the service's Bundle; through EventBus it is the command of a PlaybackEvent.
 */
enum class PlayerCommand {
    NONE,
    PLAY_PAUSE,
    PAUSE,
    NEXT,
    PREVIOUS,
    CLOSE,
    SEEK,
    CHANGE_SPEED,
    RANDOM,
    REMOVE_FROM_NOW_PLAYING_QUEUE,
    GET_NOW_PLAYING_LIST,
    GET_RECOMMEND_LIST
}
