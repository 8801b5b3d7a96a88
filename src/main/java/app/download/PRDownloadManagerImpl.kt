package app.download

import app.activity.extensions.runOnIO
import app.tube.data.TubeDataStore
import app.tube.model.StreamFormat
import app.util.Logger
import app.util.PathConfig
import d.c.c_2
import d.c.e_2
import d.c.g_2
import d.c.i_2
import d.c.l_2

class PRDownloadManagerImpl {

    private suspend fun doDownloadFile(item: DownloadItem) {
        val videoData = TubeDataStore.getInstance(context).getStream(item.url())
        currentItem = item

        // Determine download format
        val itag = item.format()
        // Slashes, backslashes and NUL are replaced with '_' so the title stays one file name
        // inside the download folder.
        val fileName = "${videoData?.title}.mp3"
            .replace('/', '_')
            .replace('\\', '_')
            .replace('\u0000', '_')
        this.fileName = fileName
        val folderPath = PathConfig.getDownloadFolder()
        fullPath = "$folderPath/$fileName"

        val urlDownloadData = TubeDataStore.getInstance(context).getChannelInfoByType(
            videoData?.videoId ?: "",
            itag
        )
        // The position is 1-based, so the first of three items reports (1, 3, fileName).
        onQueueProgress?.invoke(currentIndex + 1, queue.size, fileName)
        // A null lookup is repeated once with the same id and format before the item is treated as
        // failed.
        val dataUrl = if (urlDownloadData == null) {
            Logger.log("url download is null")
            TubeDataStore.getInstance(context).getChannelInfoByType(
                videoData?.videoId ?: "",
                itag
            )
        } else {
            urlDownloadData
        }
        if (dataUrl != null) {
            downloadRequest = i_2.e(
                dataUrl.url,
                folderPath,
                fileName
            ).g().O(
                object  : g_2 {
                    override fun a(progress: l_2) {
                        // Only the first progress event after a reset reaches the listeners; the
                        // flag stays false until completion or error sets it back.
                        if (isDownloading) {
                            isDownloading = false
                            onProgressListener?.invoke(progress)
                            runOnIO(context, progressUpdateTask(this@PRDownloadManagerImpl, progress))
                        }
                    }
                }
            )
            downloadHandle?.Y(
                object : e_2 {
                    override fun a() {
                        Logger.log("on complete")
                        onBytesListener?.invoke(downloadId)
                        // Only MP3_128 downloads get a saved record.
                        if(itag == StreamFormat.STREAM_MP3_128) {
                            saveMp3Record(item.url(), fullPath)
                        }
                        finishDownload()
                        isDownloading = true
                    }
                    override fun b(error: c_2?) {
                        Logger.log("on download error ${error?.d()}" )
                        isDownloading = true
                        handleFailure()
                    }
                }
            )
        } else {
            // no url to download
            handleFailure()
        }
    }
}
