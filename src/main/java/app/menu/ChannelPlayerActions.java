package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Action set with pause but no PlayerListener; download and channel still reuse the shared
 * launcher bodies.
 */
public interface ChannelPlayerActions extends DownloadLauncher, ChannelLauncher {
  void pause();

  final class ChannelPlayerActionsDefaults {
    public static void openDownload(ChannelPlayerActions channelPlayerActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(channelPlayerActions, context, data);
    }

    public static void openChannel(ChannelPlayerActions channelPlayerActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(channelPlayerActions, context, data);
    }
  }
}
