package app.notification

import android.content.Context
import android.content.SharedPreferences
import com.ixvilix.musicdownloades.MainApplication

/**
 * Whether the morning, afternoon and night greetings are still due today. AlarmManagerReceiver
 * clears a flag once its greeting is shown and sets all three again outside the windows. Kept in
 * SharedPreferences, since the receiver's process may die between alarm ticks; all start pending.
 */
class DailyNotifyState private constructor() {
    private val preferenceName = "daily.notify.state.preference"
    private val morningKey = "daily.notify.morning.pending"
    private val afternoonKey = "daily.notify.afternoon.pending"
    private val nightKey = "daily.notify.night.pending"

    private fun getPreferences(): SharedPreferences =
        MainApplication.getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    fun isMorningPending(): Boolean = getPreferences().getBoolean(morningKey, true)

    fun setMorningPending(pending: Boolean) {
        getPreferences().edit().putBoolean(morningKey, pending).apply()
    }

    fun isAfternoonPending(): Boolean = getPreferences().getBoolean(afternoonKey, true)

    fun setAfternoonPending(pending: Boolean) {
        getPreferences().edit().putBoolean(afternoonKey, pending).apply()
    }

    fun isNightPending(): Boolean = getPreferences().getBoolean(nightKey, true)

    fun setNightPending(pending: Boolean) {
        getPreferences().edit().putBoolean(nightKey, pending).apply()
    }

    companion object {
        private var instance: DailyNotifyState? = null

        fun getInstance(): DailyNotifyState {
            return instance ?: DailyNotifyState().also { instance = it }
        }
    }
}
