package com.ixvilix.musicdownloades.ui;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.ui.search.SearchActivity;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import site.server.SiteServer;

/** The site's replacement around each screen test, and the waits and taps those tests share. */
public final class SiteRule extends ExternalResource {
    private static final String BASE_URL = "site.base.url";
    private SiteServer site;
    private String previousBaseUrl;

    @Override
    protected void before() throws Exception {
        AppTestSupport.resetSingletons();
        site = SiteServer.start(0, Paths.get("stubs/site/catalogue.tsv"));
        previousBaseUrl = System.setProperty(BASE_URL, site.baseUrl());
    }

    @Override
    protected void after() {
        site.stop();
        if (previousBaseUrl == null) {
            System.clearProperty(BASE_URL);
        } else {
            System.setProperty(BASE_URL, previousBaseUrl);
        }
    }

    public SiteServer site() {
        return site;
    }

    /** Stops the site and starts it again at the same address, with this catalogue. */
    public void restart(Path catalogue) throws IOException {
        int port = URI.create(site.baseUrl()).getPort();
        site.stop();
        site = SiteServer.start(port, catalogue);
    }

    /** Lets the app run until done holds, or for ten seconds at most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            AppTestSupport.idle(100);
        }
    }

    /** Submits the query from the keyboard and waits while the loading layer is up. */
    public static void submit(SearchActivity activity, String query) throws InterruptedException {
        activity.getBinding().searchEditText.setText(query);
        activity.getBinding().searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
    }

    /** Taps OK in the screen's confirm dialog. */
    public static void confirm(BaseActivity<?> activity) throws InterruptedException {
        activity.findViewById(R.id.buttonOk).performClick();
        AppTestSupport.idle(300);
    }
}
