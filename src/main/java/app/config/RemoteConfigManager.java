/*
 * Keeps app settings read from Firebase Remote Config behind one lazily created shared instance:
 * an ad interval, an active-version flag, the cloud version code and name, and a reward interval.
 * fetchConfig asks for fresh values, activates them and copies them into fields that otherwise
 * keep their built-in defaults. A failed fetch, or one without a positive version code, goes to
 * retryFetch, which fetches again while the shared tryTime counter stays below maxTryTime. Results
 * arrive asynchronously, so the getters return defaults until a fetch completes. The callback runs
 * only after a fetch with a positive version code.
 */
package app.config;

import app.util.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteConfigManager {
   @NotNull
   public static final RemoteConfigManager.Companion Companion = new RemoteConfigManager.Companion();

   /** The companion's instance, for Kotlin callers, which reach the nested class under that name. */
   @Nullable
   public static RemoteConfigManager getInstance() {
      return Companion.getInstance();
   }
   private static RemoteConfigManager instance;
   private boolean isActiveThisVersion = true;
   private int cloudVersionCode = 1;
   private String cloudVersionName = "1.0.0";
   private int interAdIntervalSec = 60;
   private final String versionNameKey = "version_name";
   private final String versionCodeKey = "version_code";
   private final String interAdIntervalKey = "inter_ad_interval_sec";
   private final String isActiveVersionKey = "is_active_version_6";
   private final String rewardAdIntervalKey = "reward_ad_interval_min";
   /**
    * Counts consecutive retries and goes back to 0 after a successful read or once the limit is
    * reached.
    */
   private int tryTime;
   private final int maxTryTime = 5;
   private long rewardIntervalMin = 30L;

   public final long getRewardIntervalMin() {
      return this.rewardIntervalMin;
   }

   @NotNull
   public final String getCloudVersionName() {
      return this.cloudVersionName;
   }

   public final int getCloudVersionCode() {
      return this.cloudVersionCode;
   }

   // Fetches again until maxTryTime attempts are used up, then resets the counter
   private final void retryFetch(Function0<Unit> onFetchComplete) {
      // Pre-increment with maxTryTime 5: failures one to four each start another fetch, and the
      // fifth failure stops, so a run makes at most five fetches.
      if(++this.tryTime < this.maxTryTime) {
         this.fetchConfig(onFetchComplete);
      } else {
         // Clearing the counter gives a later fetchConfig call a full set of attempts; the
         // callback of the run that gave up is never invoked.
         this.tryTime = 0;
      }
   }

   public final int getInterAdIntervalSec() {
      return this.interAdIntervalSec;
   }

   public final boolean isActiveThisVersion() {
      return this.isActiveThisVersion;
   }
   public final void fetchConfig(@Nullable final Function0<Unit> onFetchComplete) {
      // A cache expiration of 0 asks for fresh values on every call.
      FirebaseRemoteConfig.getInstance().fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
         public final void onComplete(@NotNull Task<Void> task) {
            if (task.isSuccessful()) {
               Logger logger = Logger.INSTANCE;
               logger.log("load config success");
               FirebaseRemoteConfig.getInstance().activate();
               long intervalSec = FirebaseRemoteConfig.getInstance().getLong(interAdIntervalKey);
               // A value of zero or less keeps the previous interval, which starts at 60 seconds.
               if (intervalSec > 0L) {
                  try {
                     interAdIntervalSec = (int)intervalSec;
                  } catch (Exception ignored) {
                  }
               }

               long isActive = FirebaseRemoteConfig.getInstance().getLong(isActiveVersionKey);
               // Only 0 means active; a missing key also reads as 0 in Remote Config, so it counts
               // as active too.
               isActiveThisVersion = isActive == 0L;
               long versionCode = FirebaseRemoteConfig.getInstance().getLong(versionCodeKey);
               String versionName = FirebaseRemoteConfig.getInstance().getString(versionNameKey);
               long rewardIntervalMinValue = FirebaseRemoteConfig.getInstance().getLong(rewardAdIntervalKey);
               // Only a positive version code updates code, name and reward interval and fires the
               // callback; zero counts as a failure and retries. The interval and the active flag
               // above are already applied either way.
               if(versionCode > 0L) {
                  try {
                     cloudVersionCode = (int)versionCode;
                     cloudVersionName = versionName;
                     rewardIntervalMin = rewardIntervalMinValue;
                     logger.log("cloudVersionCode = " + versionCode + " -- cloudVersionName = " + versionName);
                     logger.log("intervalSec = " + intervalSec + "  -- isActive =" + isActive);
                     logger.log("try time = " + tryTime);
                     tryTime = 0;
                  } catch (Exception ignored) {
                  }
                  // Outside the try, so a failure in the caller's own work is not hidden.
                  Function0<Unit> callback = onFetchComplete;
                  if (callback != null) {
                     callback.invoke();
                  }
               } else {
                  retryFetch(onFetchComplete);
               }
            } else {
               retryFetch(onFetchComplete);
               Logger.INSTANCE.log("load config fail");
            }

         }
      });
   }

   // Bit 1 of mask selects the default callback (none)
   public static void fetchConfigDefault(RemoteConfigManager manager, Function0 onFetchComplete, int mask, Object marker) {
      if((mask & 1) != 0) {
         onFetchComplete = null;
      }

      manager.fetchConfig(onFetchComplete);
   }

    public static final class Companion {
        private Companion() {

        }

        @Nullable
        public final RemoteConfigManager getInstance() {
            // Created on the first call; later calls return the same object, so every caller sees
            // the same fetched values.
            if(RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = new RemoteConfigManager();
            }

            return RemoteConfigManager.instance;
        }
    }
}
