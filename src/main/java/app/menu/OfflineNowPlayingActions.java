package app.menu;

/**
 * Receiver of the now-playing menu for a local song.
 */
public interface OfflineNowPlayingActions extends SaveToPlaylistListener {
  void removeFromQueue();
}
