package com.sydavia.badr.dana.libyaapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adsserver.AdsServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in ads server for each test, with the app's setting ads.base_url pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected AdsServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdsServer(AdsServer.DATA);
        System.setProperty("ads.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ads.base_url");
    }

    /** Starts MainActivity as the launcher or a notification does, and waits for its first page. */
    protected static MainActivity start(int adType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (adType != 0) {
            intent.putExtra("ad_type", adType);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitForAds(activity);
        return activity;
    }

    /** Every listed ad, in order, as the list's adapter binds its row. */
    protected static List<View> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_ads);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until done holds (10 s at most). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Waits until the last fetch has ended: its dialog cancelled and the refresh spinner stopped. */
    protected static void waitForAds(MainActivity activity) throws InterruptedException {
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return (dialog == null || !dialog.isShowing()) && !swiper.isRefreshing();
        });
    }
}
