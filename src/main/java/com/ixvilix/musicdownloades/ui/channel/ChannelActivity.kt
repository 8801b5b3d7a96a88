/*
 * Shows one channel's songs in a list, with the channel's name, avatar and a subscribe button.
 * start() puts the channel URL and name into the intent, and onCreateContent reads them back. When
 * the URL is longer than three characters, onCreateContent fills the header, loads the first page
 * and reads the follow state. Store reads run inside runOnIO blocks, and their results reach the
 * views inside runOnMain blocks. Scrolling to the last row calls loadNextPage, which uses
 * reachedLastItem and isLoadingNextPage so that only one page request runs at a time and none runs
 * after an empty page.
 */
package com.ixvilix.musicdownloades.ui.channel

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.extensions.gone
import app.activity.extensions.setResTextColor
import app.activity.extensions.visible
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.ads.AdManager
import com.ixvilix.musicdownloades.adapter.SongAdapter
import app.menu.SongInChannelActions
import app.menu.PopupMenuHelper
import com.ixvilix.musicdownloades.item.SongItem
import app.tube.data.TubeDataStore
import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData
import app.tube.model.SongData
import app.ui.binding.ChannelBinding as ActivityChannelBinding
import app.util.Logger
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.MainApplication
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

class ChannelActivity : BaseActivity<ActivityChannelBinding>(ActivityChannelBinding::inflate){

    private val songAdapter: SongAdapter = SongAdapter()
    /**
     * Set once a next-page request returns an empty list. From then on loadNextPage returns at
     * once, so paging stops for the rest of this activity's life.
     */
    private var reachedLastItem = false
    /**
     * True from the start of a next-page request until its songs have been added in the runOnMain
     * block. It drops the repeated loadNextPage calls that the scroll listener makes meanwhile.
     */
    private var isLoadingNextPage = false
    /**
     * Stays empty when the intent lacks the extra, and then onCreateContent skips all loading
     * because its check needs more than three characters.
     */
    private var channelUrl = ""
    private var channelName = ""

    override fun onDestroy() {
        super.onDestroy()
        // This unregister pairs with the register call in onCreateContent.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateContent() {
        //加载banner广告
        AdManager.getInstance().loadBannerAd(getBannerContainer())

        EventBus.getDefault().register(this)

        val title = getString(R.string.channel)
        setToolbarTitle(title)

        // 初始化
        initRecyclerView()

        channelUrl = intent.getStringExtra(CHANNEL_URL_IN_KEY) ?: ""
        channelName = intent.getStringExtra(CHANNEL_NAME_IN_KEY) ?: ""
        Logger.d("channel url = $channelUrl  -- channel name = $channelName")

        // 添加数据
        if (channelUrl.length > 3){
            // These three loads each start their own runOnIO block, and none of them waits for
            // another.
            updateDetailsUI()
            loadFirstPage()
            initFollowData()
        }
    }


    /**
     * Both state setters wrap their view changes in runOnMain, so initFollowData can call them
     * straight from inside its runOnIO blocks.
     */
    private fun setSubscribedState() {
        runOnMain(this) {
            binding.channelActFollowButton.text = getString(R.string.subscribed)
            binding.channelActFollowButton.setResTextColor(R.color.highlightColor)
        }
    }
    private fun setUnsubscribedState() {
        runOnMain(this){
            binding.channelActFollowButton.text = getString(R.string.subscribe)
            binding.channelActFollowButton.setResTextColor(R.color.colorAccent)
        }
    }

    private fun initRecyclerView() {
        binding.songListView.adapter = songAdapter
        binding.songListView.layoutManager = createVerticalLayoutManager(this)
        binding.songListView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the last item comes into view
                val layoutManager = binding.songListView.layoutManager as LinearLayoutManager
                val lastItemIndex = layoutManager.findLastVisibleItemPosition()
                // onScrolled also fires after layout changes and repeats while the last row stays
                // visible, so loadNextPage can be called many times; it loads one page at a time.
                // With an empty adapter both sides are -1 (RecyclerView.NO_POSITION), so it
                // matches too.
                if (lastItemIndex == songAdapter.itemCount - 1){
                    loadNextPage()
                }
            }
        })

        songAdapter.setOnItemClickListener { songData ->
            playSong(songData)
        }

        // The popup actions use the songData captured by this listener. openDownload ignores its
        // own data parameter and downloads that captured song.
        songAdapter.setOnMenuClickListener { anchor, songData ->

            PopupMenuHelper.companion.getInstance()?.showSongInChannelMenu(
                anchor,songData,object:SongInChannelActions{
                    override fun openDownload(context: Context, data: SongData) {
                        this@ChannelActivity.downloadSong(songData)
                    }

                    override fun saveToPlaylist() {
                        showSaveToPlaylist(songData)
                    }
                })
        }
    }


    /**
     * Shows the skeleton and the bottom progress bar together, then fetches the channel's songs by
     * URL and name.
     */
    private fun loadFirstPage() {
        showBottomProgress()
        showSkeleton()
        runOnIO(this) {
            val songDataList = TubeDataStore.getInstance(this).getStreamsByIds(channelUrl,channelName)
            // A non-empty first page stores its first song's id against the channel URL through
            // saveChannelEntry. An empty result stores nothing and adds no rows.
            if (songDataList.size > 0){
                TubeDataStore.getInstance(this).saveChannelEntry(channelUrl, songDataList[0].id)
            }
            // cancelSkeleton runs before addSongs, so the real rows are added once the 24
            // placeholder rows are gone.
            runOnMain(this){
                cancelSkeleton()
                addSongs(songDataList)
                hideBottomProgress()
            }

        }
    }

    /**
     * Example: with a request already in flight, each scroll event that reaches the last row hits
     * this early return. The flag is cleared only after the songs are added, so the next page can
     * start only once this one is shown.
     */
    private fun loadNextPage() {
        if (reachedLastItem || isLoadingNextPage) return
        isLoadingNextPage = true

        showBottomProgress()

        runOnIO(this) {
            // Every next page comes from getAllStreams, which takes no channel argument. An empty
            // list is the only signal that paging should end.
            val songDataList = TubeDataStore.getInstance(this).getAllStreams()
            if (songDataList.size == 0) this.reachedLastItem = true

            runOnMain(this){
                addSongs(songDataList)
                hideBottomProgress()
                isLoadingNextPage = false
            }
        }

    }

    /**
     * Songs are appended one at a time in list order, so an empty list leaves the adapter
     * unchanged.
     */
    private fun addSongs(songDataList: ArrayList<SongData>) {
        songDataList.forEach { songAdapter.addItem(SongItem(it)) }
    }

    private fun showBottomProgress() {
        binding.channelActBottomProgressBar.visible()
    }

    private fun hideBottomProgress() {
        binding.channelActBottomProgressBar.gone()
    }

    /**
     * Holds the skeleton shown during the first load, or null when none is on screen, so a second
     * cancelSkeleton call does nothing.
     */
    private var skeleton: SkeletonScreen? = null
    private fun showSkeleton() {
        // Binds 24 placeholder rows from item_song_skeleton to the song list until cancelSkeleton
        // hides them.
        skeleton = Skeleton.bind(binding.songListView)
            .adapter(songAdapter)
            .load(R.layout.item_song_skeleton)
            .count(24)
            .show()
    }

    private fun cancelSkeleton() {
        skeleton?.hide()
        skeleton = null
    }

    /**
     * Reads the stored record for the URL. A followState of 1 shows subscribed, and any other
     * value shows unsubscribed. A channel not yet stored is saved with state 0, so later clicks
     * find a record.
     */
    private fun initFollowData() {

        runOnIO(this){
            val channelData = TubeDataStore.getInstance(this).getChannelDataByUrl(channelUrl)

            if (channelData != null){
                if (channelData.followState == 1){
                    setSubscribedState()
                } else {
                    setUnsubscribedState()
                }
            } else {
                val newData = ChannelData(channelUrl, channelName, 0)
                TubeDataStore.getInstance(this).saveChannel(newData)
                setUnsubscribedState()
            }
        }

        // Each click reads the stored record again instead of keeping a flag, then saves the
        // opposite state: a stored 1 becomes 0, and anything else becomes 1. The button label is
        // changed before saveChannel is called.
        binding.channelActFollowButton.setOnClickListener {
            runOnIO(this) {
                val channelData = TubeDataStore.getInstance(this).getChannelDataByUrl(channelUrl)

                if (channelData != null){
                    val newData: ChannelData
                    if (channelData.followState == 1){
                        setUnsubscribedState()
                        newData = ChannelData(channelUrl, channelName, 0)
                    } else {
                        setSubscribedState()
                        newData = ChannelData(channelUrl, channelName, 1)
                    }
                    TubeDataStore.getInstance(this).saveChannel(newData)
                } else {
                    val newData = ChannelData(channelUrl, channelName, 0)
                    TubeDataStore.getInstance(this).saveChannel(newData)
                    setUnsubscribedState()
                }

            }
        }
    }




    /**
     * The name label is set straight from the intent extra. Only the avatar URL needs a store
     * lookup.
     */
    private fun updateDetailsUI() {
        binding.channelActChannelNameLabel.text = channelName
        runOnIO(this) {
            val channelAvatarUrl = TubeDataStore.getInstance(this).getChannelAvatarUrl(channelUrl)
            runOnMain(this) {
                // The size is 64 density-independent pixels turned into physical pixels, so at a
                // density of 2.75 it is 176.
                ThumbnailLoader.loadThumbnail(
                    binding.channelActChannelAvatar,
                    channelAvatarUrl,
                    (MainApplication.getContext().resources.displayMetrics.density * 64).roundToInt()
                )
            }
        }

    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    // onCreateContent loads the banner itself.
    override fun isAdEnabled(): Boolean {
        return false
    }

    companion object {
        /**
         * Only start() writes these extras, and onCreateContent reads them back.
         */
        private val CHANNEL_URL_IN_KEY = "channel.in.channel.url.ex.key"
        private val CHANNEL_NAME_IN_KEY = "channel.in.channel.name.ex.key"
        /**
         * Callers need only the channel URL and name. A URL of three characters or fewer opens the
         * screen with an empty list and no follow state.
         */
        fun start(context: Context, channelUrl: String, channelName: String) {
            val intent = Intent(context, ChannelActivity::class.java)
            intent.putExtra(CHANNEL_URL_IN_KEY,channelUrl)
            intent.putExtra(CHANNEL_NAME_IN_KEY,channelName)
            context.startActivity(intent)
        }
    }
}
