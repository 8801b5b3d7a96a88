/*
 * Gathers stream search and lookup, download-format choice, playlists, channel follow state,
 * viewing history and search history behind one object, so callers never touch the clients or
 * databases directly. Most methods fetch a helper, client or database through its getInstance or
 * getDatabase call with the stored context and forward the arguments unchanged. The database
 * accessors are nullable, so when a database or DAO is missing, writes do nothing and reads fall
 * back to an empty list, -1 or null. Adding an item to a playlist checks for a duplicate and saves
 * the stream's data before the item row is written. The companion object keeps a single shared
 * instance.
 */
package app.tube.data

import android.content.Context
import app.tube.audio.player.core.cipher.StreamCipherClient
import app.tube.model.StreamFormat as StreamType
import app.data.helper.StreamDataHelper
import app.tube.audio.player.core.info.StreamInfoClient
import app.tube.audio.player.core.model.AudioDownloadData
import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData
import app.tube.audio.player.core.model.ChannelInfo
import com.pelvelor.sekkonds.tube.extractor.data_obj.FirstChannelItem
import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData
import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData
import app.data.model.SearchQueryRecord
import app.tube.model.SongData
import app.tube.model.StreamFileDetails
import app.tube.audio.player.core.search.SearchClient
import com.pelvelor.sekkonds.tube.extractor.all_data_base.ChannelDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.PlaylistDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import java.io.UnsupportedEncodingException

/**
 * The context passed in is kept for the object's lifetime and is used for every lookup made by its
 * methods.
 */
class TubeDataStore(val context: Context) {


    suspend fun getAllStreams(): ArrayList<SongData> {
        return SearchClient.getInstance(context).getAllStreams()
    }

    suspend fun searchStreams(query: String): ArrayList<SongData> {
        return StreamDataHelper.getInstance(context).getSearchResult(query)
    }

    /**
     * Forwards the channel URL and name to the same related-stream query that getRelatedStreams
     * uses with a SongData's channelId and channelName.
     */
    suspend fun getStreamsByIds(channelUrl: String, channelName: String): ArrayList<SongData> {
        return SearchClient.getInstance(context).getRelatedStreams(channelUrl, channelName)
    }

    suspend fun getStream(tubeId: String): SongData? {
        return StreamDataHelper.getInstance(context).getLocalStreamDataById(tubeId)
    }

    /**
     * Returns the first entry whose format string equals STREAM_M4A_128.toString() and ignores
     * every other format. It returns null when no entry matches, which includes an empty list.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getAudioDownloadStream(tubeId: String): AudioDownloadData? {
        val audioDownloadDataList = StreamCipherClient.getInstance(context)
            .getTubeAudioDownloadData(tubeId)
        for (audioDownloadData in audioDownloadDataList) {
            if (audioDownloadData.format == StreamType.STREAM_M4A_128.toString()) {
                return audioDownloadData
            }
        }
        return null
    }

    suspend fun getTubeStreams(tubeId: String): ArrayList<SongData> {
        return StreamDataHelper.getInstance(context).getStreamDataRecommend(tubeId)
    }

    /**
     * The playlist id and stream path together act as the duplicate key, so the same path is added
     * to a given playlist at most once. The stream's data is stored through saveStreamData before
     * the item row is inserted.
     */
    suspend fun insertItemToPlaylist(playlistId: String, streamData: SongData) {
        if (!isItemInPlaylist(playlistId, streamData.path)) {
            val playlistItemData =
                PlaylistItemData(0, playlistId, streamData.title, streamData.path)
            saveStreamData(streamData)
            PlaylistDataBase.Companion.getDatabase(context)?.playlistItemDao()?.insert(playlistItemData)
        }
    }

    /**
     * Returns the id that the DAO insert yields for the new row, or -1 when the database or DAO is
     * null.
     */
    suspend fun insertPlaylist(playlistName: String): Long {
        val playlistDao = PlaylistDataBase.Companion.getDatabase(context)?.playlistDao()
        val playlistData = PlaylistData(0, playlistName)
        return playlistDao?.insert(playlistData) ?: -1L
    }

    suspend fun removeHistoryDataById(tubeId: String) {
        StreamDetailsDataBase.getInstance(context)?.historyDao()?.removeHistoryDataById(tubeId)
    }

    /**
     * Works like insertPlaylist but uses the caller's id instead of 0. What happens when that id
     * already exists is left to the DAO's insert.
     */
    suspend fun insertPlaylistWithId(playlistId: Int, playlistName: String): Long {
        return PlaylistDataBase.Companion.getDatabase(context)?.playlistDao()
            ?.insert(PlaylistData(playlistId, playlistName)) ?: -1L
    }

    /**
     * Unfollowing writes a record rather than deleting one. It uses the same channel insert as
     * saveFollowingChannel and differs only in the state value.
     */
    suspend fun unfollowChannel(channelUrl: String, channelName: String) {
        // state 0: not followed
        ChannelDataBase.Companion.getDatabase(context)?.channelDao()
            ?.insert(ChannelData(channelUrl, channelName, 0))
    }

    suspend fun clearHistory() {
        StreamDetailsDataBase.getInstance(context)?.historyDao()?.deleteAll()
    }

    suspend fun clearSearchHistory() {
        StreamDetailsDataBase.getInstance(context)?.searchQueryDao()?.deleteAll()
    }

    suspend fun getSearchHistoryItems(): List<SearchQueryRecord> {
        return StreamDataHelper.getInstance(context).getAllSearchQueryHistory()
    }

    suspend fun getSearchSuggestions(query: String): List<String> {
        return StreamDataHelper.getInstance(context).getSearchSuggestions(query)
    }

    /**
     * Keeps only the query text of each history record, in the order the helper returns them.
     */
    suspend fun getSearchTextHistory(): List<String> {
        val outData = ArrayList<String>()
        val historyItems =
            StreamDataHelper.getInstance(context).getAllSearchQueryHistory()
        for (searchQueryRecord in historyItems) {
            outData.add(searchQueryRecord.query)
        }
        return outData
    }

    /**
     * The item is added only when the new id is non-negative, so the -1 from a missing database
     * skips it. The id is converted to text for the item, so 7 becomes "7".
     */
    suspend fun createAndAddItemToPlaylist(playlistName: String, data: SongData) {
        val longId = insertPlaylist(playlistName)
        if (longId >= 0) {
            insertItemToPlaylist(longId.toString(), data)
        }
    }

    /**
     * Removes the playlist row and then every item row that carries the same playlist id. Each
     * step fetches the database on its own.
     */
    suspend fun deletePlaylist(playlistId: String) {
        PlaylistDataBase.Companion.getDatabase(context)?.playlistDao()?.delete(playlistId)
        PlaylistDataBase.Companion.getDatabase(context)?.playlistItemDao()?.deleteByPlaylistId(playlistId)
    }

    suspend fun createPlaylist(playlistName: String): Long {
        return insertPlaylist(playlistName)
    }

    suspend fun saveChannel(channelData: ChannelData) {
        ChannelDataBase.Companion.getDatabase(context)?.channelDao()?.insert(channelData)
    }

    suspend fun saveFollowingChannel(channelUrl: String, channelName: String) {
        // state 1: followed
        ChannelDataBase.Companion.getDatabase(context)?.channelDao()
            ?.insert(ChannelData(channelUrl, channelName, 1))
    }

    suspend fun getAllFollowingChannel(): List<ChannelData>? {
        return ChannelDataBase.Companion.getDatabase(context)?.channelDao()?.getAllFollowingChannel()
    }

    suspend fun saveChannelEntry(channelUrl: String, tubeId: String) {
        ChannelDataBase.Companion.getDatabase(context)?.firstChannelItemDao()
            ?.insert(FirstChannelItem(channelUrl, tubeId))
    }

    suspend fun insertHistory(tubeId: String) {
        StreamDataHelper.getInstance(context).insertHistory(tubeId)
    }

    suspend fun deleteItemInPlaylist(playlistId: String, streamData: SongData) {
        PlaylistDataBase.Companion.getDatabase(context)?.playlistItemDao()
            ?.deleteItem(playlistId, streamData.path)
    }

    /**
     * Returns the history in reverse order. For example, if the helper returns records a, b, c,
     * the result lists c, b, a.
     */
    suspend fun getAllHistoryData(): ArrayList<SongData> {
        val outData = ArrayList<SongData>()
        val historyDataList =
            StreamDataHelper.getInstance(context).getAllHistoryData()
        // walk the history from the last entry to the first
        var i = historyDataList.size - 1
        while (i >= 0) {
            // A record whose stream has no local data, so getStream returns null, is left out
            // instead of adding a null entry.
            val data = getStream(historyDataList[i].tubeId)
            if (data != null) {
                outData.add(data)
            }
            i--
        }
        return outData
    }

    /**
     * Returns an empty list when the database or DAO is missing, so callers need no null check.
     */
    suspend fun getAllItemInPlaylist(playlistId: String): List<PlaylistItemData> {
        return PlaylistDataBase.Companion.getDatabase(context)?.playlistItemDao()
            ?.getAllItemInPlaylist(playlistId) ?: emptyList()
    }

    suspend fun getChannelVideos(tubeId: String): ArrayList<ChannelInfo> {
        return StreamInfoClient.getInstance(context).getChannelVideos(tubeId)
    }

    suspend fun saveStreamData(streamData: SongData) {
        StreamDataHelper.getInstance(context).insertLocalStreamData(streamData)
    }

    suspend fun getAllPlaylists(): List<PlaylistData> {
        return PlaylistDataBase.Companion.getDatabase(context)?.playlistDao()?.getAllPlaylists() ?: emptyList()
    }

    /**
     * When the database is missing, the chain evaluates to null and the result is false. In that
     * case insertItemToPlaylist still saves the stream data, but its item insert does nothing.
     */
    suspend fun isItemInPlaylist(playlistId: String, path: String): Boolean {
        return PlaylistDataBase.Companion.getDatabase(context)?.playlistItemDao()
            ?.getItem(playlistId, path) != null
    }

    /**
     * Returns every format unfiltered, whereas getAudioDownloadStream keeps only the 128 M4A entry
     * from the same call.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getStreamDownloadData(
        tubeId: String
    ): ArrayList<AudioDownloadData> {
        return StreamCipherClient.getInstance(context).getTubeAudioDownloadData(tubeId)
    }

    /**
     * Returns an empty string instead of null when the helper has no avatar data for the URL.
     */
    suspend fun getChannelAvatarUrl(channelUrl: String): String {
        val avatarData =
            StreamDataHelper.getInstance(context).getChannelAvatarData(channelUrl)
        return avatarData?.avatarUrl ?: ""
    }

    suspend fun getChannelDataByUrl(channelUrl: String): ChannelData? {
        return ChannelDataBase.Companion.getDatabase(context)?.channelDao()?.getChannelDataByUrl(channelUrl)
    }

    suspend fun getFirstChannelItem(channelUrl: String): FirstChannelItem? {
        return ChannelDataBase.Companion.getDatabase(context)?.firstChannelItemDao()
            ?.getFirstChannelItem(channelUrl)
    }

    /**
     * Passes the stream's channelId where getStreamsByIds passes a channel URL, to the same
     * SearchClient call.
     */
    suspend fun getRelatedStreams(streamData: SongData): ArrayList<SongData> {
        return SearchClient.getInstance(context)
            .getRelatedStreams(streamData.channelId, streamData.channelName)
    }

    suspend fun deleteSearchHistory(inText: String) {
        StreamDetailsDataBase.getInstance(context)?.searchQueryDao()?.deleteSearchHistory(inText)
    }

    suspend fun getChannelInfo(tubeId: String): ChannelInfo? {
        return StreamInfoClient.getInstance(context).getChannelInfo(tubeId)
    }

    suspend fun getChannelInfoByType(
        tubeId: String,
        tag: StreamType
    ): ChannelInfo? {
        return StreamInfoClient.getInstance(context).getChannelInfoByType(tubeId, tag)
    }

    suspend fun getStreamFileDetails(tubeId: String): List<StreamFileDetails> {
        // the resolved value is not used; the call runs before the details are read
        StreamInfoClient.getInstance(context).resolveStreamUrl(tubeId)
        // Both calls go through the same StreamInfoClient getInstance lookup with the same tubeId.
        return StreamInfoClient.getInstance(context).getStreamFileDetails(tubeId)
    }

    suspend fun getChannelInfoByUrl(tubeId: String): ChannelInfo? {
        return StreamInfoClient.getInstance(context).getChannelInfoByUrl(tubeId)
    }

    companion object {
        private var instance: TubeDataStore? = null
        /**
         * The first call creates and stores the instance with its context. Every later call
         * returns that same object and ignores its own context argument, so contexts from later
         * callers are never used.
         */
        fun getInstance(context: Context): TubeDataStore {
            if (instance == null) {
                instance = TubeDataStore(context)
            }
            return instance!!
        }
    }
}
