/*
 * Fills a bottom sheet's playlist list for one song: after a 300 ms delay it reads all stored
 * playlists, shows or hides the empty-state image on the main thread, queries each playlist's
 * items and whether the song's path is in it, then passes summaries to the view's adapter on the
 * main thread.
 */
package app.playlist.view

import app.activity.extensions.gone
import app.activity.extensions.runOnMain
import app.activity.extensions.visible
import app.model.PlaylistItem
import app.playlist.PlaylistSummary
import app.tube.data.TubeDataStore
import app.tube.model.SongData
import kotlinx.coroutines.delay

class AllPlaylistLoader(private val song: SongData, private val view: BottomPlaylistView) {

    suspend fun load() {
        delay(300)
        val items = arrayListOf<PlaylistItem>()
        val playlists = TubeDataStore.getInstance(view.context).getAllPlaylists()

        // With no playlists, the empty image is shown and load returns before the adapter is
        // touched.
        if (playlists.size == 0) {
            view.context.runOnMain {
                view.binding.emptyImageContainer.visible()
            }
            return
        } else {
            view.context.runOnMain {
                view.binding.emptyImageContainer.gone()
            }
        }
        // Each playlist costs two store queries, both keyed by its id as a string.
        for (playlist in playlists) {
            val countItems =
                TubeDataStore.getInstance(view.context).getAllItemInPlaylist(playlist.id.toString())

            val isInPlaylist =
                TubeDataStore.getInstance(view.context).isItemInPlaylist(playlist.id.toString(), song.path)

            items.add(PlaylistItem(playlist.id.toString(), playlist.name, countItems, isInPlaylist))
        }
        view.context.runOnMain {
            // Added from the last item to the first
            for (i in items.size - 1 downTo 0) {
                val item = items[i]
                view.adapter.add(PlaylistSummary(item))
            }
        }
    }

}
