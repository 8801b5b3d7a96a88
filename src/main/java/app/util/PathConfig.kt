package app.util

import android.os.Environment
import java.io.File

/**
 * The download folder: Music/MusicDownloader on the shared storage, made on first use.
 */
class PathConfig {
    companion object {
        private const val FOLDER_NAME = "MusicDownloader"

        fun getDownloadPath(): String {
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                FOLDER_NAME
            )
            folder.mkdirs()
            return folder.absolutePath
        }

        /**
         * The folder as shown to the user, below the storage root: "/Music/MusicDownloader".
         */
        fun getFolderPath(): String = "/" + Environment.DIRECTORY_MUSIC + "/" + FOLDER_NAME

        /**
         * The downloaded copy of a song, named the way PRDownloadManagerImpl names it ("title.mp3"
         * with '/', '\' and NUL made '_'); "" when there is none.
         */
        fun getLocalPath(title: String): String {
            val fileName = "$title.mp3"
                .replace('/', '_')
                .replace('\\', '_')
                .replace('\u0000', '_')
            val file = File(getDownloadPath(), fileName)
            return if (file.exists()) file.absolutePath else ""
        }
    }
}
