package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Offers download but no channel launcher, so only that default exists.
 */
public interface SongInChannelActions extends DownloadLauncher, SaveToPlaylistListener {
  final class SongInChannelActionsDefaults {
    public static void openDownload(SongInChannelActions songInChannelActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(songInChannelActions, context, data);
    }
  }
}
