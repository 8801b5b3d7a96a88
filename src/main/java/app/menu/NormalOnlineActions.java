package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Declares no members of its own; it combines download, channel and listener roles with the shared
 * default bodies.
 */
public interface NormalOnlineActions extends DownloadLauncher, ChannelLauncher, SaveToPlaylistListener {
  final class NormalOnlineActionsDefaults {
    public static void openDownload(NormalOnlineActions normalOnlineActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(normalOnlineActions, context, data);
    }

    public static void openChannel(NormalOnlineActions normalOnlineActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(normalOnlineActions, context, data);
    }
  }
}
