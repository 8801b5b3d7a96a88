package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Offers download but no channel launcher, so only that default exists.
 */
public interface DownloadOnlyActions extends DownloadLauncher, PlayerListener {
  final class DownloadOnlyActionsDefaults {
    public static void openDownload(DownloadOnlyActions downloadOnlyActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(downloadOnlyActions, context, data);
    }
  }
}
