package com.ixvilix.musicdownloades.ui.device_song

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.activity.extensions.broadcastMediaScan
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.gone
import app.activity.extensions.openAppSettings
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.visible
import app.media.MediaScanner
import app.media.MediaSource
import app.menu.DeviceActions
import app.menu.PopupMenuHelper
import app.ui.binding.AllSongInDeviceBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.adapter.DeviceSongAdapter
import com.ixvilix.musicdownloades.item.SongItem
import com.ixvilix.musicdownloades.ui.BaseActivity
import java.io.File

/**
 * Every song on the device, sorted by title, once the storage permission is granted; the rows act
 * as Home's device rows do.
 */
class AllSongInDeviceActivity : BaseActivity<AllSongInDeviceBinding>(AllSongInDeviceBinding::inflate) {

    private val mLocalDataAccess: MediaSource = MediaScanner()
    private val mDeviceSongAdapter = DeviceSongAdapter()

    private val mAskStoragePermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            binding.buttonRequestStoragePermission.gone()
            getSongInDevice()
        } else {
            binding.buttonRequestStoragePermission.visible()
            // No rationale after a denial means the prompt won't show again: the app settings can.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAppSettings(this)
            }
        }
    }

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.show_all_songs_in_device))
        binding.songListView.adapter = mDeviceSongAdapter
        binding.songListView.layoutManager = createVerticalLayoutManager(this)
        mDeviceSongAdapter.setOnItemClickListener { item -> playSong(item) }
        mDeviceSongAdapter.setOnMoreClickListener { view, item ->
            PopupMenuHelper.companion.getInstance().showDeviceMenu(view, object : DeviceActions {
                override fun addToPlaylist() {
                    showSaveToPlaylist(item)
                }

                override fun delete() {
                    try {
                        if (!File(item.path).delete() && File(item.path).exists()) return
                        broadcastMediaScan(this@AllSongInDeviceActivity, item.path)
                        mDeviceSongAdapter.removeItem(item)
                    } catch (e: Exception) {
                    }
                }
            })
        }
        binding.buttonRequestStoragePermission.setOnClickListener {
            mAskStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        mAskStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun getSongInDevice() {
        mDeviceSongAdapter.clearItems()
        runOnIO(this) {
            val resultList = mLocalDataAccess.queryMediaStoreSongs()
            runOnMain(this@AllSongInDeviceActivity) {
                if (resultList.isEmpty()) {
                    binding.deviceItemListEmptyImage.visible()
                } else {
                    binding.deviceItemListEmptyImage.gone()
                }
                for (item in resultList) {
                    mDeviceSongAdapter.addItem(SongItem(item))
                }
            }
        }
    }
}
