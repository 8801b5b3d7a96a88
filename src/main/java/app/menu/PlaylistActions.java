package app.menu;

/**
 * Receiver of the whole-playlist menu: delete or rename the playlist.
 */
public interface PlaylistActions {
  void delete();

  void rename();
}
