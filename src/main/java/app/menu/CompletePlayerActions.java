package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Declares no members of its own; it combines download, channel and listener roles with the shared
 * default bodies.
 */
public interface CompletePlayerActions extends DownloadLauncher, ChannelLauncher, PlayerListener {
  final class CompletePlayerActionsDefaults {
    public static void openDownload(CompletePlayerActions completePlayerActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(completePlayerActions, context, data);
    }

    public static void openChannel(CompletePlayerActions completePlayerActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(completePlayerActions, context, data);
    }
  }
}
