package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Receiver of a history entry's menu, which can also remove it; the defaults route to the shared
 * launchers so every action set opens the same screens.
 */
public interface HistoryItemActions extends DownloadLauncher, ChannelLauncher, SaveToPlaylistListener {
  void removeFromHistory();

  final class HistoryItemActionsDefaults {
    public static void openDownload(HistoryItemActions historyItemActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(historyItemActions, context, data);
    }

    public static void openChannel(HistoryItemActions historyItemActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(historyItemActions, context, data);
    }
  }
}
