package app.menu;

/**
 * Receiver of the menu for a file on the device: add it to a playlist or delete it.
 */
public interface DeviceActions {
  void addToPlaylist();

  void delete();
}
