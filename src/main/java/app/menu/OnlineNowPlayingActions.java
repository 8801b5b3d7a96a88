package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Receiver of the now-playing menu for an online song, which can remove it from the queue; its
 * download and channel defaults delegate unchanged to the shared launchers.
 */
public interface OnlineNowPlayingActions extends DownloadLauncher, ChannelLauncher, SaveToPlaylistListener {
  void removeFromQueue();

  final class OnlineNowPlayingActionsDefaults {
    public static void openDownload(OnlineNowPlayingActions onlineNowPlayingActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(onlineNowPlayingActions, context, data);
    }

    public static void openChannel(OnlineNowPlayingActions onlineNowPlayingActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(onlineNowPlayingActions, context, data);
    }
  }
}
