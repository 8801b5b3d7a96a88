/*
 * Starts DownloadSingleSongActivity for one song, passing only the song's id as an intent extra.
 * The interface default forwards to a static helper, so implementers need no code of their own.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;

import com.ixvilix.musicdownloades.ui.download.DownloadSingleSongActivity;

import app.tube.model.SongData;

public interface DownloadLauncher {
  default void openDownload(Context context, SongData data) { DownloadLauncherDefaults.startDownload(this, context, data); }

  final class DownloadLauncherDefaults {
    public static void startDownload(DownloadLauncher downloadLauncher, Context context, SongData data) {
      Intent intent = new Intent(context, DownloadSingleSongActivity.class);
      // The key comes from the activity's companion, so the sender and the receiving activity use
      // the same extra name.
      intent.putExtra(DownloadSingleSongActivity.Companion.getInSongIdExKey(), data.getId());
      context.startActivity(intent);
    }
  }
}
