package com.ixvilix.musicdownloades.ui.channel

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.extensions.ViewUtils
import com.ixvilix.musicdownloades.extensions.createVerticalLayoutManager
import com.ixvilix.musicdownloades.extensions.runOnIO
import com.ixvilix.musicdownloades.extensions.runOnMain
import app.ads.AdManager
import com.ixvilix.musicdownloades.adapter.SongAdapter
import app.menu.DownloadOnlyActions
import app.menu.PopupMenuHelper
import com.ixvilix.musicdownloades.playlist.SongItem
import app.tube.data.TubeDataStore
import app.tube.model.ChannelData
import app.tube.model.SongData
import com.ixvilix.musicdownloades.databinding.ActivityChannelBinding
import com.ixvilix.musicdownloades.util.Logger
import com.ixvilix.musicdownloades.util.ThumbnailLoader
import com.ixvilix.musicdownloades.MainApplication
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity
import d.d.a.e_2
import d.d.a.g_2
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

class ChannelActivity : BaseActivity<ActivityChannelBinding>(ActivityChannelBinding::inflate){

    private val songAdapter: SongAdapter = SongAdapter()
    private var reachedLastItem = false
    private var channelUrl = ""
    private var channelName = ""

    override fun onDestroy() {
        super.onDestroy()
        // This unregister pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        //加载banner广告
        AdManager.getInstance().loadBannerAd(getBannerContainer())

        EventBus.getDefault().register(this)

        val title = getString(R.string.channel)
        baseSetToolTitle(title)

        // 初始化
        initRecyclerView()

        // Missing extras become empty strings, so later code never sees null here.
        channelUrl = intent.getStringExtra(CHANNEL_URL_IN_KEY) ?: ""
        channelName = intent.getStringExtra(CHANNEL_NAME_IN_KEY) ?: ""
        Logger.d("channel url = $channelUrl  -- channel name = $channelName")

        // 添加数据
        if (channelUrl.length > 3){
            updateDetailsUI()
            loadFirstPage()
            initFollowData()
        }
    }


    /**
     * These two setters post to the main thread themselves, so they can be called directly from
     * inside runOnIO blocks.
     */
    private fun setSubscribedState() {
        runOnMain(this) {
            binding.channelActFollowButton.text = getString(R.string.subscribed)
            ViewUtils.setTextColorRes(binding.channelActFollowButton,R.color.highlightColor)
        }
    }
    private fun setUnsubscribedState() {
        runOnMain(this){
            binding.channelActFollowButton.text = getString(R.string.subscribe)
            ViewUtils.setTextColorRes(binding.channelActFollowButton,R.color.colorAccent)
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
                // visible, so loadNextPage can run many times. reachedLastItem is the only thing
                // that stops the repeats. With an empty adapter both sides are -1
                // (RecyclerView.NO_POSITION), so it matches too.
                if (lastItemIndex == songAdapter.itemCount - 1){
                    loadNextPage()
                }
            }
        })

        songAdapter.setOnItemClickListener { songData ->
            playSong(songData)
        }

        songAdapter.setOnMenuClickListener { anchor, songData ->

            PopupMenuHelper.getInstance()?.showSongInChannelMenu(
                anchor,songData,object:DownloadOnlyActions{
                    override fun onDownload() {
                        this@ChannelActivity.downloadSong(songData)
                    }
                })
        }
    }


    private fun loadFirstPage() {
        showBottomProgress()
        showSkeleton()
        runOnIO(this) {
            val songDataList = TubeDataStore.getInstance(this).getStreamsByIds(channelUrl,channelName)
            // This guard keeps an empty result from reaching the [0] index. The first song's id is
            // stored as the channel's entry.
            if (songDataList.size > 0){
                TubeDataStore.getInstance(this).saveChannelEntry(channelUrl, songDataList[0].getSongId())
            }
            runOnMain(this){
                // The skeleton is removed before the real rows are added to the same adapter.
                cancelSkeleton()
                addSongs(songDataList)
                hideBottomProgress()
            }

        }
    }

    private fun loadNextPage() {
        if (reachedLastItem) return

        showBottomProgress()

        runOnIO(this) {
            val songDataList = TubeDataStore.getInstance(this).getAllStreams()
            // An empty page marks the end of the list, and later scrolls return before touching
            // the progress bar. The flag is written on the IO thread and read on the main thread.
            if (songDataList.size == 0) this.reachedLastItem = true

            runOnMain(this){
                addSongs(songDataList)
                hideBottomProgress()
            }
        }

    }

    private fun addSongs(songDataList: ArrayList<SongData>) {
        songDataList.forEach { songAdapter.addItem(SongItem(it)) }
    }

    private fun showBottomProgress() {
        ViewUtils.show(binding.channelActBottomProgressBar)
    }

    private fun hideBottomProgress() {
        ViewUtils.hide(binding.channelActBottomProgressBar)
    }

    private var skeleton: g_2? = null
    private fun showSkeleton() {
        skeleton = e_2.a(binding.songListView)
            .j(songAdapter)
            .p(R.layout.item_song_skeleton)
            .m(24)
            .r()
    }

    private fun cancelSkeleton() {
        skeleton?.a()
        skeleton = null
    }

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
                // A record that doesn't exist yet is created as unsubscribed (0), so later clicks
                // find a record to toggle.
                val newData = ChannelData(channelUrl, channelName, 0)
                TubeDataStore.getInstance(this).saveChannel(newData)
                setUnsubscribedState()
            }
        }

        binding.channelActFollowButton.setOnClickListener {
            runOnIO(this) {
                val channelData = TubeDataStore.getInstance(this).getChannelDataByUrl(channelUrl)

                if (channelData != null){
                    val newData: ChannelData
                    // Only followState 1 counts as subscribed, and any other stored value flips to
                    // 1. The label changes before the new state is saved.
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




    private fun updateDetailsUI() {
        binding.channelActChannelNameLabel.text = channelName
        runOnIO(this) {
            val channelAvatarUrl = TubeDataStore.getInstance(this).getChannelAvatarUrl(channelUrl)
            runOnMain(this) {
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

    companion object {
        /**
         * Only start() writes these extras, and initView reads them back.
         */
        private val CHANNEL_URL_IN_KEY = "channel.in.channel.url.ex.key"
        private val CHANNEL_NAME_IN_KEY = "channel.in.channel.name.ex.key"
        fun start(context: Context, channelUrl: String, channelName: String) {
            val intent = Intent(context, ChannelActivity::class.java)
            intent.putExtra(CHANNEL_URL_IN_KEY,channelUrl)
            intent.putExtra(CHANNEL_NAME_IN_KEY,channelName)
            context.startActivity(intent)
        }
    }
}
