/*
 * Drives the home screen. Once the content view exists, it loads ads, wires the views and
 * listeners, and then starts three independent background loads that fill the device-song,
 * playlist and followed-channel lists. Each load clears its adapter, does its data work in a
 * runOnIO block, and hands the result back through runOnMain. There it clears the adapter again
 * before filling it, so overlapping loads do not pile up rows. Pull-to-refresh reruns the same
 * loads, guarded by a companion flag that outside code can read. Playlist screens opened through
 * activity-result contracts trigger a playlist reload when they return.
 */
package com.ixvilix.musicdownloades.ui.main

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.tube.data.TubeDataStore
import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData
import app.tube.model.SongData
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.adapter.ChannelAdapter
import com.ixvilix.musicdownloades.adapter.DeviceSongAdapter
import com.ixvilix.musicdownloades.adapter.PlaylistAdapter
import app.ads.AdManager
import com.ixvilix.musicdownloades.common.contract.OpenPlaylistContract
import com.ixvilix.musicdownloades.common.contract.OpenPlaylistDetailsContract
import app.settings.preferences.AppSettings
import app.config.RemoteConfigManager
import app.media.MediaScanner
import app.media.MediaSource
import app.ui.binding.ActivityMainBinding
import app.activity.extensions.gone
import app.activity.extensions.setOnClickNoDouble
import app.activity.extensions.visible
import app.activity.extensions.broadcastMediaScan
import app.activity.extensions.createHorizontalLayoutManager
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.openAppSettings
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.startNewActivity
import com.ixvilix.musicdownloades.item.ChannelItem
import com.ixvilix.musicdownloades.item.PlaylistItem
import com.ixvilix.musicdownloades.item.SongItem
import app.menu.DeviceActions
import app.menu.PopupMenuHelper
import app.model.PlaylistItem as Playlist
import com.ixvilix.musicdownloades.service.PlayMusicService
import com.ixvilix.musicdownloades.ui.BaseActivity
import com.ixvilix.musicdownloades.ui.device_song.AllSongInDeviceActivity
import com.ixvilix.musicdownloades.ui.downloaded.DownloadedActivity
import com.ixvilix.musicdownloades.ui.history.HistoryActivity
import com.ixvilix.musicdownloades.ui.search.SearchActivity
import com.ixvilix.musicdownloades.ui.settings.SettingsActivity
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList

class MainActivity : BaseActivity<ActivityMainBinding>(
    BindingInflater
) {
    /**
     * Shared across instances: isRunning is set true in onCreateContent and false in onDestroy,
     * and the refreshing flag is written only by the swipe handler.
     */
    companion object {
        var isRunning = false

        /** Home's refreshing flag; the daily notification waits while it is set. */
        private var mIsRefreshing = false
        /**
         * Read-only accessor, so outside code can check the flag without being able to change it.
         */
        fun getIsRefreshing() = mIsRefreshing
    }

    /**
     * Holds the placeholder screen while channels load; it is null whenever none is shown.
     */
    private var mChannelSkeleton: SkeletonScreen? = null
    /**
     * Source of on-device songs, queried only from getSongInDevice on the IO side.
     */
    private val mLocalDataAccess: MediaSource =
        MediaScanner()
    private val mDeviceSongAdapter = DeviceSongAdapter()
    private val mPlaylistAdapter = PlaylistAdapter()
    private val mChannelAdapter = ChannelAdapter()

    /**
     * Upper bound on how many device songs the home list shows; larger results are shuffled and
     * cut to this size.
     */
    private val mMaxCountToShow = 20
    override fun isBackPressedEnabled(): Boolean {
        return false
    }

    /**
     * On grant, it hides the request button and loads device songs. On denial, the button stays
     * visible, and when the rationale check returns false the app settings screen is opened so the
     * permission can be granted there. If the permission is already granted, launching the request
     * reports true, so every refresh also reloads the device list.
     */
    private val mAskStoragePermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            binding.buttonRequestStoragePermission.gone()
            getSongInDevice()
        } else {
            binding.buttonRequestStoragePermission.visible()
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAppSettings(this)
            }
        }
    }
    /**
     * Reloads playlists whenever the details screen returns, whatever its result, so the home row
     * reflects any change made there.
     */
    val openPlaylistDetailsContract = registerForActivityResult(
        OpenPlaylistDetailsContract()
    ) {
        getAllPlaylist()
    }
    /**
     * Same reload on return from the full playlist screen.
     */
    val openPlaylistContract = registerForActivityResult(
        OpenPlaylistContract()
    ) {
        getAllPlaylist()
    }

    /**
     * Ads are requested first, then the instance registers with EventBus, which onDestroy undoes.
     * Views and listeners are set up before initData, so the adapters are attached before any load
     * posts rows.
     */
    override fun onCreateContent() {
        val adsLoader = AdManager.getInstance()
        val mNativeAd = binding.maxNativeAdView
        adsLoader.loadNativeAd(this, mNativeAd, null)
        AdManager.getInstance().loadInterstitialAd()
        isRunning = true
        EventBus.getDefault().register(this)
        initBaseViews()
        initViews()
        initClickListeners()
        initSwipeLayout()
        initData()
        showUpdateNotice()
        binding.updateNowButton.setOnClickListener { openStorePage(this) }
    }

    /**
     * Shows a random sample of at most mMaxCountToShow device songs. The whole list is shuffled
     * before the first max entries are taken. With 35 songs, 20 random ones appear; with 8 songs,
     * all 8 appear in random order. An empty result shows the empty image and leaves the list
     * clear.
     */
    private fun getSongInDevice() {
        mDeviceSongAdapter.clearItems()
        runOnIO(this@MainActivity) {
            val resultList =
                mLocalDataAccess.queryMediaStoreSongs()
            runOnMain(this@MainActivity) {
                // Cleared again here, so a load that overlaps another (two refreshes) replaces it.
                mDeviceSongAdapter.clearItems()
                if (resultList.size == 0) {
                    binding.deviceItemListEmptyImage.visible()
                    return@runOnMain
                }
                binding.deviceItemListEmptyImage.gone()
                val max = if (resultList.size <= mMaxCountToShow) {
                    resultList.size
                } else {
                    mMaxCountToShow
                }
                resultList.shuffle()
                for (i in 0 until max) {
                    val item = resultList[i]
                    val t = SongItem(item)
                    mDeviceSongAdapter.addItem(t)
                }
            }
        }
    }

    /**
     * Builds the followed-channel row. When remote config is missing or not active for this
     * version, the list is empty and the section is hidden. Channels are walked from last to
     * first. Each one is marked new unless its first fetched stream id matches the stored first
     * channel item id. A stable sort then moves new channels ahead while keeping the reversed
     * order within each group.
     */
    private fun getSubscribedChannel() {
        // The skeleton covers the list until releaseChannelSkeleton runs on the main thread, after
        // the adapter is refilled.
        initChannelSkeleton()
        mChannelAdapter.clearItems()
        runOnIO(this@MainActivity) {
            val mRemote = RemoteConfigManager.getInstance()
            val listFolowedChanel: List<ChannelData> = if (mRemote == null
                || !mRemote.isActiveThisVersion()
            ) {
                ArrayList()
            } else {
                val resultList =
                    TubeDataStore.getInstance(this@MainActivity).getAllFollowingChannel()
                resultList ?: ArrayList()
            }

            val result = ArrayList<ChannelItem>()
            for (i in listFolowedChanel.indices.reversed()) {
                val channelItem = listFolowedChanel[i]
                val videoItems =
                    TubeDataStore.getInstance(this@MainActivity)
                        .getStreamsByIds(channelItem.id, channelItem.name)
                val channelItemFound =
                    TubeDataStore.getInstance(this@MainActivity)
                        .getFirstChannelItem(channelItem.id)
                // A null or empty stream list throws inside the try and counts as new. For
                // example, a stored id X against a fetched id Y means new, while equal ids mean
                // not new.
                val isNew: Boolean = if (channelItemFound != null) {
                    try {
                        (videoItems!![0].id != channelItemFound.id)
                    } catch (e: Exception) {
                        true
                    }
                } else {
                    true
                }
                result.add(ChannelItem(channelItem, isNew))
            }
            //move new channel to start
            if (result.size > 1) {
                result.sortWith(ChannelStateComparator())
            }
            runOnMain(this@MainActivity) {
                // The list and its title container follow the result together, so both are hidden
                // when no channel was found.
                if (result.size > 0) {
                    binding.channelListView.visible()
                    binding.channelTopicTitleContainer.visible()
                } else {
                    binding.channelListView.gone()
                    binding.channelTopicTitleContainer.gone()
                }

                mChannelAdapter.clearItems()
                for (item in result) {
                    mChannelAdapter.addItem(item)
                }
                releaseChannelSkeleton()
            }
        }
    }

    /**
     * Hides the placeholder and drops the reference; a second call does nothing because of the
     * null check.
     */
    private fun releaseChannelSkeleton() {
        mChannelSkeleton?.hide()
        mChannelSkeleton = null
    }

    /**
     * Navigation buttons use setOnClickNoDouble, while the permission button uses a plain listener
     * that relaunches the storage request.
     */
    private fun initClickListeners() {
        binding.buttonSearch.setOnClickNoDouble {
            startNewActivity(this, SearchActivity::class.java)
        }
        binding.buttonRequestStoragePermission.setOnClickListener { requestStoragePermissionAsync() }
        binding.buttonHistory.setOnClickNoDouble {
            startNewActivity(this, HistoryActivity::class.java)
        }
        binding.buttonDownloadFolder.setOnClickNoDouble {
            startNewActivity(this, DownloadedActivity::class.java)
        }
        // The rate dialog opens only when settings are available and the app is not yet rated.
        // Otherwise, including when settings are null, the store page opens.
        binding.buttonFeedback.setOnClickNoDouble {
            val settings = AppSettings.companion.getInstance()
            if (settings != null
                && !settings.isAppRated()
            ) {
                showRateDialog()
            } else {
                openStorePage(this)
            }
        }
        binding.buttonSettings.setOnClickNoDouble {
            startNewActivity(this, SettingsActivity::class.java)
        }
        binding.buttonShowAllSongInDevice.setOnClickNoDouble {
            startNewActivity(this, AllSongInDeviceActivity::class.java)
        }
        binding.buttonShowAllPlaylist.setOnClickNoDouble {
            // Launches the playlist screen with input 0; its return reloads playlists through the
            // openPlaylistContract callback.
            openPlaylistContract.launch(0)
        }
    }

    /**
     * The three loads run independently, so their results may arrive in any order. Device songs
     * load only through the permission callback, not directly from here.
     */
    private fun initData() {
        requestStoragePermissionAsync()
        getAllPlaylist()
        getSubscribedChannel()
    }

    /**
     * A refresh while one is in progress just stops the spinner. Otherwise the loads restart, and
     * the spinner and flag are reset after a fixed 200 ms delay, not when the loads finish.
     */
    private fun initSwipeLayout() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (mIsRefreshing) {
                binding.swipeRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            mIsRefreshing = true
            initData()
            runOnIO(this@MainActivity) {
                delay(200)
                runOnMain(this@MainActivity) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    mIsRefreshing = false
                }
            }
        }
    }

    /**
     * Device-song rows play on tap and open a popup with add-to-playlist and delete actions.
     * Playlist rows either play the playlist after an interstitial or open its details. The
     * channel list only gets its adapter and layout here.
     */
    private fun initViews() {
        setToolbarTitle(getString(R.string.home))
        setupToolbar()

        binding.songInDeviceListView.apply {
            adapter = mDeviceSongAdapter
            layoutManager = createVerticalLayoutManager(this@MainActivity)
            mDeviceSongAdapter.apply {
                setOnItemClickListener { item ->
                    playSong(item)
                }
                setOnMoreClickListener { view, item ->
                    val menuReceiver = object : DeviceActions {

                        override fun addToPlaylist() {
                            showSaveToPlaylist(item)
                        }

                        override fun delete() {
                            try {
                                //remove from device
                                val file = File(item.path)
                                // The adapter row is removed only when the file is gone and
                                // neither call throws. Any exception is swallowed.
                                if (!file.delete() && file.exists()) return
                                broadcastMediaScan(this@MainActivity, item.path)
                                //remove from index
                                mDeviceSongAdapter.removeItem(item)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // If the popup helper instance is null, no menu is shown.
                    PopupMenuHelper.companion.getInstance()
                        ?.showDeviceMenu(view, menuReceiver)
                }
            }
        }

        binding.playlistListView.apply {

            layoutManager =
                createHorizontalLayoutManager(this@MainActivity)
            adapter = mPlaylistAdapter

            // Tapping a playlist first goes through showInterstitialAd. Its callback then resolves
            // each item's path to a stored song on the IO side, skips paths with no stored stream,
            // and hands the rest to PlayMusicService in playlist order.
            mPlaylistAdapter.setOnItemClickListener { item ->
                AdManager.getInstance()
                    .showInterstitialAd({
                        runOnIO(this@MainActivity) {
                            val listSong: ArrayList<SongData> =
                                ArrayList()
                            for (i in item.items) {
                                val stream =
                                    TubeDataStore.getInstance(this@MainActivity)
                                        .getStream(i.path)

                                if (stream != null) listSong.add(stream)
                            }

                            PlayMusicService.playList(this@MainActivity, listSong)
                        }
                    })

            }
            // The details screen receives the playlist id and name in a Bundle, under the
            // contract's own keys.
            mPlaylistAdapter.setOnPlaylistClickListener { id, name ->
                val bundle = Bundle()
                bundle.putString(OpenPlaylistDetailsContract.idKey(), id)
                bundle.putString(OpenPlaylistDetailsContract.nameKey(), name)
                openPlaylistDetailsContract.launch(bundle)
            }
        }

        binding.channelListView.apply {
            adapter = mChannelAdapter
            layoutManager =
                createHorizontalLayoutManager(this@MainActivity)
        }
    }

    /**
     * Replaces the channel list's content with 24 placeholder rows from the skeleton layout until
     * they are released.
     */
    private fun initChannelSkeleton() {
        mChannelSkeleton = Skeleton.bind(binding.channelListView)
            .adapter(mChannelAdapter)
            .load(R.layout.item_channel_in_home_skeleton)
            .count(24)
            .show()
    }

    private fun requestStoragePermissionAsync() {
        mAskStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Nothing happens when the config instance is null, because the fetch never runs. After a
     * fetch, the elvis binds tighter than the comparison, giving (code ?: 1) > 6. A code of 7
     * shows the notice with the cloud version name and reveals the update button. A code of 6, or
     * a null config, hides the button.
     */
    private fun showUpdateNotice() {
        val remote = RemoteConfigManager.getInstance()
        remote?.fetchConfig {
            val remoteAfterUpdate = RemoteConfigManager.getInstance()
            if (remoteAfterUpdate?.getCloudVersionCode() ?: 1 > 6) {
                val version = RemoteConfigManager.getInstance()?.getCloudVersionName()
                showNoticeDialog(
                    getString(R.string.notice),
                    getString(R.string.new_version) + "\n$version"
                )
                binding.updateNowButton.visible()
            } else {
                binding.updateNowButton.gone()
            }
        }
    }

    /**
     * Public so that the result callbacks can call it. It clears the row, waits 300 ms on the IO
     * side, and then loads every stored playlist with its songs. With no playlists, only the empty
     * image is shown. Otherwise the adapter is cleared again on the main thread and filled last to
     * first, so stored playlists A, B, C appear as C, B, A.
     */
    fun getAllPlaylist() {
        mPlaylistAdapter.clearItems()
        runOnIO(this@MainActivity) {
            delay(300)
            val result = ArrayList<Playlist>()
            val cloudData =
                TubeDataStore.getInstance(this@MainActivity).getAllPlaylists()
            if (cloudData.size == 0) {
                runOnMain(this@MainActivity) {
                    binding.playlistEmptyImage.visible()
                }
                return@runOnIO
            }
            runOnMain(this@MainActivity) {
                binding.playlistEmptyImage.gone()
            }
            for (item in cloudData) {
                val songs =
                    TubeDataStore.getInstance(this@MainActivity)
                        .getAllItemInPlaylist(item.id.toString())
                result.add(
                    Playlist(
                        item.id.toString(),
                        item.name, songs, false
                    )
                )
            }
            runOnMain(this@MainActivity) {
                mPlaylistAdapter.clearItems()
                for (i in result.size - 1 downTo 0) {
                    val playlistItem = result[i]
                    mPlaylistAdapter.addItem(
                        PlaylistItem(
                            playlistItem
                        )
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Unregisters from EventBus to pair with the registration in onCreateContent, and clears
     * isRunning.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        isRunning = false
    }

    override fun onResume() {
        super.onResume()
    }
}
