/*
 * Robolectric tests that drive the app from its first screen. Each writes a temporary JSON
 * database file, points the firebase.database.file property at it, starts SplashActivity, and
 * follows each started intent into the next activity. The splash helper wraps the given services
 * under the meebhoomi node, follow builds whatever the previous activity started, and section taps
 * a home tile by its tag. settle advances the main looper and the drawer's scroll so drawer checks
 * see a finished slide. AdService.requests is static, so ad counts are compared as changes from a
 * saved value.
 */
package com.ap.meebhoomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;

import com.ap.meebhoomi.model.Data;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import ads.AdService;

/**
 * What the app does, each reached as a person would: SplashActivity reads a database file, opens the
 * home screen, whose tiles open CommonActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * A fresh folder per test, deleted afterwards, so each database file holds only that test's
     * contents.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearDatabaseFile() {
        // Cleared so a later test does not read this test's file; without the property the stub
        // falls back to stubs/database.json.
        System.clearProperty("firebase.database.file");
    }

    private SplashActivity splash(String services) throws IOException {
        File file = folder.newFile();
        // Wraps services under the meebhoomi key; for example services [] gives a file holding
        // {"meebhoomi": []}.
        Files.write(file.toPath(), ("{\"meebhoomi\": " + services + "}").getBytes());
        System.setProperty("firebase.database.file", file.getPath());
        // The tests read the next started activity right after this returns, so by then the stub's
        // posted read has been delivered.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, and building from it carries
        // extras such as data and from into the next onCreate.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private CommonActivity section(String number, String services) throws IOException {
        HomeActivityNew home = follow(splash(services), HomeActivityNew.class);
        // Tiles are found by tag, the section number as text that openSection parses into the from
        // extra.
        home.getWindow().getDecorView().findViewWithTag(number).performClick();
        return follow(home, CommonActivity.class);
    }

    /** Robolectric draws nothing, so the drawer's slide ends only when the test moves it on. */
    private static void settle(CommonActivity common) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second has passed on the clock, so computeScroll carries the drawer's slide to its
        // end; the following idle runs what that posts.
        common.drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(CommonActivity common, int id) {
        common.findViewById(id).performClick();
        // Each click is followed by settle, so drawer state is checked after the slide has ended.
        settle(common);
    }

    @Test
    public void splashOpensHomeWithTheServiceList() throws IOException {
        // Object-form services: the stub yields the child values in key order, so a comes first
        // and b second, and b's empty url is still passed on.
        SplashActivity splash = splash("{\"a\": {\"id\": \"3\", \"url\": \"https://example.org/3\"}, \"b\": {\"id\": \"7\", \"url\": \"\"}}");
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivityNew.class.getName(), home.getComponent().getClassName());
        Data[] data = new Gson().fromJson(home.getStringExtra("data"), Data[].class);
        assertEquals(2, data.length);
        assertEquals("https://example.org/3", data[0].url);
        assertEquals("7", data[1].id);
        assertTrue(splash.isFinishing());

        // setValue makes the stub re-read for each listener kept by addValueEventListener, and
        // idle delivers it; no second home intent may follow.
        FirebaseDatabase.getInstance().getReference().child("meebhoomi").setValue(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashStaysWhenTheReadFails() {
        // The file does not exist, so the stub's FileReader fails and the listener gets
        // onCancelled instead of data.
        System.setProperty("firebase.database.file", new File(folder.getRoot(), "missing.json").getPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // On failure the progress bar is hidden while the splash stays open.
        assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void homeKeepsTheAddressesAndOpensSection15() throws IOException {
        // Array-form services: the stub yields array elements in order, just as it yields object
        // values.
        HomeActivityNew home = follow(splash("[{\"id\": \"3\", \"url\": \"https://example.org/3\"}, {\"id\": \"15\", \"url\": \"https://example.org/15\"}]"), HomeActivityNew.class);
        assertEquals("https://example.org/3", MyApplication.getUrl(home, "3"));
        assertEquals("https://example.org/15", MyApplication.getUrl(home, "15"));
        // Section 4 has no stored address, so getUrl returns the empty default.
        assertEquals("", MyApplication.getUrl(home, "4"));
        home.getWindow().getDecorView().findViewWithTag("15").performClick();
        Intent common = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), common.getComponent().getClassName());
        // The tag text "15" becomes the int extra 15; 0 is only the fallback when the extra is
        // missing.
        assertEquals(15, common.getIntExtra("from", 0));
    }

    @Test
    public void sectionShowsItsTitleAndAddress() throws IOException {
        // With section 3's stored url empty the page loads the built-in address checked below; a
        // non-empty stored url is loaded instead.
        CommonActivity common = section("3", "[{\"id\": \"3\", \"url\": \"\"}]");
        assertEquals("Village 1-B", common.toolbar.getTitle());
        assertEquals("https://meebhoomi.ap.gov.in/ROR.aspx", shadowOf(CommonFragment.webview).getLastLoadedUrl());

        section("3", "[{\"id\": \"3\", \"url\": \"https://example.org/3\"}]");
        assertEquals("https://example.org/3", shadowOf(CommonFragment.webview).getLastLoadedUrl());
    }

    @Test
    public void drawerSwitchesSectionsAndAsksForAnAdEachTime() throws IOException {
        CommonActivity common = section("1", "[]");
        // The navigation toggle is found by type among the toolbar's children and clicked to open
        // the drawer.
        for (int i = 0; i < common.toolbar.getChildCount(); i++) {
            if (common.toolbar.getChildAt(i) instanceof ImageButton) {
                common.toolbar.getChildAt(i).performClick();
            }
        }
        settle(common);
        assertTrue(common.drawer.isDrawerOpen(GravityCompat.START));

        ConnectivityManager connectivity = (ConnectivityManager) common.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the connection check reports offline; the saved network is put
        // back below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The static count keeps growing across tests, so checks compare against this starting
        // value.
        int adRequests = AdService.requests;
        click(common, R.id.menu_pnrstatus);
        assertEquals("Need internet connection for this feature.", ShadowToast.getTextOfLatestToast());
        assertEquals("Village Adangal", common.toolbar.getTitle());
        // Offline, the item shows a toast, keeps section 1's title and requests no ad.
        assertEquals(adRequests, AdService.requests);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(common, R.id.menu_pnrstatus);
        assertEquals("PNR Status", common.toolbar.getTitle());
        // Online, the same item switches the title, requests exactly one ad and closes the drawer.
        assertEquals(adRequests + 1, AdService.requests);
        assertFalse(common.drawer.isDrawerOpen(GravityCompat.START));

        click(common, R.id.menu_abtapp);
        assertEquals("Privacy Policy", common.toolbar.getTitle());
        // The about entry puts AboutAppFragment into frame_container.
        assertTrue(common.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AboutAppFragment);
    }

    @Test
    public void shareAndRateOpenTheStore() throws IOException {
        CommonActivity common = section("6", "[]");
        click(common, R.id.menu_share);
        Intent share = shadowOf(common).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ap.meebhoomi"));

        click(common, R.id.menu_rateus);
        Dialog rating = ShadowDialog.getLatestDialog();
        // The rating dialog can't be dismissed by back or an outside touch, only by its buttons.
        assertFalse(shadowOf(rating).isCancelable());
        rating.findViewById(R.id.cancel).performClick();
        assertFalse(rating.isShowing());
        // Cancel closes the dialog without setting ratingflag or starting anything.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(common).contains("ratingflag"));
        assertNull(shadowOf(common).getNextStartedActivity());

        click(common, R.id.menu_rateus);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // OK stores ratingflag as true and opens the market: link.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(common).getBoolean("ratingflag", false));
        assertEquals("market://details?id=com.ap.meebhoomi", shadowOf(common).getNextStartedActivity().getDataString());

        // With no store app to take the market: link, the web page opens instead.
        String web = "https://play.google.com/store/apps/details?id=com.ap.meebhoomi";
        // checkActivities makes startActivity throw when nothing resolves the intent; only the web
        // link gets a resolver, so the market: start fails and the web address is opened.
        shadowOf(common.getApplication()).checkActivities(true);
        shadowOf(common.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        click(common, R.id.menu_rateus);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(web, shadowOf(common).getNextStartedActivity().getDataString());
    }

    @Test
    public void backStepsOutOfTheDrawerThenThePageThenTheScreen() throws IOException {
        CommonActivity common = section("7", "[]");
        // The page is given history so that a later back can step back in the WebView.
        shadowOf(CommonFragment.webview).setCanGoBack(true);
        common.drawer.openDrawer(GravityCompat.START);
        settle(common);
        // The first back only closes the open drawer and leaves the page history alone.
        common.onBackPressed();
        settle(common);
        assertFalse(common.drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0, shadowOf(CommonFragment.webview).getGoBackInvocations());

        // With the drawer closed and history available, back calls goBack and the activity stays.
        common.onBackPressed();
        assertEquals(1, shadowOf(CommonFragment.webview).getGoBackInvocations());
        assertFalse(common.isFinishing());
        shadowOf(CommonFragment.webview).setCanGoBack(false);
        // With no history left, back finishes the activity.
        common.onBackPressed();
        assertTrue(common.isFinishing());
    }

    @Test
    public void homeEntryLeavesWithTheRightSlide() throws IOException {
        CommonActivity common = section("8", "[]");
        click(common, R.id.menu_home);
        assertTrue(common.isFinishing());
        // The home item finishes with right_slide_in, the reverse of the left slide that
        // openSection uses.
        assertEquals(R.anim.right_slide_in, shadowOf(common).getPendingTransitionEnterAnimationResourceId());
    }
}
