/*
 * Reads and writes locally stored history, search queries, song details, recommendation id lists
 * and channel avatars through StreamDetailsDataBase, falling back to SearchClient or to pages
 * fetched with Jsoup when nothing is stored. Song details come from the local store first;
 * otherwise a search by id is run without saving the query, and the exact-id match is stored.
 * Recommendations and avatars are pulled from page HTML with regexes, cached, and served from the
 * cache on later calls. Each database call tolerates a null database or DAO by returning an empty
 * list or null, or by doing nothing.
 */
package app.data.helper

import android.content.Context
import app.util.Logger as AppLogger
import app.data.model.ChannelAvatar
import app.data.model.HistoryEntry
import app.data.model.RecommendRecord
import app.data.model.SearchQueryRecord
import app.tube.model.SongData
import app.tube.audio.player.core.search.SearchClient
import app.data.util.TextUtils
import app.tube.site.TubeSite
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import org.jsoup.Jsoup

class StreamDataHelper(val context: Context) {

    private val userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36"

    companion object {
        private var instance: StreamDataHelper? = null

        /**
         * Lazily creates one shared helper; once the instance exists, the context passed on later
         * calls is ignored.
         */
        fun getInstance(context: Context): StreamDataHelper {
            if (instance == null) {
                instance = StreamDataHelper(context)
            }
            return instance!!
        }
    }

    private val encoding="UTF-8"

    /**
     * Returns an empty list when the database or its DAO is null.
     */
    suspend fun getAllHistoryData(): List<HistoryEntry> {

        val db = StreamDetailsDataBase.getInstance(context)


        return db?.historyDao()?.getAllHistory() ?: emptyList()

    }
    suspend fun getAllSearchQueryHistory(): List<SearchQueryRecord> {

        val db = StreamDetailsDataBase.getInstance(context)


        return db?.searchQueryDao()?.getAllQueries() ?: ArrayList()

    }
    suspend fun insertSearchQuery(query: String){

        val db = StreamDetailsDataBase.getInstance(context)

        db?.searchQueryDao()?.insert(SearchQueryRecord(query))


    }
    suspend fun insertHistory(tubeId:String){

        val db = StreamDetailsDataBase.getInstance(context)

        // Stores the time as an epoch-milliseconds string, unlike the seconds string used for
        // recommendation records.
        db?.historyDao()?.insert(HistoryEntry(tubeId,(System.currentTimeMillis().toString())))

    }

    suspend fun getSearchSuggestions(query:String): List<String>{

        val searchText= TextUtils.normalize(query)

        // Blank input after normalizing gives no suggestions and makes no network call.
        if(searchText.isEmpty()) return ArrayList<String>()

        // links are not sent to the suggestion service
        if (searchText.contains("http")||searchText.contains("youtu")||searchText.contains("tube"))
        {
            return ArrayList<String>()
        }

        // The raw query is sent, not the normalized text used for the checks above.
        return SearchClient.getInstance(context).getSuggestions(query)




    }

    /**
     * autoSave controls both storing the query and the flag passed to SearchClient.search; lookups
     * by id pass false so ids are not saved as user queries.
     */
    suspend fun getSearchResult(query:String, autoSave: Boolean = true): ArrayList<SongData> {

        val searchText= TextUtils.normalize(query)

        if(searchText.isEmpty()) return ArrayList<SongData>()

        // links and blocked keywords give no results
        if (searchText.contains("http")||searchText.contains("youtu")||searchText.contains("tube")||searchText.contains("saregama"))
        {
            return ArrayList<SongData>()
        }

        // Saved only after the filters pass, so rejected queries are never stored.
        if(autoSave) insertSearchQuery(query)

        return SearchClient.getInstance(context).search(query,autoSave)




    }
    suspend fun getLocalStreamDataById(id: String): SongData? {

        val db = StreamDetailsDataBase.getInstance(context)

       return db?.streamDataDao()?.getById(id)
    }
    suspend fun insertLocalStreamData(data: SongData){

        val db = StreamDetailsDataBase.getInstance(context)

        db?.streamDataDao()?.insertData(data)



    }

    /**
     * If nothing is stored, the id is searched and only a result whose id equals tubeId exactly is
     * cached and returned; a search that returns only other songs yields null and caches nothing.
     */
    suspend fun getStreamDetailsDataById(tubeId: String):SongData? {


        val localStreamData=getLocalStreamDataById(tubeId)
        if(localStreamData!=null) return localStreamData

        val searchResult=getSearchResult(tubeId,false)

        for (streamData in searchResult) {

            if(streamData.id.equals(tubeId))
            {
                insertLocalStreamData(streamData)
                return  streamData
            }
        }
        return null
        
    }

    suspend fun getStreamDataRecommend(tubeId: String):ArrayList<SongData>{
        
        // For id abc this gives the site base URL followed by /watch?v=abc&list=RDabc.
        val recommendUrl = "${TubeSite.baseUrl()}/watch?v=$tubeId&list=RD$tubeId"

        val streamDataList=ArrayList<SongData>()

        val db = StreamDetailsDataBase.getInstance(context)

        val localRecommendData=db?.recommendDao()?.getByVideoId(tubeId)



        // Any stored record, even one with an empty id list, skips the page fetch.
        if(localRecommendData==null){

            // no cached list: read the ids from the mix playlist page and cache them
            try {


                val document  = Jsoup.connect(recommendUrl).userAgent(userAgent).get().toString()








                // Keyed by id, so an id that appears several times on the page is looked up only
                // once.
                val videoIdList= HashMap<String, String>()
                // Captures the 11-character id from the thumbnail path that follows each playlist
                // panel entry.
                val regex="\\\"playlistPanelVideoRenderer\\\":.*?vi/([0-9a-zA-Z\\\\-_-]{11})/"

                for (videoIdMatch in Regex(regex, RegexOption.IGNORE_CASE).findAll(document)) {
                    val groupValue=videoIdMatch.groupValues[1]
                    videoIdList.put(groupValue,groupValue)
                }

                // Drops the song's own id from its recommendations.
                videoIdList.remove(tubeId)

                AppLogger.log("video hash map size = ${videoIdList.size}")


                var videoIdTextToSave=StringBuilder()
                for (videoIdData in videoIdList){
                    val recommendVideoId=videoIdData.value
                    AppLogger.log("id = $recommendVideoId")
                    // Each id costs a local lookup and possibly a search, run one after another.
                    val recommendStreamDetailData= getStreamDetailsDataById(recommendVideoId)

                    if(recommendStreamDetailData!=null) {
                        streamDataList.add(recommendStreamDetailData)

                        // Only ids that resolved are saved, each followed by ';', for example
                        // "id1;id2;".
                        videoIdTextToSave.append(recommendVideoId)
                        videoIdTextToSave.append(";")

                    }
                }
                // Written even when no id resolved, which caches an empty list.
                val recommendRecord=RecommendRecord(tubeId,videoIdTextToSave.toString(),((System.currentTimeMillis()/1000).toString()))
                StreamDetailsDataBase.getInstance(context)?.recommendDao()?.insert(recommendRecord)



            }
            catch (ex:Exception){

                // A failure in the fetch, parsing or lookups leaves the record unwritten and
                // returns the songs collected before the error.
                AppLogger.log("get page ex = ${ex.message}")

            }
        }
        else{

            val videoIdList=localRecommendData.recommendIds.split(";")
            for (localId in videoIdList) {
                // Skips the empty piece after the trailing ';' and other short fragments;
                // "id1;id2;" splits into id1, id2 and "".
                if(localId.length>5){

                    val localStreamData=getStreamDetailsDataById(localId)

                    if(localStreamData!=null ) streamDataList.add(localStreamData)
                }

            }


            AppLogger.log("local recommend")



        }

        return streamDataList



    }

    /**
     * A stored avatar is returned directly; otherwise the channel's videos page is fetched and the
     * first matching image link is cached.
     */
    suspend fun getChannelAvatarData(channelUrl: String): ChannelAvatar?{
        val db = StreamDetailsDataBase.getInstance(context)

        val channelAvatarData=db?.channelAvatarDao()?.getByUrl(channelUrl)

        if(channelAvatarData!=null) return  channelAvatarData

        try{

            val document: String = Jsoup.connect("${TubeSite.baseUrl()}$channelUrl/videos").userAgent(userAgent).get().toString()
            val regex="href=\\\"(https:\\/\\/yt3\\.ggpht\\.com.*?)\\\""
            val data=Regex(regex).find(document)

            if(data!=null){

                val imageUrl: String = data.groupValues[1]

                val channelAvatarData=ChannelAvatar(channelUrl,imageUrl)

                StreamDetailsDataBase.getInstance(context)?.channelAvatarDao()?.insert(channelAvatarData)

                return channelAvatarData
            }





        }
        catch (ex:Exception)
        {
            AppLogger.log("ex =${ex.message}")

        }

        // Reached when the page has no match or the fetch throws; nothing is cached, so the next
        // call fetches again.
        return null
    }


}
