package com.ixvilix.musicdownloades.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.R;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import site.server.SiteServer;

/** The site's replacement for a screen test, and taps on a screen's rows, dialogs and menus. */
public final class ScreenSupport extends ExternalResource {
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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppTestSupport.idle(100);
        }
    }

    /** The view of the list's row at this position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps OK in the screen's confirm dialog. */
    public static void confirm(BaseActivity<?> activity) throws InterruptedException {
        activity.findViewById(R.id.buttonOk).performClick();
        AppTestSupport.idle(300);
    }

    /** Picks this item of the popup menu shown last. */
    public static void pickMenuItem(int id) throws InterruptedException {
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener()
                .onMenuItemClick(menu.getMenu().findItem(id));
        AppTestSupport.idle(300);
    }
}
