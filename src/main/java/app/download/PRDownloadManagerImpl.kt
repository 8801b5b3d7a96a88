/*
 * Runs a sequential download queue. start() appends items and, when nothing is in flight,
 * downloadAt() launches doDownloadFile for the item at currentIndex on an IO coroutine.
 * doDownloadFile looks up the stream and its URL through TubeDataStore and builds a PRDownloader
 * request. That request's completion or error callback calls finishDownload or handleFailure, and
 * each of those advances through downloadAt(currentIndex + 1). The callbacks and the once-a-second
 * progress loop share currentItem, fileName, fullPath, downloadRequest and awaitingFirstProgress,
 * which describe the item in flight.
 */
package app.download

import android.content.Context
import app.activity.extensions.broadcastMediaScan
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.tube.data.TubeDataStore
import app.tube.model.StreamFormat
import app.util.Logger
import app.util.PathConfig
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.downloader.request.DownloadRequest
import kotlinx.coroutines.delay

/**
 * Downloads a queue of songs one after another into PathConfig's download folder. The listeners
 * report the queue position, the first progress of each file, each finished file's id, and each
 * item's end (true when it downloaded).
 */
class PRDownloadManagerImpl(val context: Context) {
    /**
     * The queue is never cleared, so later start() calls append after finished items and
     * currentIndex keeps pointing into it.
     */
    private val queue = ArrayList<DownloadItem>()
    private var currentIndex = 0
    private var currentItem: DownloadItem? = null
    private var fileName = ""
    private var fullPath = ""
    private var downloadRequest: DownloadRequest? = null
    private var downloadId = 0
    /**
     * False from a file's first progress until that file ends; the progress loop runs only while
     * it is false.
     */
    private var awaitingFirstProgress = true
    private var lastProgress: Progress? = null

    /**
     * Receives the 1-based position, the queue size and the file name, e.g. (3, 5, "x.mp3") for
     * the third of five items.
     */
    var onQueueProgress: ((Int, Int, String) -> Unit)? = null
    var onProgressListener: ((Progress) -> Unit)? = null
    var onBytesListener: ((Int) -> Unit)? = null
    var onItemEnd: ((DownloadItem, Boolean) -> Unit)? = null
    var onQueueEnd: (() -> Unit)? = null

    fun start(items: List<DownloadItem>) {
        queue.addAll(items)
        // currentItem is non-null while an item is in flight, so a call during a download only
        // appends, and the chain of downloadAt calls later reaches the new items.
        if (currentItem == null) downloadAt(currentIndex)
    }

    private fun downloadAt(index: Int) {
        currentIndex = index
        // With 2 queued items, the end of index 1 calls downloadAt(2); 2 >= 2, so currentItem
        // becomes null and the queue ends.
        if (index >= queue.size) {
            currentItem = null
            onQueueEnd?.invoke()
            return
        }
        // Set at once, so a start() before the download begins does not start this item twice.
        currentItem = queue[index]
        runOnIO(context) { doDownloadFile(queue[index]) }
    }

    private fun finishDownload() {
        // fullPath still holds the path that doDownloadFile built for this item.
        broadcastMediaScan(context, fullPath)
        currentItem?.let { onItemEnd?.invoke(it, true) }
        downloadAt(currentIndex + 1)
    }

    private fun handleFailure() {
        runOnMain(context) {
            Logger.log("download failed: $fileName")
            currentItem?.let { onItemEnd?.invoke(it, false) }
            downloadAt(currentIndex + 1)
        }
    }

    /** Remembers the local file of a song downloaded as MP3, by the song's id. */
    private fun saveMp3Record(songId: String, path: String) {
        // A later save for the same song id replaces the stored path; apply() writes to disk
        // asynchronously.
        context.getSharedPreferences("download.mp3.records", Context.MODE_PRIVATE).edit()
            .putString(songId, path).apply()
    }

    /**
     * Started by a file's first progress: until that file ends, its latest progress reaches
     * onProgressListener once a second.
     */
    private fun progressUpdateTask(manager: PRDownloadManagerImpl, progress: Progress): suspend () -> Unit = {
        val request = manager.downloadRequest
        while (!manager.awaitingFirstProgress && manager.downloadRequest === request) {
            // The loop keeps the request captured at its start, and stops once downloadRequest is
            // replaced or awaitingFirstProgress is reset.
            delay(1000L)
            runOnMain(context) {
                // The check is repeated after the delay because the file may have ended meanwhile;
                // lastProgress gives the newest value rather than the first one.
                if (!manager.awaitingFirstProgress && manager.downloadRequest === request) {
                    onProgressListener?.invoke(manager.lastProgress ?: progress)
                }
            }
        }
    }

    private suspend fun doDownloadFile(item: DownloadItem) {
        val videoData = TubeDataStore.getInstance(context).getStream(item.url())
        currentItem = item

        // Determine download format
        val itag = item.format()
        // The stream title plus ".mp3", with '/', '\' and NUL turned into '_', so "A/B" gives
        // "A_B.mp3"; a missing stream gives "null.mp3".
        val fileName = "${videoData?.title}.mp3"
            .replace('/', '_')
            .replace('\\', '_')
            .replace('\u0000', '_')
        this.fileName = fileName
        val folderPath = PathConfig.getDownloadPath()
        fullPath = "$folderPath/$fileName"

        // A missing stream passes an empty id to the lookup.
        val urlDownloadData = TubeDataStore.getInstance(context).getChannelInfoByType(
            videoData?.id ?: "",
            itag
        )
        onQueueProgress?.invoke(currentIndex + 1, queue.size, fileName)
        // When the first lookup returns null, it is logged and the same lookup is made once more;
        // a second null leads to handleFailure.
        val dataUrl = if (urlDownloadData == null) {
            Logger.log("url download is null")
            TubeDataStore.getInstance(context).getChannelInfoByType(
                videoData?.id ?: "",
                itag
            )
        } else {
            urlDownloadData
        }
        if (dataUrl != null) {
            downloadRequest = PRDownloader.download(
                dataUrl.url,
                folderPath,
                fileName
            ).build().setOnProgressListener(
                object  : OnProgressListener {
                    override fun onProgress(progress: Progress) {
                        lastProgress = progress
                        // Only a file's first progress is reported directly and starts the loop;
                        // later progress only updates lastProgress, which the loop reports.
                        if (awaitingFirstProgress) {
                            awaitingFirstProgress = false
                            onProgressListener?.invoke(progress)
                            runOnIO(context, progressUpdateTask(this@PRDownloadManagerImpl, progress))
                        }
                    }
                }
            )
            // start() returns the id later passed to onBytesListener; a null request gives 0.
            downloadId = downloadRequest?.start(
                object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        Logger.log("on complete")
                        onBytesListener?.invoke(downloadId)
                        if(itag == StreamFormat.STREAM_MP3_128) {
                            saveMp3Record(item.url(), fullPath)
                        }
                        finishDownload()
                        // The reset stops this file's progress loop, and the next file's first
                        // progress starts a new one.
                        awaitingFirstProgress = true
                    }
                    override fun onError(error: Error?) {
                        Logger.log("on download error ${error?.serverErrorMessage}" )
                        awaitingFirstProgress = true
                        handleFailure()
                    }
                }
            ) ?: 0
        } else {
            // no url to download
            handleFailure()
        }
    }
}
