package com.ixvilix.musicdownloades.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.ui.main.MainActivity;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0015\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0019\u0010\u0007\u001a\u00020\u00022\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\t\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\t\u0010\u0004J\u000f\u0010\n\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\n\u0010\u0004R\u0018\u0010\u000e\u001a\u0004\u0018\u00010\u000b8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\f\u0010\rR\u0016\u0010\u0012\u001a\u00020\u000f8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u0011R\u0016\u0010\u0014\u001a\u00020\u000f8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0013\u0010\u0011\u00a8\u0006\u0016"}, d2 = {"Lcom/ixvilix/musicdownloades/ui/SplashActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "Lh/h2;", "m0", "()V", "Landroid/os/Bundle;", "savedInstanceState", "onCreate", "(Landroid/os/Bundle;)V", "onPause", "onResume", "Landroid/os/CountDownTimer;", "I1", "Landroid/os/CountDownTimer;", "mTimer", "", "G1", "I", "mTimeToTryLoadOpenAd", "H1", "mMaxTimeToTryLoadOpenAd", "<init>", "app_release"}, k = 1, mv = {1, 4, 1})
public final class SplashActivity extends AppCompatActivity {

    private CountDownTimer mTimer;

    private int mTimeToTryLoadOpenAd = 0;

    private final int mMaxTimeToTryLoadOpenAd = 5;

    public static final int getMaxTimeToTryLoadOpenAd(SplashActivity splashActivity) {
        return splashActivity.mMaxTimeToTryLoadOpenAd;
    }

    public static final int getTimeToTryLoadOpenAd(SplashActivity splashActivity) {
        return splashActivity.mTimeToTryLoadOpenAd;
    }

    public static final void callOpenMainActivity(SplashActivity splashActivity) {
        splashActivity.openMainActivity();
    }

    public static final void setTimeToTryLoadOpenAd(SplashActivity splashActivity, int value) {
        splashActivity.mTimeToTryLoadOpenAd = value;
    }

    private final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.mTimer = new CountDownTimer(1000L, 1000L) {
            @Override
            public void onFinish() {
                if (AdManager.Companion.getInstance().isInterstitialLoaded()) {
                    try {
                        final class OpenMainCallback extends Lambda implements kotlin.jvm.functions.Function0 {
                            public final void runAction() {
                                SplashActivity.callOpenMainActivity(SplashActivity.this);
                            }

                            @Override
                            public Object invoke() {
                                runAction();
                                return Unit.INSTANCE;
                            }

                            public OpenMainCallback() {
                                super(0);
                            }
                        }
                        AdManager.Companion.getInstance().showInterstitialAd(new OpenMainCallback());
                        return;
                    } catch (Exception e) {
                        SplashActivity.callOpenMainActivity(SplashActivity.this);
                        return;
                    }

                }

                // Retry until the ad is loaded or the retry limit is reached
                if (SplashActivity.getTimeToTryLoadOpenAd(SplashActivity.this) == SplashActivity.getMaxTimeToTryLoadOpenAd(SplashActivity.this)) {
                    SplashActivity.callOpenMainActivity(SplashActivity.this);

                    return;
                }
                SplashActivity.setTimeToTryLoadOpenAd(SplashActivity.this, SplashActivity.getTimeToTryLoadOpenAd(SplashActivity.this) + 1);

                start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                AdManager.Companion.getInstance().loadInterstitialAd();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mTimer != null) {
            this.mTimer.start();
        }
    }
}
