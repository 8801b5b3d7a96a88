package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Player actions that can also stop; the defaults route to the shared launchers so every action
 * set opens the same screens.
 */
public interface FullPlayerActions extends DownloadLauncher, ChannelLauncher, PlayerListener {
  void stop();

  final class FullPlayerActionsDefaults {
    public static void openDownload(FullPlayerActions fullPlayerActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(fullPlayerActions, context, data);
    }

    public static void openChannel(FullPlayerActions fullPlayerActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(fullPlayerActions, context, data);
    }
  }
}
