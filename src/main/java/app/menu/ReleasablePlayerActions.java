package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Action set that can release its player; its download and channel defaults delegate unchanged to
 * the shared launchers.
 */
public interface ReleasablePlayerActions extends DownloadLauncher, ChannelLauncher, PlayerListener {
  void release();

  final class ReleasablePlayerActionsDefaults {
    public static void openDownload(ReleasablePlayerActions releasablePlayerActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(releasablePlayerActions, context, data);
    }

    public static void openChannel(ReleasablePlayerActions releasablePlayerActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(releasablePlayerActions, context, data);
    }
  }
}
