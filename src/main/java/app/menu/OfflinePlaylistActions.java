package app.menu;

/**
 * Receiver of the menu for a local item inside a playlist's details.
 */
public interface OfflinePlaylistActions {
  void removeFromPlaylist();
}
