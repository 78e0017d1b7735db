/*
 * Robolectric tests that drive MainActivity against the ads server ServerTest starts for each
 * test, then check its list, tabs, toasts and started intents. Rows are read through rows(), which
 * binds a fresh holder per adapter position, so ads scrolled off the screen count too. Each fetch
 * is awaited with waitForAds, which pumps the main looper until the dialog and spinner are gone.
 * Paging is driven by real scrolls, refresh by a synthetic swipe, and failures by pointing
 * ads.base_url at other servers before a tab tap.
 */
package com.sydavia.badr.dana.libyaapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.himangi.imagepreview.ImagePreviewActivity;
import com.sydavia.badr.dana.libyaapp.utils.Time_Ago;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import adsserver.AdsServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsListTest extends ServerTest {
    /** The server's trade ads, in order, on pages of three. */
    private static final List<String> TRADE = Arrays.asList("متجر الأثاث", "مطعم البحر", "مكتبة المعرفة",
            "صالة رياضية", "محل الهواتف", "مخبز الصباح", "ورشة السيارات");

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Robolectric's shadow records a family name per typeface; for asset fonts the assertions
     * below show it is the asset path, which tells which file a view uses.
     */
    private static String font(TextView view) {
        return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    /** The names of the listed ads, in order. */
    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(text(row, R.id.row_adName).getText().toString());
        }
        return names;
    }

    /**
     * The active tab has white text on a blue fill and is not clickable; the idle one has soft
     * gray text on a white fill and stays clickable.
     */
    private static void assertActiveTab(MainActivity activity, int active, int idle) {
        TextView on = activity.findViewById(active), off = activity.findViewById(idle);
        int white = ContextCompat.getColor(activity, R.color.white), blue = ContextCompat.getColor(activity, R.color.blue);
        assertEquals(white, on.getCurrentTextColor());
        assertEquals(blue, ((GradientDrawable) on.getBackground()).getColor().getDefaultColor());
        assertFalse(on.isClickable());
        assertEquals(ContextCompat.getColor(activity, R.color.gray_soft), off.getCurrentTextColor());
        assertEquals(white, ((GradientDrawable) off.getBackground()).getColor().getDefaultColor());
        assertTrue(off.isClickable());
    }

    @Test
    public void rowsShowTheServersAdsInTheAssetFonts() throws Exception {
        // With no ad_type extra MainActivity opens on the trade tab, as the scrolling test below
        // asserts.
        MainActivity activity = start(0);
        RecyclerView list = activity.findViewById(R.id.rv_ads);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("متجر الأثاث", text(first, R.id.row_adName).getText().toString());
        // The expected text is made with Time_Ago from the server's created_at string, so it
        // follows the clock at test time.
        assertEquals(new Time_Ago().timers("2026-12-10 08:00:00"), text(first, R.id.row_tvTime).getText().toString());
        assertEquals("أثاث منزلي\nأسعار خاصة\nتوصيل مجاني", text(first, R.id.row_tvDetails).getText().toString());
        // Details start collapsed at two lines; tapping showMore raises the limit to 100.
        assertEquals(2, text(first, R.id.row_tvDetails).getMaxLines());
        assertEquals(View.VISIBLE, first.findViewById(R.id.favIcon).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.favIcon).getVisibility());
        ImageView photo = first.findViewById(R.id.row_slider);
        // The photo loads asynchronously, so the looper is pumped until the ImageView holds a
        // drawable.
        waitFor(() -> photo.getDrawable() != null);
        // The show-more label uses the light asset font and the tab headers the regular one.
        assertEquals("fonts/DIN NEXT ARABIC LIGHT.otf", font(text(first, R.id.showMore)));
        assertEquals("fonts/DIN NEXT ARABIC REGULAR.otf", font((TextView) activity.findViewById(R.id.tradingAds)));
    }

    @Test
    public void tabsRestyleAndListTheirCategoryFromPageOne() throws Exception {
        MainActivity local = start(MainActivity.LOCAL_ADS);
        assertActiveTab(local, R.id.localAds, R.id.tradingAds);
        assertEquals(Arrays.asList("شقة للإيجار", "سيارة مستعملة"), names(local));

        // Only three names are compared: page 1 holds three ads, and once its end shows on screen
        // the scroll listener may already have fetched page 2.
        MainActivity activity = start(MainActivity.TRADE_ADS);
        assertActiveTab(activity, R.id.tradingAds, R.id.localAds);
        assertEquals(TRADE.subList(0, 3), names(activity).subList(0, 3));

        // The badge count is seeded with 4 so that the tab tap's reset to 0 is visible below.
        SharedPreferences prefs = activity.getSharedPreferences("notifications_count", Context.MODE_PRIVATE);
        prefs.edit().putInt("number", 4).apply();
        activity.findViewById(R.id.localAds).performClick();
        // The adapter is emptied by the click itself, before the new page arrives.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_ads)).getAdapter().getItemCount());
        waitForAds(activity);
        assertActiveTab(activity, R.id.localAds, R.id.tradingAds);
        // Opening the local tab hides only its own badge view; the trade badge stays while the
        // shared counter is zeroed.
        assertEquals(View.GONE, activity.findViewById(R.id.localBatch).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tradeBatch).getVisibility());
        assertEquals(0, prefs.getInt("number", -1));
        assertEquals(Arrays.asList("شقة للإيجار", "سيارة مستعملة"), names(activity));

        prefs.edit().putInt("number", 4).apply();
        // The count before the tap is the index the tap's request takes in adsRequests.
        int asked = server.adsRequests.size();
        activity.findViewById(R.id.tradingAds).performClick();
        waitForAds(activity);
        assertActiveTab(activity, R.id.tradingAds, R.id.localAds);
        assertEquals(View.GONE, activity.findViewById(R.id.tradeBatch).getVisibility());
        assertEquals(0, prefs.getInt("number", -1));
        // Returning to trade asks for page 1 again rather than resuming where the earlier trade
        // list stopped.
        assertEquals("/admin/api/category/2/ads?page=1", server.adsRequests.get(asked));
        scrollToEnd(activity);
        assertEquals(TRADE, names(activity));
    }

    /** Scrolls to the list's end, and again after each page that this loads, four times. */
    private static void scrollToEnd(MainActivity activity) throws InterruptedException {
        // Seven ads on pages of three need two loads after page 1; the spare passes find no next
        // page and only wait. 100000 pixels reaches the end in one scroll.
        for (int i = 0; i < 4; i++) {
            ((RecyclerView) activity.findViewById(R.id.rv_ads)).scrollBy(0, 100000);
            waitForAds(activity);
        }
    }

    /**
     * Pulls the list down from its top, as a user's swipe does. The swipe shows the spinner, and
     * the end of its animation, which Robolectric does not run, calls the refresh listener.
     */
    private static void swipeDown(MainActivity activity) throws Exception {
        ((RecyclerView) activity.findViewById(R.id.rv_ads)).scrollToPosition(0);
        // Waiting lets any fetch the scroll set off finish, so the spinner check below sees only
        // the swipe's refresh.
        waitForAds(activity);
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        long t = SystemClock.uptimeMillis();
        // The touch goes from y=10 to 700 in 20-pixel steps, a drag the assertion below shows is
        // long enough to start refreshing.
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 700; y += 20) {
            swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(swiper.isRefreshing());
        // mListener is private, so reflection reads it, and onRefresh on it runs the app's refresh
        // handler directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swiper)).onRefresh();
    }

    @Test
    public void scrollingAppendsPagesUntilTheLastAndRefreshStartsOver() throws Exception {
        MainActivity activity = start(0);
        assertActiveTab(activity, R.id.tradingAds, R.id.localAds);
        scrollToEnd(activity);
        assertEquals(TRADE, names(activity));
        RecyclerView list = activity.findViewById(R.id.rv_ads);
        // The last laid-out child shows the seventh ad, so the view itself reached the end, not
        // only the adapter.
        assertEquals(TRADE.get(6), text(list.getChildAt(list.getChildCount() - 1), R.id.row_adName).getText().toString());
        // Exactly three requests are made, since page 3 is the last and no fourth fetch follows.
        assertEquals("[/admin/api/category/2/ads?page=1, /admin/api/category/2/ads?page=2, "
                + "/admin/api/category/2/ads?page=3]", server.adsRequests.toString());

        swipeDown(activity);
        // The refresh's request is awaited first, as waitForAds alone could pass before the fetch
        // begins.
        waitFor(() -> server.adsRequests.size() > 3);
        waitForAds(activity);
        assertEquals("/admin/api/category/2/ads?page=1", server.adsRequests.get(3));
        List<String> reloaded = names(activity);
        // Only a prefix is compared: the list restarts at page 1, and the scroll listener may or
        // may not have fetched more yet.
        assertEquals(TRADE.subList(0, reloaded.size()), reloaded);

        MainActivity trade = start(MainActivity.TRADE_ADS);
        scrollToEnd(trade);
        assertEquals(TRADE, names(trade));
        int asked = server.adsRequests.size();
        swipeDown(trade);
        waitFor(() -> server.adsRequests.size() > asked);
        waitForAds(trade);
        assertEquals("/admin/api/category/2/ads?page=1", server.adsRequests.get(asked));
    }

    /** Taps a tab with the setting pointed at baseUrl, and waits for the fetch to end. */
    private static void tapWith(MainActivity activity, int tab, String baseUrl) throws InterruptedException {
        // The property is set before the click so the fetch the click starts uses baseUrl; the
        // taps below switch servers this way.
        System.setProperty("ads.base_url", baseUrl);
        activity.findViewById(tab).performClick();
        waitForAds(activity);
    }

    @Test
    public void emptyPagesAndErrorsShowTheEmptyViewOrAToast() throws Exception {
        // Category 2, the trade tab as the request paths show, is an empty list in this data, and
        // category 1 is absent.
        File data = File.createTempFile("ads", ".json");
        Files.write(data.toPath(), "{\"2\": []}".getBytes(StandardCharsets.UTF_8));
        AdsServer noTradeAds = new AdsServer(data.getPath());
        System.setProperty("ads.base_url", noTradeAds.baseUrl());
        MainActivity activity = start(0);
        View empty = activity.findViewById(R.id.noAdsLinear), swiper = activity.findViewById(R.id.swiper);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, swiper.getVisibility());

        // With category 1 missing from this data, the app shows its not-found toast.
        tapWith(activity, R.id.localAds, noTradeAds.baseUrl());
        assertEquals("لم يتم العثور على ببيانات", ShadowToast.getTextOfLatestToast());
        // This extra server is stopped here, since ServerTest's @After stops only the test's own
        // server.
        noTradeAds.stop();

        tapWith(activity, R.id.tradingAds, server.baseUrl());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, swiper.getVisibility());
        assertEquals("متجر الأثاث", names(activity).get(0));

        // A base URL under a path the server does not serve leads to the error toast.
        tapWith(activity, R.id.localAds, server.root() + "elsewhere/");
        assertEquals("حدث خطأ اثناء الاتصال", ShadowToast.getTextOfLatestToast());

        // Binding port 0 and closing the socket gives a port with nothing listening, so the
        // connection fails outright and a toast distinct from the error one appears.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        tapWith(activity, R.id.tradingAds, "http://127.0.0.1:" + closed.getLocalPort() + "/admin/api/");
        assertEquals("من فضلك تأكد من اتصالك بالانترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowActionsExpandOpenTheLinkShareAndPreviewThePhotos() throws Exception {
        MainActivity activity = start(MainActivity.LOCAL_ADS);
        RecyclerView list = activity.findViewById(R.id.rv_ads);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        first.findViewById(R.id.showMore).performClick();
        assertEquals(100, text(first, R.id.row_tvDetails).getMaxLines());
        assertEquals(View.VISIBLE, first.findViewById(R.id.link).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.showMore).getVisibility());
        // The second ad has no link, so expanding it leaves the link view hidden.
        second.findViewById(R.id.showMore).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.link).getVisibility());

        first.findViewById(R.id.link).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/flat", browser.getDataString());

        // Sharing sends plain text holding the app's store page address, not the ad itself.
        first.findViewById(R.id.row_btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.sydavia.badr.dana.libyaapp",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the photo passes both photo URLs, resolved against the server root, to
        // ImagePreviewActivity.
        first.findViewById(R.id.row_slider).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(server.root() + "images/red.png", server.root() + "images/green.png"),
                preview.getStringArrayListExtra(ImagePreviewActivity.IMAGE_LIST));
        // The preview is built from that intent and awaited until both images have drawables,
        // showing the URLs load from the server.
        ViewGroup images = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(ImagePreviewActivity.class, preview)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout shown = (LinearLayout) images.getChildAt(0);
        waitFor(() -> ((ImageView) shown.getChildAt(0)).getDrawable() != null
                && ((ImageView) shown.getChildAt(1)).getDrawable() != null);

        // The row bound again to an ad without photos shows none and previews nothing.
        ImageView photo = first.findViewById(R.id.row_slider);
        // The photo is loaded first so the rebinding below has an image to clear.
        waitFor(() -> photo.getDrawable() != null);
        // Position 1 is the second ad, which has no photos.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(first), 1);
        assertNull(photo.getDrawable());
        photo.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
