/*
 * Shows the stored listening history as a list of songs. On creation it registers with EventBus,
 * loads a banner and starts a history load. The load shows a skeleton placeholder, reads the rows
 * off the main thread, then fills the adapter and sets the toolbar count on the main thread.
 * Pull-to-refresh, clearing from the toolbar menu and removing one row all change that same
 * adapter, and the title is recomputed after each change.
 */
package com.ixvilix.musicdownloades.ui.history

import android.view.View
import app.activity.extensions.gone
import app.activity.extensions.visible
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import com.ixvilix.musicdownloades.adapter.SongAdapter
import app.ads.AdManager
import app.config.RemoteConfigManager
import app.menu.HistoryItemActions
import app.menu.HistoryActions
import app.menu.PopupMenuHelper
import com.ixvilix.musicdownloades.item.SongItem
import app.tube.data.TubeDataStore
import app.tube.model.SongData
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.ixvilix.musicdownloades.R
import app.ui.binding.HistoryBinding as ActivityHistoryBinding
import com.ixvilix.musicdownloades.ui.BaseActivity
import com.ixvilix.musicdownloades.ui.download.DownloadMultiSongsActivity
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class HistoryActivity : BaseActivity<ActivityHistoryBinding>(ActivityHistoryBinding::inflate) {

    /**
     * Guards pull-to-refresh. It is set when a swipe starts and cleared 200 ms later on the main
     * thread, so a swipe inside that window only stops the spinner and starts no new load.
     */
    private var mIsRefreshing = false
    private val mSongAdapter = SongAdapter()
    /**
     * Non-null only between initSkeleton and releaseSkeleton.
     */
    private var mSkeleton: SkeletonScreen? = null


    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreateContent.
        EventBus.getDefault().unregister(this)
    }


    override fun onCreateContent() {
        AdManager.getInstance().loadBannerAd(getBannerContainer())
        EventBus.getDefault().register(this)
        setToolbarTitle(getString(R.string.history))
        initListView()
        getHistoryItem()
    }

    /**
     * Called on creation, on refresh and after clearing. The adapter is cleared and the skeleton
     * shown on the main thread. After a 100 ms delay the store is read on IO, and the UI work is
     * posted back to main.
     */
    private fun getHistoryItem() {
        mSongAdapter.clearItems()
        initSkeleton()
        runOnIO {
            delay(100)
            // History is only read when the remote config enables it for this version
            val hst = if(RemoteConfigManager.getInstance()?.isActiveThisVersion() == true)
             TubeDataStore.getInstance(this).getAllHistoryData() else ArrayList()
            runOnMain {
                releaseSkeleton()
                // An empty result, whether from config or from an empty store, leaves the adapter
                // cleared, so the title then shows a count of 0.
                if (hst.size==0){
                    showEmptyImage()
                }
                else
                {
                    // Cleared again here, so a load that overlaps another (two refreshes) replaces it.
                    mSongAdapter.clearItems()
                    for (item in hst) {
                        mSongAdapter.addItem(SongItem(item))
                    }
                    hideEmptyImage()
                }
                updateTitle()
            }
        }
    }


    private fun showEmptyImage() {
        binding.emptyImageContainer.visible()
    }

    private fun releaseSkeleton() {
        mSkeleton?.hide()
        mSkeleton = null
    }



    private fun initListView() {
        val listView = binding.songListView
        listView.adapter = mSongAdapter
        listView.layoutManager = createVerticalLayoutManager(this)

        initSwipeLayout()

        mSongAdapter.setOnItemClickListener { data: SongData ->
            playSong(data)
        }
        mSongAdapter.setOnMenuClickListener { view, data: SongData ->
            PopupMenuHelper.companion.getInstance()?.showHistoryItemMenu(view, data, object : HistoryItemActions {
                override fun removeFromHistory() {
                    // The store delete runs asynchronously while the row is removed from the
                    // adapter at once, so the title does not wait for the delete.
                    runOnIO {
                        val dataStore = TubeDataStore.getInstance(this@HistoryActivity)
                        dataStore.removeHistoryDataById(data.id)
                    }
                    mSongAdapter.removeItem(data)
                    updateTitle()
                }

                override fun saveToPlaylist() {
                    showSaveToPlaylist(data)
                }
            })
        }
        setRightIcon(R.drawable.ic_more_vertical) { v: View ->
            PopupMenuHelper.companion.getInstance()?.showHistoryMenu(v, object : HistoryActions {
                override fun downloadAll() {
                    DownloadMultiSongsActivity.start(this@HistoryActivity)
                }

                override fun clear() {
                    // Only the confirm callback clears the history. The empty lambda makes
                    // cancelling do nothing.
                    showConfirmDialog(getString(R.string.clear_history), getString(R.string.are_you_sure_you_want_clear_history), {
                        runOnIO {
                            TubeDataStore.getInstance(this@HistoryActivity).clearHistory()
                            runOnMain {
                                // Reloads after the store is cleared, so the list, empty image and
                                // title match the emptied store.
                                getHistoryItem()
                            }
                        }
                    },{}, false)
                }
            })
        }

    }

    override fun isAdEnabled(): Boolean {
        return false
    }
    private fun initSwipeLayout() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (mIsRefreshing) {
                binding.swipeRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            mIsRefreshing = true
            getHistoryItem()
            // The spinner is stopped after a fixed 200 ms, whether or not the history load has
            // finished.
            runOnIO {
                delay(200)
                runOnMain {
                    binding.swipeRefreshLayout.isRefreshing = false
                    mIsRefreshing = false
                }
            }

        }
    }

    private fun hideEmptyImage() {
        binding.emptyImageContainer.gone()
    }


    /**
     * Hides the empty image first so it does not cover the placeholder. Then it binds 24 skeleton
     * rows to the list over the real adapter until releaseSkeleton.
     */
    private fun initSkeleton() {
        hideEmptyImage()
        mSkeleton = Skeleton.bind(binding.songListView).adapter(mSongAdapter).load(R.layout.item_song_skeleton)
                .count(24).show()
    }



    /**
     * The count comes from the adapter, not the store. With 5 rows the title is the history string
     * followed by " (5)".
     */
    private fun updateTitle() {
        setToolbarTitle(getString(R.string.history) + " (" + mSongAdapter.getItemCount() + ")")
    }

}
