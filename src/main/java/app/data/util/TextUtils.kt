package app.data.util

object TextUtils {

    /**
     * The text as it is checked before a search: trimmed, every run of whitespace made one space,
     * and lowercased so that a link or a blocked word is found whatever its case.
     */
    fun normalize(text: String): String {
        return text.trim().replace(Regex("\\s+"), " ").lowercase()
    }
}
