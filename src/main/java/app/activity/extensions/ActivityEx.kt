@file:JvmName("ActivityExKt")

package app.activity.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * Not tied to any lifecycle: a block keeps running after the screen that started it is gone.
 */
private val appScope = CoroutineScope(SupervisorJob())

@JvmName("runOnIOFrom")
fun Context.runOnIO(block: suspend () -> Unit) {
    runOnIO(this, block)
}

fun runOnIO(context: Context, block: suspend () -> Unit) {
    appScope.launch(Dispatchers.IO) { block() }
}

@JvmName("runOnMainFrom")
fun Context.runOnMain(block: suspend () -> Unit) {
    runOnMain(this, block)
}

fun runOnMain(context: Context, block: suspend () -> Unit) {
    appScope.launch(Dispatchers.Main) { block() }
}

fun createVerticalLayoutManager(context: Context): LinearLayoutManager =
    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

fun createHorizontalLayoutManager(context: Context): LinearLayoutManager =
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

@JvmName("openAppSettingsFrom")
fun Context.openAppSettings() {
    openAppSettings(this)
}

/**
 * Opens the system page of this app, where a permission denied for good can be granted.
 */
fun openAppSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null)
    )
    context.startActivity(intent)
}

fun startNewActivity(context: Context, cls: Class<*>) {
    context.startActivity(Intent(context, cls))
}

/**
 * Tells the media scanner that the file at path changed or is gone, so MediaStore follows.
 */
fun broadcastMediaScan(context: Context, path: String) {
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
}

fun View.onClick(block: () -> Unit) {
    setOnClickListener { block() }
}
