package com.ixvilix.musicdownloades.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.viewbinding.ViewBinding
import app.activity.extensions.gone
import app.activity.extensions.visible
import app.ads.AdManager
import app.playlist.view.BottomPlaylistView
import app.settings.preferences.AppSettings
import app.tube.model.SongData
import app.ui.binding.BaseActivityBinding
import app.ui.binding.InputDialogBinding
import app.ui.binding.NoticeDialogBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.service.PlayMusicService
import com.ixvilix.musicdownloades.ui.download.DownloadSingleSongActivity
import music.app.core.base.event.PlaybackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The frame of every screen: its own top bar (title, back, one right icon), the screen's binding
 * in the content container, the mini player and the banner below it, a loading layer and the
 * notice dialog over it all. A screen fills itself in onCreateContent.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    lateinit var binding: VB
        private set
    private lateinit var baseBinding: BaseActivityBinding
    private var swipeStartX = -1f
    // True when this frame registered the screen on EventBus because the screen did not.
    private var isRegisteredHere = false

    abstract fun onCreateContent()

    /** False hides the top bar's back button. */
    open fun isBackPressedEnabled(): Boolean = true

    /** False leaves the banner unloaded, for a screen that loads it itself or shows none. */
    open fun isAdEnabled(): Boolean = true

    /** True lets a swipe from the left edge close the screen. */
    open fun isSwipeBackEnabled(): Boolean = true

    /** False keeps the mini player hidden. */
    open fun isBottomNavigationVisible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        binding = inflate(layoutInflater)
        baseBinding.contentContainer.addView(binding.root)
        initBaseViews()
        if (isBottomNavigationVisible()) baseBinding.baseBottomPlayingView.showCurrentSong()
        if (isAdEnabled()) {
            AdManager.getInstance().loadBannerAd(getBannerContainer())
        }
        onCreateContent()
        if (isBottomNavigationVisible() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            isRegisteredHere = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegisteredHere) EventBus.getDefault().unregister(this)
    }

    /**
     * Sets the top bar and the mini player from the flags; safe to call again.
     */
    fun initBaseViews() {
        setupToolbar()
        if (!isBottomNavigationVisible()) {
            baseBinding.baseBottomPlayingView.gone()
        }
    }

    fun setupToolbar() {
        baseBinding.baseTopBarView.visible()
        if (isBackPressedEnabled()) {
            setupBackButton()
        } else {
            baseBinding.buttonBack.gone()
        }
    }

    fun setupBackButton() {
        baseBinding.buttonBack.visible()
        baseBinding.buttonBack.setOnClickListener { finish() }
    }

    fun setToolbarTitle(title: String) {
        baseBinding.labelTitle.text = title
    }

    fun setRightIcon(resId: Int, onClick: (View) -> Unit) {
        baseBinding.rightButton.setImageResource(resId)
        baseBinding.rightButton.visible()
        baseBinding.rightButton.setOnClickListener { onClick(it) }
    }

    fun getBannerContainer(): FrameLayout = baseBinding.baseBannerAdContainer

    fun showLoadingDialog() {
        baseBinding.progressLayout.visible()
    }

    fun dismissLoadingDialog() {
        baseBinding.progressLayout.gone()
    }

    /**
     * One OK button; function runs after the dialog closes through it. A tap outside only closes.
     */
    fun showNoticeDialog(title: String, message: String, function: () -> Unit = {}) {
        showDialogView(title, message, function, null, true)
    }

    fun showConfirmDialog(
        title: String,
        message: String,
        function: () -> Unit,
        cancelFunction: () -> Unit,
        canceledOnTouchOutside: Boolean
    ) {
        showDialogView(title, message, function, cancelFunction, canceledOnTouchOutside)
    }

    /**
     * The dialog is laid over the whole screen; its dim backdrop takes every touch outside the
     * card. A null onCancel hides the cancel button.
     */
    private fun showDialogView(
        title: String,
        message: String,
        onOk: () -> Unit,
        onCancel: (() -> Unit)?,
        canceledOnTouchOutside: Boolean
    ) {
        val root = baseBinding.root
        val dialog = NoticeDialogBinding.inflate(layoutInflater, root, true)
        dialog.title.text = title
        dialog.contentString.text = message
        dialog.buttonOk.setOnClickListener {
            root.removeView(dialog.root)
            onOk()
        }
        if (onCancel == null) {
            dialog.buttonCancel.gone()
        } else {
            dialog.buttonCancel.setOnClickListener {
                root.removeView(dialog.root)
                onCancel()
            }
        }
        // The card takes its own touches, so only one outside it reaches the backdrop.
        dialog.contentContainer.isClickable = true
        dialog.blackView.setOnClickListener {
            if (canceledOnTouchOutside) root.removeView(dialog.root)
        }
    }

    /**
     * A text field with OK and cancel, laid over the screen like the notice dialog; it starts
     * with initial. OK with an empty text does nothing; otherwise the dialog closes and onOk gets
     * the text. A tap outside only closes.
     */
    fun showInputDialog(title: String, initial: String, onOk: (String) -> Unit) {
        val root = baseBinding.root
        val dialog = InputDialogBinding.inflate(layoutInflater, root, true)
        dialog.titleLabel.text = title
        dialog.editText.setText(initial)
        dialog.buttonOk.setOnClickListener {
            val text = dialog.editText.text.toString()
            if (text.isNotEmpty()) {
                root.removeView(dialog.root)
                onOk(text)
            }
        }
        dialog.buttonCancel.setOnClickListener { root.removeView(dialog.root) }
        dialog.contentContainer.isClickable = true
        dialog.blackView.setOnClickListener { root.removeView(dialog.root) }
    }

    /**
     * Lays the "save to playlist" sheet for songData over the whole screen; it closes itself.
     */
    fun showSaveToPlaylist(songData: SongData) {
        baseBinding.root.addView(
            BottomPlaylistView(this, songData),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Any rating counts: it marks the app rated and opens the store page to finish there.
     */
    fun showRateDialog() {
        val ratingBar = AppCompatRatingBar(this)
        ratingBar.numStars = 5
        ratingBar.stepSize = 1f
        val container = FrameLayout(this)
        container.addView(
            ratingBar,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.feedback)
            .setMessage(getString(R.string.how_do_you_feel) + " ?")
            .setView(container)
            .setNegativeButton(R.string.cancel, null)
            .create()
        ratingBar.setOnRatingBarChangeListener { _, _, fromUser ->
            if (fromUser) {
                AppSettings.companion.getInstance()?.setAppRated(true)
                dialog.dismiss()
                openStorePage(this)
            }
        }
        dialog.show()
    }

    /**
     * The store app's page of this app, or the store's web page where no store app is installed.
     */
    fun openStorePage(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    fun playSong(songData: SongData) {
        PlayMusicService.playSong(this, songData)
    }

    fun downloadSong(songData: SongData) {
        val intent = Intent(this, DownloadSingleSongActivity::class.java)
        intent.putExtra(DownloadSingleSongActivity.inSongIdExKey, songData.id)
        startActivity(intent)
    }

    /**
     * The service's reports reach every screen with the mini player here; the frame registers a
     * screen that does not register itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaybackEvent(event: PlaybackEvent) {
        if (isBottomNavigationVisible()) {
            baseBinding.baseBottomPlayingView.update(event)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isSwipeBackEnabled()) {
            val edge = 24 * resources.displayMetrics.density
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> swipeStartX = if (ev.x < edge) ev.x else -1f
                MotionEvent.ACTION_UP -> if (swipeStartX >= 0 &&
                    ev.x - swipeStartX > window.decorView.width / 3f
                ) {
                    finish()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
