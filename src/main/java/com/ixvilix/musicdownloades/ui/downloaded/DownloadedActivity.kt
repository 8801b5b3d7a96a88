package com.ixvilix.musicdownloades.ui.downloaded

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.activity.extensions.broadcastMediaScan
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.gone
import app.activity.extensions.openAppSettings
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.visible
import app.media.MediaScanner
import app.menu.DeviceActions
import app.menu.PopupMenuHelper
import app.ui.binding.DownloadedBinding
import app.util.PathConfig
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.adapter.DeviceSongAdapter
import com.ixvilix.musicdownloades.item.SongItem
import com.ixvilix.musicdownloades.ui.BaseActivity
import java.io.File

/**
 * The songs in the download folder, once storage access is granted (until then a button asks for
 * it). A tap plays a song; its menu adds it to a playlist or deletes the file.
 */
class DownloadedActivity : BaseActivity<DownloadedBinding>(DownloadedBinding::inflate) {
    private val mSongAdapter = DeviceSongAdapter()

    private val mAskStoragePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            binding.buttonRequestStoragePermission.gone()
            getDownloadedSongs()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Denied for good: only the app settings can grant it now.
            openAppSettings(this)
        }
    }

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.downloads))
        binding.folderLocationLabel.text =
            getString(R.string.folder_location) + " : " + getString(R.string.internal_storafe) + PathConfig.getFolderPath()
        binding.songListView.adapter = mSongAdapter
        binding.songListView.layoutManager = createVerticalLayoutManager(this)
        mSongAdapter.setOnItemClickListener { item -> playSong(item) }
        mSongAdapter.setOnMoreClickListener { view, item ->
            PopupMenuHelper.companion.getInstance()?.showDeviceMenu(view, object : DeviceActions {
                override fun addToPlaylist() {
                    showSaveToPlaylist(item)
                }

                override fun delete() {
                    if (!File(item.path).delete() && File(item.path).exists()) return
                    broadcastMediaScan(this@DownloadedActivity, item.path)
                    mSongAdapter.removeItem(item)
                    if (mSongAdapter.itemCount == 0) binding.deviceItemListEmptyImage.visible()
                }
            })
        }
        binding.buttonRequestStoragePermission.setOnClickListener {
            mAskStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getDownloadedSongs()
        } else {
            binding.buttonRequestStoragePermission.visible()
        }
    }

    private fun getDownloadedSongs() {
        mSongAdapter.clearItems()
        runOnIO(this) {
            val songs = MediaScanner().scanMusicFolder()
            runOnMain(this) {
                if (songs.isEmpty()) binding.deviceItemListEmptyImage.visible() else binding.deviceItemListEmptyImage.gone()
                for (songData in songs) {
                    mSongAdapter.addItem(SongItem(songData))
                }
            }
        }
    }
}
