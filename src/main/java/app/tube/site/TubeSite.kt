package app.tube.site

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The video site the app reads. Its base URL is set here only: the system property
 * site.base.url when a run points the app at a replacement (stubs/src/site/server/SiteServer.java),
 * the real site otherwise.
 */
object TubeSite {
    const val BASE_URL_PROPERTY = "site.base.url"

    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: "https://www.youtube.com"

    /** The real site serves thumbnails from its image host; a replacement serves them itself. */
    fun thumbnailBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: "https://i.ytimg.com"

    /** With a replacement set, a link on the real site's avatar host points at it; others stay. */
    fun imageUrl(url: String): String {
        val base = System.getProperty(BASE_URL_PROPERTY) ?: return url
        return if (url.startsWith(AVATAR_HOST)) base + url.substring(AVATAR_HOST.length) else url
    }

    private const val AVATAR_HOST = "https://yt3.ggpht.com"

    /** The text at a path (with its query) on the site; an error status throws an IOException. */
    fun read(path: String): String {
        val connection = URL(baseUrl() + path).openConnection() as HttpURLConnection
        try {
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
