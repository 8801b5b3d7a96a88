package com.ixvilix.musicdownloades.ui.download

import android.content.Context
import android.content.Intent
import android.view.View
import app.activity.extensions.DimensionExt.formatFloat
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.onClick
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.adapter.DownloadMultiSongAdapter
import app.download.DownloadItem
import app.playlist.DownloadSongItem
import app.tube.data.TubeDataStore
import app.tube.model.SongData
import app.tube.model.StreamFormat
import app.ui.binding.DownloadMultiSongsBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.modules.downloader.DownloadService
import com.ixvilix.musicdownloades.ui.BaseActivity
import java.net.URL

/**
 * The songs passed in (the history's when none are) with the size of each one's MP3 file; rows are
 * selected one by one or all / none at once, and the download button, which counts them, sends the
 * selected ones to DownloadService. Songs on the device are left out.
 */
class DownloadMultiSongsActivity : BaseActivity<DownloadMultiSongsBinding>(DownloadMultiSongsBinding::inflate) {
    private val mAdapter = DownloadMultiSongAdapter()

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.download_all))
        binding.downloadDetailsListView.adapter = mAdapter
        binding.downloadDetailsListView.layoutManager = createVerticalLayoutManager(this)
        mAdapter.setOnClickItem { updateDownloadButton() }
        binding.checkAllButton.onClick { mAdapter.toggleSelectAll() }
        binding.downloadButton.onClick {
            val items = mAdapter.getSelectedItems()
            if (items.isNotEmpty()) {
                DownloadService.start(this, items)
                showNoticeDialog(
                    getString(R.string.notice),
                    getString(R.string.see_download_progress_in_notification_bar),
                    function = { finish() }
                )
            }
        }
        updateDownloadButton()
        loadSongs()
    }

    private fun updateDownloadButton() {
        binding.downloadButton.text = getString(R.string.download) + " (" + mAdapter.selectedCount + ")"
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun loadSongs() {
        val songs = intent.getSerializableExtra(IN_SONGS_EX_KEY) as ArrayList<SongData>?
        showLoadingDialog()
        runOnIO(this) {
            val dataStore = TubeDataStore.getInstance(this)
            for (songData in (songs ?: dataStore.getAllHistoryData()).filter { it.isOnline }) {
                val downloadUrl = dataStore.getChannelInfoByType(songData.id, StreamFormat.STREAM_MP3_128)
                // An unknown size shows as 0.
                val size = if (downloadUrl == null) 0 else fetchContentLength(downloadUrl.url).coerceAtLeast(0)
                val item = DownloadSongItem(
                    songData.title, formatFileSize(size.toLong()), songData.id,
                    DownloadItem(View.generateViewId(), songData.id, StreamFormat.STREAM_MP3_128, songData.title)
                )
                runOnMain(this) { mAdapter.addItem(item) }
            }
            runOnMain(this) { dismissLoadingDialog() }
        }
    }

    private fun formatFileSize(sizeBytes: Long): String {
        // For example, 5,242,880 bytes gives 5.00 MB, and 2,147,483,648 bytes gives 2048 MB, which is
        // shown as 2.00 GB.
        val sizeMB = sizeBytes / (1024f * 1024f)
        return try {
            if (sizeMB > 1024f) "${formatFloat(sizeMB / 1024f, 2)} GB"
            else "${formatFloat(sizeMB, 2)} MB"
        } catch (e: Exception) {
            "0.0 MB"
        }
    }

    /**
     * Returns -1 on any failure, the same value contentLength gives when the length is unknown. It
     * blocks on the network with a 5000 ms connect timeout.
     */
    private fun fetchContentLength(urlStr: String): Int {
        return try {
            val url = URL(urlStr)
            val conn = url.openConnection()
            conn.connectTimeout = 5000
            conn.connect()
            conn.contentLength
        } catch (e: Exception) {
            -1
        }
    }

    companion object {
        const val IN_SONGS_EX_KEY = "download.multi.in.songs.ex.key"

        /**
         * songs travel in the intent as a Serializable list; null means the history's songs.
         */
        @JvmStatic
        fun start(context: Context, songs: ArrayList<SongData>? = null) {
            val intent = Intent(context, DownloadMultiSongsActivity::class.java)
            intent.putExtra(IN_SONGS_EX_KEY, songs as java.io.Serializable?)
            context.startActivity(intent)
        }
    }
}
