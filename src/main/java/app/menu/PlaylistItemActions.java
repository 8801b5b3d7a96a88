package app.menu;

import android.content.Context;

import app.tube.model.SongData;

/**
 * Receiver of an online playlist item's menu, which can remove it, with no save to playlist;
 * download and channel still reuse the shared launcher bodies.
 */
public interface PlaylistItemActions extends DownloadLauncher, ChannelLauncher {
  void removeFromPlaylist();

  final class PlaylistItemActionsDefaults {
    public static void openDownload(PlaylistItemActions playlistItemActions, Context context, SongData data) {
      DownloadLauncherDefaults.startDownload(playlistItemActions, context, data);
    }

    public static void openChannel(PlaylistItemActions playlistItemActions, Context context, SongData data) {
      ChannelLauncherDefaults.openChannel(playlistItemActions, context, data);
    }
  }
}
