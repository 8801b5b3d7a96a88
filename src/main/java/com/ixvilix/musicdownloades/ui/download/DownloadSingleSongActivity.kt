/*
 * Shows one song's details and lets the user download one of its streams. onCreateContent reads
 * the song id from the intent, then loads the song and its stream files off the main thread. It
 * binds the title, thumbnail and view count, and queues the first M4A 128 or MP3 128 stream in
 * downloadDetailsDataList, which also wires the download button. A tap runs the storage permission
 * check, then either an ad flow or performDownload directly. performDownload hands the queued list
 * to DownloadService and finishes the activity from the notice dialog's callback.
 */
package com.ixvilix.musicdownloades.ui.download

import android.Manifest
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.activity.extensions.onClick
import app.activity.extensions.openAppSettings
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.ads.AdManager
import app.download.DownloadItem
import app.settings.preferences.AppSettings
import app.tube.data.TubeDataStore
import app.tube.model.StreamFormat
import app.tube.model.SongData
import app.tube.model.StreamFileDetails
import app.util.PathConfig
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.MainApplication
import com.ixvilix.musicdownloades.R
import app.ui.binding.DownloadSingleSongBinding as ActivityDownloadSingleSongBinding
import com.ixvilix.musicdownloades.modules.downloader.DownloadService
import com.ixvilix.musicdownloades.ui.BaseActivity
import kotlinx.coroutines.delay

class DownloadSingleSongActivity : BaseActivity<ActivityDownloadSingleSongBinding>(ActivityDownloadSingleSongBinding::inflate) {
    private var isDownloading: Boolean = false

    companion object {
        /**
         * Intent extra that carries the song id. Without it nothing is loaded and the download
         * button is never wired.
         */
        val inSongIdExKey = "download.in.song.id.ex.key"

    }

    /**
     * Items handed to DownloadService. They are only added on the main thread, and the loading
     * loop adds at most one.
     */
    private val downloadDetailsDataList = ArrayList<DownloadItem>()

    /**
     * Created as a field initializer so it is registered before the activity starts, as the result
     * API requires. On a denial, settings open only when the rationale check returns false, which
     * is typically after a permanent denial. Any other denial does nothing.
     */
    private val askStoragePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            when {
                isGranted -> startDownloadCheck()
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) -> this.openAppSettings()
            }
        }

    override fun isBottomNavigationVisible(): Boolean {
        return false
    }

    override fun onCreateContent() {

        val adManager = AdManager.getInstance()
        adManager.loadNativeAd(this, binding.maxNativeAdView, null)

        setToolbarTitle(getString(R.string.download))
        setupBackButton()

        binding.folderLocationLabel.text =
            getString(R.string.folder_location) + " : " + getString(R.string.internal_storafe) + PathConfig.getFolderPath()

        // With a missing extra, no loading dialog is shown and no item is queued.
        val songId = intent.getStringExtra(inSongIdExKey)
        if (songId != null) {
            showLoadingDialog()
            runOnIO(this) {
                 // If getStream returns null, the block goes straight to dismissing the loading
                 // dialog below.
                 TubeDataStore.getInstance(this).getStream(songId)?.let { songData ->
                    runOnMain(this){ bindSongDetails(songData)}
                    // Prepare download item(s)
                    val streamFileDetails =
                        TubeDataStore.getInstance(this).getStreamFileDetails(songData.id)
                    streamFileDetails.forEach {
                        // valueOf needs formatName to match a StreamFormat constant name exactly;
                        // any other name throws.
                        val streamFormat = StreamFormat.valueOf(
                            it.formatName()
                        )
                        if (streamFormat == StreamFormat.STREAM_M4A_128 || streamFormat == StreamFormat.STREAM_MP3_128) {
                            runOnMain(this) {
                                addDownloadItem(it)
                                dismissLoadingDialog()
                            }
                            // return@runOnIO leaves the whole block, so only the first stream in
                            // M4A 128 or MP3 128 format is added and the rest of the list is
                            // skipped.
                            return@runOnIO
                        }
                    } 
                }
                // No song, or no stream in those formats: nothing to download.
                runOnMain(this) { dismissLoadingDialog() }
            }
        }

    }


    /**
     * Runs once storage access is settled. Users for whom shouldShowAds is false skip all ads.
     */
    private fun startDownloadCheck() {
        val adManager = AdManager.getInstance()

        if (adManager.shouldShowAds()) {
            showRewardedAdThenDownload()
        } else {
            performDownload()
        }

    }
    /**
     * The loading dialog covers the ad load and is dismissed in both callbacks. The first callback
     * offers the watch-video dialog. The second shows an interstitial and downloads from its
     * callback.
     */
    private fun showRewardedAdThenDownload() {


        showLoadingDialog()


        AdManager.getInstance().loadRewardedAd(
            this,
            {

                dismissLoadingDialog()

                showWatchVideoDialog()

            },
            {

                dismissLoadingDialog()

                AdManager.getInstance().showInterstitialAd {

                    performDownload()
                }

            })
    }

    private fun performDownload() {

        showLoadingDialog()
        runOnIO(this) {
            // The 500 ms wait runs off the main thread, so the loading dialog stays up at least
            // that long before the service starts.
            delay(500L)
            runOnMain(this) {
                dismissLoadingDialog()
                // Passes the list as it stands. The button that leads here is only wired after an
                // item has been added.
                DownloadService.start(this, downloadDetailsDataList)
                showNoticeDialog(
                    getString(R.string.notice),
                    getString(R.string.see_download_progress_in_notification_bar),
                    function = { finish() }
                )
            }
        }

    }

    private fun requestStoragePermission() {
        // From Android 11 on, the legacy write permission is always denied and not needed for the
        // Music folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) startDownloadCheck()
        else askStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun showWatchVideoDialog() {
        // Confirming shows the rewarded ad, and the download starts only from that ad's callback.
        // Cancelling does nothing, and touches outside cannot dismiss the dialog.
        showConfirmDialog(
            title = getString(R.string.watch_video),
            message = getString(R.string.watch_a_video_to_active_this_feature),
            function = {
                val adManager = AdManager.getInstance()


                adManager.showRewardedAd(this) {


                    // If getInstance returns null, the reward time is not saved but the download
                    // still runs.
                    AppSettings.companion.getInstance()?.saveRewardAdShowTime()
                        performDownload()
                }
            },
            cancelFunction = {}, canceledOnTouchOutside = false
        )
    }

    /**
     * Each call appends a new item with a fresh generated id, so two calls would queue the stream
     * twice. The button label shows the stream's name.
     */
    private fun addDownloadItem(streamFileDetails: StreamFileDetails) {
        binding.downloadButton.text =
            getString(R.string.download) + " • " + streamFileDetails.name()

        downloadDetailsDataList.add(
            DownloadItem(
                View.generateViewId(),
                streamFileDetails.url(),
                StreamFormat.STREAM_MP3_128,
                streamFileDetails.name()
            )
        )

        binding.downloadButton.onClick {
            requestStoragePermission()
        }
    }

    private fun bindSongDetails(songData: SongData) {
        binding.songTitle.text = songData.title

        // Converts 160 dp to pixels. For example, a density of 2.0 gives 320 px.
        val sizePx = (MainApplication.getContext().resources.displayMetrics.density * 160).toInt()
        ThumbnailLoader.loadThumbnail(binding.thumbImage, ThumbnailLoader.getThumbnailUrl(songData.id), sizePx)

        // If the view count cannot be converted or formatted, the exception is caught and only the
        // channel name is shown.
        try {
            val viewsText = ThumbnailLoader.formatViewCount(songData.viewCount.toInt())
            binding.subSongTitle.text = viewsText + " • " + songData.channelName
        } catch (e: Exception) {
            binding.subSongTitle.text = songData.channelName.toString()
        }
    }

}
