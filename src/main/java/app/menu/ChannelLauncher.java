/*
 * Opens the channel screen for a song by passing its channel id and name to the ChannelActivity
 * companion's start method.
 */
package app.menu;

import android.content.Context;

import com.ixvilix.musicdownloades.ui.channel.ChannelActivity;

import app.tube.model.SongData;

public interface ChannelLauncher {
  /**
   * Implementers inherit this default, which forwards to the static helper below.
   */
  default void openChannel(Context context, SongData data) { ChannelLauncherDefaults.openChannel(this, context, data); }

  final class ChannelLauncherDefaults {
    public static void openChannel(ChannelLauncher channelLauncher, Context context, SongData data) {
      ChannelActivity.Companion.start(context, data.getChannelId(), data.getChannelName());
    }
  }
}
