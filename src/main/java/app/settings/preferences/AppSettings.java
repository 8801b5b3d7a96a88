package app.settings.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvilix.musicdownloades.MainApplication;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\t\u0018\0 \u001a2\u00020\u0001:\u0001\u001bB\u0007¢\u0006\u0004\b\u0019\u0010\u000eJ\u000f\u0010\u0003\u001a\u00020\u0002H\u0002¢\u0006\u0004\b\u0003\u0010\u0004J\u0015\u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0005¢\u0006\u0004\b\b\u0010\tJ\r\u0010\n\u001a\u00020\u0005¢\u0006\u0004\b\n\u0010\u000bJ\u0015\u0010\f\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0005¢\u0006\u0004\b\f\u0010\tJ\r\u0010\r\u001a\u00020\u0007¢\u0006\u0004\b\r\u0010\u000eJ\r\u0010\u0010\u001a\u00020\u000f¢\u0006\u0004\b\u0010\u0010\u0011J\r\u0010\u0012\u001a\u00020\u0005¢\u0006\u0004\b\u0012\u0010\u000bR\u0016\u0010\u0015\u001a\u00020\u00138\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0010\u0010\u0014R\u0016\u0010\u0016\u001a\u00020\u00138\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0012\u0010\u0014R\u0016\u0010\u0017\u001a\u00020\u00138\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0003\u0010\u0014R\u0016\u0010\u0018\u001a\u00020\u00138\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\n\u0010\u0014¨\u0006\u001c", d2 = {"Ld/a/a/a/s/c/a;", "", "Landroid/content/SharedPreferences;", "e", "()Landroid/content/SharedPreferences;", "", "state", "Lh/h2;", "i", "(Z)V", "f", "()Z", "h", "g", "()V", "", "d", "()J", "c", "", "Ljava/lang/String;", "mShowDailyNotificationKey", "mSharedPreferenceName", "mRateAppKey", "mRewardAdShowTimeKey", "<init>", "b", "a", "app_release"}, k = 1, mv = {1, 4, 1})
public final class AppSettings {
    private static AppSettings instance;
    @NotNull
    public static final Companion companion = new Companion(null);
    private final String preferenceName;
    private final String showDailyNotificationKey;
    private final String rateAppKey;
    private final String rewardAdShowTimeKey;

    public AppSettings() {
        preferenceName = "main.app.settings.preference";
        showDailyNotificationKey = "settings.show.daily.notification";
        rateAppKey = "settings.rate.app.key";
        rewardAdShowTimeKey = "reward.ad.show.time_key";
    }

    public static final AppSettings getCachedInstance() {
        return instance;
    }

    public static final void setCachedInstance(AppSettings instance) {
        AppSettings.instance = instance;
    }

    private final SharedPreferences getPreferences() {
        return MainApplication.Companion.getContext().getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public final boolean isAppRated() {
        return getPreferences().getBoolean(rateAppKey, false);
    }

    public final long getRewardAdShowTime() {
        return getPreferences().getLong(rewardAdShowTimeKey, -1L);
    }

    public final boolean isDailyNotificationEnabled() {
        return getPreferences().getBoolean(showDailyNotificationKey, true);
    }

    public final void saveRewardAdShowTime() {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor != null) {
            editor.putLong(rewardAdShowTimeKey, System.currentTimeMillis());
            editor.apply();
        }
    }

    public final void setAppRated(boolean rated) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor != null) {
            editor.putBoolean(rateAppKey, rated);
            editor.apply();
        }
    }

    public final void setDailyNotificationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor != null) {
            editor.putBoolean(showDailyNotificationKey, enabled);
            editor.apply();
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002¢\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0005\u0010\u0006¨\u0006\t", d2 = {"d/a/a/a/s/c/a$a", "", "Ld/a/a/a/s/c/a;", "a", "()Ld/a/a/a/s/c/a;", "mInstance", "Ld/a/a/a/s/c/a;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 1})
    public static final class Companion {
        private Companion() {
        }

        // Creates the shared settings instance on first use.
        @Nullable
        public final AppSettings getInstance() {
            if (AppSettings.getCachedInstance() == null) {
                AppSettings.setCachedInstance(new AppSettings());
            }
            return AppSettings.getCachedInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
