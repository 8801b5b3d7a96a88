package app.tube.audio.player.core.cipher

import android.content.Context
import app.tube.audio.player.core.model.AudioDownloadData
import app.tube.site.TubeSite
import app.util.Logger
import org.json.JSONObject
import tube.extractor.cipher.CipherStore
import tube.extractor.cipher.ops.Cipher
import tube.extractor.cipher.ops.ReverseCipher
import tube.extractor.cipher.ops.SpliceCipher
import tube.extractor.cipher.ops.SwapCipher

/**
 * The app's client for a stream's audio download URLs. The site gives each format's URL with its
 * signature enciphered by the current player's cipher; the URL downloads once the deciphered
 * signature is added as sig.
 */
class StreamCipherClient(val context: Context) {

    fun getTubeAudioDownloadData(id: String): ArrayList<AudioDownloadData> {
        val dataList = ArrayList<AudioDownloadData>()
        try {
            val streams = JSONObject(TubeSite.read("/api/streams?v=" + TubeSite.encode(id)))
            val cipherList = getCipherList(streams.getString("player"))
            val formats = streams.getJSONArray("formats")
            for (i in 0 until formats.length()) {
                val format = formats.getJSONObject(i)
                var signature = format.getString("s")
                for (cipher in cipherList) {
                    signature = cipher.apply(signature)
                }
                dataList.add(AudioDownloadData(format.getString("url") + "&sig=" + signature, format.getString("format")))
            }
        } catch (ex: Exception) {
            Logger.log("stream data ex = ${ex.message}")
        }
        return dataList
    }

    /**
     * The cipher saved for this player config URL, or, when the player changed, the operations of
     * its config, fetched and saved.
     */
    private fun getCipherList(playerConfigUrl: String): ArrayList<Cipher> {
        val cipherStore = CipherStore.getInstance(context)
        val localCipherList = cipherStore.loadCipherList(playerConfigUrl)
        if (localCipherList != null) return localCipherList

        val cipherList = ArrayList<Cipher>()
        val ops = JSONObject(TubeSite.read(playerConfigUrl)).getJSONArray("ops")
        for (i in 0 until ops.length()) {
            val op = ops.getJSONObject(i)
            when (op.getString("name")) {
                "reverse" -> cipherList.add(ReverseCipher())
                "splice" -> cipherList.add(SpliceCipher(op.getInt("index")))
                "swap" -> cipherList.add(SwapCipher(op.getInt("index")))
            }
        }
        cipherStore.save(playerConfigUrl, cipherList)
        return cipherList
    }

    companion object {
        private var instance: StreamCipherClient? = null

        /**
         * The first context passed is kept; later calls return the same instance and ignore their
         * argument.
         */
        fun getInstance(context: Context): StreamCipherClient {
            if (instance == null) {
                instance = StreamCipherClient(context)
            }
            return instance!!
        }
    }
}
