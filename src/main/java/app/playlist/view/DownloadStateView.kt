package app.playlist.view

/** The download states a song row can show; DownloadStateMapping numbers them. */
class DownloadStateView {
    enum class State { NONE, DOWNLOADING, FINISH }
}
