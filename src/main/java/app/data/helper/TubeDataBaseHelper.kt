/*
 * Wraps the extractor database's three DAOs behind suspend calls that read, insert and delete mate
 * ids and cached download urls keyed by tube id and format tag. Each call looks up the database
 * instance again and chains safe calls, so a null database or DAO turns reads into null and writes
 * into no-ops. Reads of tube download urls also purge entries close to expiry.
 */
package app.data.helper

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.all_data_base.TubeExtractorDataBase
import app.tube.extractor.cache.db.entity.MateDownloadUrl
import app.tube.extractor.cache.db.entity.MateId
import app.tube.extractor.cache.db.entity.TubeDownloadUrl
import app.tube.model.StreamFormat as Tag

class TubeDataBaseHelper(val context: Context) {
    companion object {
        /**
         * Holds the first helper created; later getInstance calls ignore their context and return
         * it.
         */
        private var instance: TubeDataBaseHelper? = null
        fun getInstance(context: Context): TubeDataBaseHelper {
            if (instance == null) {
                instance = TubeDataBaseHelper(context)
            }
            return instance!!
        }
    }
    //---------------------------- data get and insert or delete from database ---------------------
    suspend fun getMateIdByTubeId(id : String) : MateId? {
        return TubeExtractorDataBase.getInstance(context)?.mateIdDao()?.getByTubeId(id)
    }

    suspend fun getLocalMateDownloadUrl(tubeId : String, tag : Tag) : MateDownloadUrl? {
        // Tags are matched by their toString text, so stored rows must use the same form.
        return TubeExtractorDataBase.getInstance(context)?.mateDao()?.getByTubeIdAndTag(tubeId, tag.toString())
    }

    // A cached url is only returned while more than 30 minutes remain before it expires; otherwise it is deleted.
    suspend fun getLocalTubeDownloadUrl(tubeId : String, tag : Tag) : TubeDownloadUrl? {
        val data = TubeExtractorDataBase.getInstance(context)?.tubeDao()?.getByTubeIdAndTag(tubeId, tag.toString())
        return if (data != null) {
            val currentTime = System.currentTimeMillis() / 1000
            // Both sides are seconds: expiry 10000 at time 8500 leaves 1500, under 1800, so the
            // row is dropped.
            val timeRemain = data.expireTime.toLong() - currentTime
            if(timeRemain > 1800) {
                data
            }else {
                // Deletes by tube id alone, so cached urls for every tag of that id go too.
                deleteTubeLocalDownloadUrl(tubeId)
                null
            }
        }else {
            null
        }
    }

    suspend fun insertMateId(tubeId: String, mateId: String) {
        val data = MateId(tubeId, mateId)
        TubeExtractorDataBase.getInstance(context)?.mateIdDao()?.insert(data)
    }

    suspend fun insertMateDownloadUrl(data: MateDownloadUrl) {
        TubeExtractorDataBase.getInstance(context)?.mateDao()?.insert(data)
    }

    suspend fun insertTubeDownloadUrl(data: TubeDownloadUrl) {
        TubeExtractorDataBase.getInstance(context)?.tubeDao()?.insert(data)
    }

    suspend fun deleteTubeLocalDownloadUrl(tubeId: String) {
        TubeExtractorDataBase.getInstance(context)?.tubeDao()?.deleteByTubeId(tubeId)
    }

    suspend fun deleteMateLocalDownloadUrl(tubeId: String) {
        TubeExtractorDataBase.getInstance(context)?.mateDao()?.deleteByTubeId(tubeId)
    }
}
