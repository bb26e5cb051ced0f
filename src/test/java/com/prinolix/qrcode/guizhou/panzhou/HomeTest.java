/*
 * Exercises the home tab inside ActivityMain: the banner pager and its auto-turn, pull-to-refresh,
 * the notice strip, the news tabs and pages, and the grid tiles. Tests change server.store.news
 * before or during a run and then wait for the UI to match. Any such edit must happen before the
 * request that reads it. tile finds a grid label and returns its clickable parent. html reads the
 * last HTML string loaded into a page's WebView.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityTitleWeb;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityUsehelp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab, each job as a user reaches it from FrgHome. */
public class HomeTest extends AppTestBase {

    /**
     * Returns the label's parent, because the click listener sits on the item that wraps the
     * label.
     */
    private static View tile(ActivityMain main, String name) {
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        waitFor("the tile " + name, () -> find(grid, name) != null);
        return (View) find(grid, name).getParent();
    }

    private static String html(ActivityTitleWeb web) {
        WebView view = web.findViewById(R.id.pwv_web);
        // Reads what was passed to loadDataWithBaseURL, that is, HTML built by the app rather than
        // a URL.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void bannerShowsEachItemAndTurnsEveryThreeSeconds() {
        // an item without a picture shows the placeholder
        server.store.news.get(1).getAsJsonObject().addProperty("contentImage", "");
        // The controller is kept so the screen can be paused, stopped and destroyed below.
        ActivityController<ActivityMain> c = startMain();
        ActivityMain main = c.get();
        ViewPager pager = main.findViewById(R.id.vp_top);
        // A count of two means both banner entries arrived; the entry with an empty picture still
        // counts.
        waitFor("the banner", () -> pager.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_top).getVisibility());
        // With a non-empty banner the top card is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.iv_topcard).getVisibility());
        assertEquals(2, pager.getChildCount());
        int first = pager.getCurrentItem();
        idleFor(3000);
        // After 3000 ms the pager moves one page and wraps: from 0 to 1, or from 1 to 0.
        assertEquals((first + 1) % 2, pager.getCurrentItem());
        // it stops with the screen
        waitFor("the news tabs", () -> ((ViewGroup) main.findViewById(R.id.mTabLayout)).getChildCount() == 2);
        c.pause().stop().destroy();
        idleFor(3000);
        // Another 3000 ms after destroy leaves the page where it was, so the timer no longer turns
        // it.
        assertEquals((first + 1) % 2, pager.getCurrentItem());
    }

    @Test
    public void pullToRefreshReloadsTheBannerAndAnEmptyOneShowsTheTopCard() {
        ActivityMain main = startMain().get();
        ViewPager pager = main.findViewById(R.id.vp_top);
        waitFor("the banner", () -> pager.getAdapter().getCount() == 2);
        // Keeps every news item whose spaceId is not 1, so the banner space comes back empty on
        // refresh.
        JsonArray saved = server.store.news.deepCopy();
        JsonArray kept = new JsonArray();
        for (JsonElement e : saved) {
            if (!e.getAsJsonObject().get("spaceId").getAsString().equals("1")) kept.add(e);
        }
        server.store.news = kept;
        ((SmartRefreshLayout) main.findViewById(R.id.mRefreshLayout)).autoRefresh(0);
        waitFor("the top card", () -> main.findViewById(R.id.iv_topcard).getVisibility() == View.VISIBLE);
        // An empty banner hides its area and shows the top card instead.
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
    }

    @Test
    public void noticeStripScrollsTheTitlesAndOpensTheNewsPage() {
        ActivityMain main = startMain().get();
        ViewGroup notices = main.findViewById(R.id.nv_roll_news);
        waitFor("the notices", () -> notices.getChildCount() == 2);
        assertTrue(texts(notices).contains("元旦期间部分线路调整"));
        // The second notice row opens its news page.
        notices.getChildAt(1).performClick();
        ActivityNewsAndAdvertiseWeb page = next(main, ActivityNewsAndAdvertiseWeb.class).get();
        waitFor("the page", () -> !loadingShown());
        WebView web = page.findViewById(R.id.pwv_web);
        // This item's page loads by URL rather than by HTML content.
        assertEquals("https://app-server.example/pages/annual-review.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("新闻"));
    }

    @Test
    public void newsTabsListTheirSpacesAndOpenAnItem() {
        ActivityMain main = startMain().get();
        CommonTabLayout tabs = main.findViewById(R.id.mTabLayout);
        waitFor("the tabs", () -> tabs.getChildCount() == 2);
        View lists = main.findViewById(R.id.fl_content);
        // The first tab's list loads by itself; switching tabs replaces it, as the next check
        // shows.
        waitFor("the first list", () -> texts(lists).contains("新增夜班线路"));
        find(tabs, "出行指南").performClick();
        waitFor("the second list", () -> texts(lists).contains("如何使用乘车码"));
        assertTrue(!texts(lists).contains("新增夜班线路"));
        // The clickable row sits two levels above the title text.
        View item = (View) find(lists, "如何使用乘车码").getParent().getParent();
        item.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The row passes its content id and a fixed title to the page it opens.
        assertEquals("1201", open.getStringExtra("contentid"));
        assertEquals("新闻", open.getStringExtra("title"));
    }

    @Test
    public void newsPageShowsItsContentByTypeAndAnUnknownOneFails() {
        startMain();
        JsonObject news = server.store.news.get(0).getAsJsonObject();
        // Appends a literal backslash-u escape to the content; the page must turn it into an HTML
        // hex entity with the same digits.
        news.addProperty("content", news.get("content").getAsString() + "\\u4e2d");
        Intent intent = new Intent().putExtra("contentid", "101").putExtra("title", "新闻");
        ActivityNewsAndAdvertiseWeb page = open(ActivityNewsAndAdvertiseWeb.class, intent).get();
        waitFor("the content", () -> !loadingShown());
        assertTrue(html(page).contains("全市公交支持扫码乘车"));
        assertTrue(html(page).contains("&#x4e2d;"));
        // An unknown content id makes the request fail, which shows the request-exception toast.
        ActivityNewsAndAdvertiseWeb missing = open(ActivityNewsAndAdvertiseWeb.class, new Intent().putExtra("contentid", "nope")).get();
        waitFor("the failure", () -> missing.getString(R.string.app_request_exception_msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gridOpensTheBusMapTheLovePostTheHotlineAndHelp() {
        // Location permissions are granted before startMain, so the live-bus tile runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityMain main = startMain().get();
        tile(main, "实时公交").performClick();
        ActivityTitleWeb map = next(main, ActivityTitleWeb.class).get();
        assertEquals("https://h5.mygolbs.com/?areacode=pz111201", shadowOf((WebView) map.findViewById(R.id.pwv_web)).getLastLoadedUrl());
        tile(main, "爱心驿站").performClick();
        // Without a login this tile leads to the login screen.
        next(main, ActivityLogin.class);
        tile(main, "联系客服").performClick();
        // The hotline tile starts a dial intent rather than placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-0000000", dial.getData().toString());
        tile(main, "使用帮助").performClick();
        ActivityUsehelp help = next(main, ActivityUsehelp.class).get();
        // Help content is HTML loaded into its own WebView, so the test waits until it is there.
        waitFor("the help", () -> shadowOf((WebView) help.findViewById(R.id.pwv_help)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) help.findViewById(R.id.pwv_help)).getLastLoadDataWithBaseURL().data.contains("常见问题"));
    }

    @Test
    public void lovePostCarriesTheLoggedInPhone() {
        ActivityMain main = startMain().get();
        String phone = login();
        tile(main, "爱心驿站").performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // Once logged in, the web URL ends with the phone as a query parameter.
        assertTrue(web.getStringExtra("weburl").endsWith("&phone=" + phone));
        assertEquals("爱心驿站", web.getStringExtra("webtitle"));
    }
}
