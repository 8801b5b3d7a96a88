package app.util

import android.widget.ImageView
import app.tube.site.TubeSite
import com.bumptech.glide.Glide
import java.util.Locale

object ThumbnailLoader {
    /**
     * Loads url into imageView, decoded at sizePx square and cropped to fill it; a link on the
     * site's avatar host goes through TubeSite.imageUrl.
     */
    fun loadThumbnail(imageView: ImageView, url: String?, sizePx: Int) {
        Glide.with(imageView)
            .load(url?.let { TubeSite.imageUrl(it) })
            .override(sizePx)
            .centerCrop()
            .into(imageView)
    }

    /**
     * The site's thumbnail image of a video id.
     */
    fun getThumbnailUrl(id: String): String = "${TubeSite.thumbnailBaseUrl()}/vi/$id/mqdefault.jpg"

    /**
     * Short form of a view count: 950 stays "950", 1234 is "1.2K", 3456789 is "3.5M", 2000000000
     * is "2.0B".
     */
    fun formatViewCount(count: Int): String = when {
        count >= 1_000_000_000 -> String.format(Locale.US, "%.1fB", count / 1_000_000_000f)
        count >= 1_000_000 -> String.format(Locale.US, "%.1fM", count / 1_000_000f)
        count >= 1_000 -> String.format(Locale.US, "%.1fK", count / 1_000f)
        else -> count.toString()
    }
}
