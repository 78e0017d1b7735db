/*
 * Shows a paged, pull-to-refresh list of ads of one of two kinds, local or trade, picked by two
 * tab views and by an "ad_type" int extra on the launching intent. onCreate wires the views, and
 * every load path then goes through GetAds. GetAds fetches one page asynchronously with Retrofit,
 * appends its items to mList and notifies the adapter that shows that list. PAGE, nextPageUrl,
 * adsType and mList are shared by the tab, refresh and scroll listeners: a tab tap or a refresh
 * resets PAGE to 1, empties the list and installs a new scroll listener, and later pages are
 * requested only while the last non-empty response gave a next page URL. A navigation drawer
 * closes on item taps and opens three other screens from its rows.
 */
package com.sydavia.badr.dana.libyaapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.sydavia.badr.dana.libyaapp.Adapters.HomeAdapter;
import com.sydavia.badr.dana.libyaapp.connection.WebConnections;
import com.sydavia.badr.dana.libyaapp.connection.ads_model.LibyaAdsModel;
import com.sydavia.badr.dana.libyaapp.connection.ads_model.Photo;
import com.sydavia.badr.dana.libyaapp.utils.EndlessRecyclerViewScrollListener;
import com.sydavia.badr.dana.libyaapp.utils.FontChangeCrawler;
import com.sydavia.badr.dana.libyaapp.utils.SingleAdModel;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Both kinds are sent to the server as the category argument of getCategoryAds and matched
     * against the "ad_type" intent extra.
     */
    public static final int TRADE_ADS = 2;
    public static final int LOCAL_ADS = 1;
    /**
     * One-based number of the page last requested; each load-more increments it before calling
     * GetAds, and a tab tap or refresh sets it back to 1.
     */
    private int PAGE = 1;
    private int adsType;
    private ProgressDialog progressDialog;
    private LinearLayout noAdsLinear;
    private RecyclerView rv_ads;
    private HomeAdapter homeAdapter;
    private List<SingleAdModel> mList;
    /**
     * Next page URL from the last non-empty response. Only whether it is null matters, because the
     * request itself is built from PAGE; null blocks every load-more.
     */
    private String nextPageUrl;
    private TextView tradeBatch, localBatch;
    private TextView localAdsBtn, tradingAdsBtn;
    private SwipeRefreshLayout swiper;
    private LinearLayoutManager manager;
    /**
     * Value of the "ad_type" extra, or 0 when the intent has none.
     */
    private int notificationAd;

    /**
     * On API 17 exactly, sets the decor view back to left-to-right, undoing the right-to-left
     * direction that forceRtlIfSupported gave it in onCreate; on later levels that direction
     * stays.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceLtrOnApi17(Activity activity)
    {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the direction is set on the decor view before the content
        // view is attached to it.
        forceRtlIfSupported();
        super.onCreate(savedInstanceState);
        forceLtrOnApi17(this);
        // Starts Crashlytics crash reporting through Fabric for this process.
        Fabric.with(this,new Crashlytics());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mList = new ArrayList<>();
        // The "number" key in this file is set back to 0 by either tab tap, together with hiding
        // that tab's badge.
        final SharedPreferences prefs = getSharedPreferences("notifications_count", Context.MODE_PRIVATE);
        // Set the font to all views from the Root Activity
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/DIN NEXT ARABIC REGULAR.otf");
        // Must follow setContentView, because it walks the view tree under the content view that
        // call inflated.
        fontChanger.replaceFonts(findViewById(android.R.id.content));

        tradeBatch = findViewById(R.id.tradeBatch);
        localBatch = findViewById(R.id.localBatch);
        swiper = findViewById(R.id.swiper);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("انتظر من فضلك ...");
        // The user cannot dismiss it; only the GetAds callbacks and onDestroy close it.
        progressDialog.setCancelable(false);
        // adsType is the kind listed: local here, trade where the switch below loads trade ads, then
        // the kind of each tapped tab. Refresh reads it to decide which kind to reload.
        adsType = LOCAL_ADS;
        swiper.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);


        // Both branches do the same reset and differ only in the kind loaded. rv_ads, homeAdapter
        // and manager are assigned further down in onCreate, which works because a refresh can
        // only start after onCreate returns.
        swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adsType == LOCAL_ADS) {
                    PAGE = 1;
                    // The list is emptied and the adapter told before the fetch, so rows of the
                    // old kind disappear at once, and new items are appended from index 0.
                    mList.clear();
                    // Cleared so that no load-more can fire until the page 1 response sets a new
                    // URL.
                    nextPageUrl = null;
                    rv_ads.getRecycledViewPool().clear();
                    homeAdapter.notifyDataSetChanged();
                    GetAds(LOCAL_ADS, PAGE);
                    // Drops the previous scroll listener, whose kind may differ, before adding one
                    // bound to the kind being refreshed.
                    rv_ads.clearOnScrollListeners();
                    rv_ads.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            if (nextPageUrl != null) {
                                // The page argument from the listener is ignored; PAGE is
                                // incremented first, so after page 1 the next request asks for
                                // page 2.
                                PAGE++;
                                GetAds(LOCAL_ADS, PAGE);
                                Log.i("NUMBTER","Local Ads +"+String.valueOf(PAGE));
                            }
                        }
                    });
                } else if (adsType == TRADE_ADS) {
                    PAGE = 1;
                    mList.clear();
                    nextPageUrl = null;
                    rv_ads.getRecycledViewPool().clear();
                    homeAdapter.notifyDataSetChanged();
                    GetAds(TRADE_ADS, PAGE);
                    rv_ads.clearOnScrollListeners();
                    rv_ads.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            if (nextPageUrl != null) {
                                PAGE++;
                                GetAds(TRADE_ADS, PAGE);
                                Log.i("NUMBTER","Local Ads +"+String.valueOf(PAGE));
                            }
                        }
                    });
                }
            }
        });

        noAdsLinear = findViewById(R.id.noAdsLinear);
        homeAdapter = new HomeAdapter(this, mList);
        LinearLayout topInLinear = findViewById(R.id.toolbar_homeLinear);
        topInLinear.setVisibility(View.VISIBLE);
        tradingAdsBtn = findViewById(R.id.tradingAds);
        localAdsBtn = findViewById(R.id.localAds);
        // With no extra present this gives 0, which falls to the default branch.
        notificationAd = getIntent().getIntExtra("ad_type", 0);
        Log.i("noooo",notificationAd+"");
        switch (notificationAd) {

            // adsType already holds LOCAL_ADS from above, so this branch does not assign it.
            case LOCAL_ADS:
                localAdsBtn.setTextColor(getResources().getColor(R.color.white));
                tradingAdsBtn.setTextColor(getResources().getColor(R.color.gray_soft));

                prefs.getInt("number", 0);
                tradingAdsBtn.setClickable(true);
                localAdsBtn.setClickable(false);
                // setBackground exists only from API 16, so older levels use the deprecated
                // setBackgroundDrawable. The inactive tab uses setBackgroundDrawable on every
                // level, because that method exists on all of them.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
//noinspection deprecation
                    localAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));
//noinspection deprecation
                    tradingAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                } else {
                    localAdsBtn.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));
//noinspection deprecation
                    tradingAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                }

                // Every branch has to set manager and rv_ads, because the scroll listener added
                // after the switch and the tab and refresh listeners use both.
                manager = new LinearLayoutManager(this);
                rv_ads = findViewById(R.id.rv_ads);
                rv_ads.setLayoutManager(manager);
                rv_ads.setAdapter(homeAdapter);
                // PAGE is still 1 here, so this is the first page of local ads.
                GetAds(LOCAL_ADS, PAGE);
                break;

            case TRADE_ADS:
                tradingAdsBtn.setTextColor(getResources().getColor(R.color.white));
                localAdsBtn.setTextColor(getResources().getColor(R.color.gray_soft));

                tradingAdsBtn.setClickable(false);
                localAdsBtn.setClickable(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    tradingAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));
                    localAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                } else {
                    tradingAdsBtn.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));
                    localAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                }

                manager = new LinearLayoutManager(this);
                rv_ads = findViewById(R.id.rv_ads);
                rv_ads.setLayoutManager(manager);
                rv_ads.setAdapter(homeAdapter);
                // Set before GetAds and before the scroll listener below, which reads adsType on
                // each load.
                adsType = TRADE_ADS;
                GetAds(TRADE_ADS, PAGE);

                prefs.getInt("number", 0);

                break;

            // Any other value, including an absent extra, loads trade ads page 1. The layout
            // already styles the trade tab active.
            default:
                manager = new LinearLayoutManager(this);
                rv_ads = findViewById(R.id.rv_ads);
                rv_ads.setLayoutManager(manager);
                rv_ads.setAdapter(homeAdapter);
                adsType = TRADE_ADS;
                GetAds(TRADE_ADS, PAGE);
                break;

        }
        // Pages the first list. A tab tap or a refresh replaces this listener with its own.
        rv_ads.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextPageUrl != null) {
                    PAGE++;
                    GetAds(adsType, PAGE);
                }
            }
        });

        // Sets adsType first, so a later refresh reloads local ads, then resets paging exactly as
        // the refresh path does.
        localAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsType = LOCAL_ADS;
                localAdsBtn.setTextColor(getResources().getColor(R.color.white));
                tradingAdsBtn.setTextColor(getResources().getColor(R.color.gray_soft));

                PAGE=1;
                mList.clear();
                nextPageUrl=null;
                rv_ads.getRecycledViewPool().clear();
                homeAdapter.notifyDataSetChanged();
                GetAds(LOCAL_ADS, PAGE);
                rv_ads.clearOnScrollListeners();
                rv_ads.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        if (nextPageUrl != null) {
                            PAGE++;
                            GetAds(LOCAL_ADS, PAGE);
                            Log.i("NUMBTER","Local Ads +"+String.valueOf(PAGE));
                        }
                    }
                });
                //New Local Ads
                localBatch.setVisibility(View.GONE);
                // Clears the stored count along with hiding the local badge; apply writes it in
                // the background.
                prefs.edit().putInt("number", 0).apply();
                tradingAdsBtn.setClickable(true);
                localAdsBtn.setClickable(false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                    localAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));

                    tradingAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                } else {
                    localAdsBtn.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));

                    tradingAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                }

            }
        });
        tradingAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the local tab: switches the kind, hides the trade badge, clears the same
                // "number" key, swaps the tab styling, then resets and reloads.
                adsType = TRADE_ADS;
                tradeBatch.setVisibility(View.GONE);
                prefs.edit().putInt("number", 0).apply();
                tradingAdsBtn.setTextColor(getResources().getColor(R.color.white));
                localAdsBtn.setTextColor(getResources().getColor(R.color.gray_soft));

                tradingAdsBtn.setClickable(false);
                localAdsBtn.setClickable(true);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    tradingAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));
                    localAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                } else {
                    tradingAdsBtn.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.blue_linear_gray_border));
                    localAdsBtn.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.linear_white_gray_border));
                }
                PAGE=1;
                nextPageUrl=null;
                mList.clear();
                rv_ads.getRecycledViewPool().clear();
                homeAdapter.notifyDataSetChanged();
                GetAds(TRADE_ADS, PAGE);
                rv_ads.clearOnScrollListeners();
                rv_ads.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        if (nextPageUrl != null) {
                            PAGE++;
                            GetAds(TRADE_ADS, PAGE);
                            Log.i("NUMBTER","TRADE_ADS + "+String.valueOf(PAGE));
                        }
                    }
                });

            }
        });
        // setOnClickListener made both tabs clickable again; the tab of the kind listed stays
        // unclickable.
        localAdsBtn.setClickable(adsType != LOCAL_ADS);
        tradingAdsBtn.setClickable(adsType != TRADE_ADS);


        // syncState makes the toolbar icon match the drawer's current open or closed state.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The custom drawer rows are found from the window's root view, so a lookup there finds
        // them anywhere in the hierarchy rather than only inside the navigation view.
        View rootView = navigationView.getRootView();
        LinearLayout aboutUsLinear = rootView.findViewById(R.id.aboutUsLinear);
        LinearLayout contactUsLinear = rootView.findViewById(R.id.contactUsLinear);
        LinearLayout rateAppLinear = rootView.findViewById(R.id.rateAppLinear);
        // The rate row is hidden, and its listener below does nothing but close the drawer.
        rateAppLinear.setVisibility(View.GONE);
        LinearLayout advWithUsLinear = rootView.findViewById(R.id.advWithUsLinear);

        aboutUsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(MainActivity.this,AboutUsActivity.class);
                startActivity(intent);
            }
        });
        contactUsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(MainActivity.this,ContactUsActivity.class);
                startActivity(intent);
            }
        });
        rateAppLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        advWithUsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, this one starts the screen before closing the drawer and
                // builds the intent from the application context.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                Intent intent = new Intent(getApplicationContext(),AdWithUs.class);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it; a second press goes to the default
        // handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Fetches one page of the given kind and appends it to mList. The progress dialog is skipped
     * while the swipe spinner is showing, so only one indicator appears during a refresh. A new
     * Retrofit instance is built on each call, with the base URL from the "ads.base_url" system
     * property or the default given. enqueue runs the request off the main thread, and on Android
     * Retrofit delivers the callbacks on the main thread, where the views below are touched.
     */
    private void GetAds(int adType, int page) {
        if (!swiper.isRefreshing()) {
            progressDialog.show();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ads.base_url", "http://ads-backend.example/admin/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebConnections connections = retrofit.create(WebConnections.class);
        Call<LibyaAdsModel> ads = connections.getCategoryAds(adType, page);
        ads.enqueue(new retrofit2.Callback<LibyaAdsModel>() {
            @Override
            public void onResponse(@NonNull Call<LibyaAdsModel> call, @NonNull Response<LibyaAdsModel> response) {
                // isSuccessful means an HTTP status from 200 to 299; the body's own status flag is
                // checked separately below.
                if (response.isSuccessful()) {
                    // This block only logs the item count, and any exception it throws is logged
                    // and swallowed.
                    try {
                        Log.i("Ads", String.valueOf(response.body().getAds().getData().size()));
                    } catch (Exception e) {
                        Log.i("Adssss", e.toString());
                    }


                    // A true status with data fills the list; a false status shows a "no data
                    // found" toast and leaves the list and nextPageUrl unchanged.
                    if (response.body().getStatus().equals(true)) {

                        // An empty data array shows the no-ads view and hides the swiper along
                        // with the list inside it; nextPageUrl keeps its previous value.
                        if (response.body().getAds().getData().size() == 0) {
                            noAdsLinear.setVisibility(View.VISIBLE);
                            swiper.setVisibility(View.GONE);
                            progressDialog.cancel();
                            swiper.setRefreshing(false);
                        } else if(response.body().getAds().getData().isEmpty()){
                                noAdsLinear.setVisibility(View.VISIBLE);
                                swiper.setVisibility(View.GONE);
                                progressDialog.cancel();
                                swiper.setRefreshing(false);
                        }else{
                            noAdsLinear.setVisibility(View.GONE);
                            swiper.setVisibility(View.VISIBLE);

                            // Null on the last page, which stops further load-more calls from
                            // fetching.
                            nextPageUrl = response.body().getAds().getNextPageUrl();
                            Log.i("ads_next", String.valueOf(nextPageUrl));
                            Log.i("Ads", "true");
                            Log.i("Ads", String.valueOf(response.body().getAds().getData().size()));
                            // firstNew is the list size before appending, so only the new rows are
                            // announced. Example: with 10 ads held and 10 arriving, rows 10 to 19
                            // are reported as inserted.
                            int firstNew = mList.size();
                            for (int i = 0; i < response.body().getAds().getData().size(); i++) {

                                Log.i("Ads_name", String.valueOf(response.body().getAds().getData().get(i).getName()));
                                String name = response.body().getAds().getData().get(i).getName();
                                int type = response.body().getAds().getData().get(i).getType();
                                String body = response.body().getAds().getData().get(i).getBody();
                                String link =
                                        response.body().getAds().getData().get(i).getLink();
                                int id = response.body().getAds().getData().get(i).getId();
                                List<Photo> listPhotos = response.body().getAds().getData().get(i).getPhotos();
                                String date = response.body().getAds().getData().get(i).getCreatedAt();
                                // The constructor takes name, body, date, photos, id, type and
                                // link in that order.
                                SingleAdModel singleAdModel = new SingleAdModel(name, body, date, listPhotos, id, type, link);
                                mList.add(singleAdModel);
                            }
                            homeAdapter.notifyItemRangeInserted(firstNew, mList.size() - firstNew);
                            progressDialog.cancel();
                            if (swiper.isRefreshing()) {
                                swiper.setRefreshing(false);
                            }

                        }
                    } else {
                        Log.i("Ads", "false");
                        Toast.makeText(MainActivity.this, "لم يتم العثور على ببيانات", Toast.LENGTH_SHORT).show();
                        if (swiper.isRefreshing()) {
                            swiper.setRefreshing(false);
                        }
                        progressDialog.cancel();
                    }
                } else {
                    // A status outside the 2xx range shows a connection error toast and stops both
                    // indicators.
                    Toast.makeText(MainActivity.this, "حدث خطأ اثناء الاتصال", Toast.LENGTH_SHORT).show();
                    if (swiper.isRefreshing()) {
                        swiper.setRefreshing(false);
                    }
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LibyaAdsModel> call, @NonNull Throwable throwable) {
                // Retrofit calls this on a network error or when the body cannot be converted; the
                // spinner, toast and dialog are handled as for a failed response.
                Log.i("Ads", "failure ?? " + throwable.toString());
                if (swiper.isRefreshing()) {
                    swiper.setRefreshing(false);
                }
                Toast.makeText(MainActivity.this, "من فضلك تأكد من اتصالك بالانترنت", Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
    /**
     * Dismisses the dialog of a fetch still pending, so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * setLayoutDirection exists only from API 17, hence the level check; the annotation tells lint
     * the call is guarded.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRtlIfSupported ()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

}
