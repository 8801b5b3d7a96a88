package app.menu;

/**
 * Shared by every song menu that offers "save to playlist"; PopupMenuHelper calls saveToPlaylist
 * for that item.
 */
public interface SaveToPlaylistListener {
  void saveToPlaylist();
}
