/*
 * Runs the launcher screen under Robolectric against a local HTTP feed and checks its list, link
 * taps, parse failures, request-thread shutdown, exit buttons, double back press and online-only
 * ad block. launch starts a FeedServer, points the categoryurl property at it and builds the
 * activity through setup; listed then pumps the main looper until the list has an adapter. The
 * feed field keeps only the latest server, so tests that launch twice stop the first themselves
 * and stopFeed stops the last.
 */
package com.code.car_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    static final String FEED = "{\"data\":["
            + "{\"app_name\":\"Scan One\",\"app_link\":\"market://details?id=one\",\"app_icon\":\"http://127.0.0.1:1/one.png\"},"
            + "{\"app_name\":\"Scan Two\",\"app_link\":\"market://details?id=two\",\"app_icon\":\"http://127.0.0.1:1/two.png\"}]}";
    FeedServer feed;
    ActivityController<? extends Activity> controller;

    /** Starts the stand-in feed with the given JSON and launches the manifest's launcher activity. */
    BackActivity launch(String json) throws Exception {
        feed = new FeedServer(json);
        // Set before setup() so the address is already in place when the activity is created and
        // started.
        System.setProperty("categoryurl", feed.url());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher named in the manifest, so the cast below fails if that launcher is
        // not BackActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, intent).setup();
        return (BackActivity) controller.get();
    }

    /** Waits for Volley's answer, which is delivered on the main looper. */
    ListView listed(BackActivity activity) throws InterruptedException {
        // Polls every 20 ms for up to 30 real seconds, since the request runs on background
        // threads and only its delivery waits on the main looper.
        for (long end = System.currentTimeMillis() + 30000; activity.list.getAdapter() == null; Thread.sleep(20)) {
            assertTrue("no answer from the feed", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then runs what falls due within one more second of looper time, so work posted after the
        // adapter is set runs before rows are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.list;
    }

    /**
     * position indexes the ListView's child views, which exist only for rows laid out on screen.
     */
    String title(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.title_list)).getText().toString();
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void listsEachEntryServed() throws Exception {
        ListView list = listed(launch(FEED));
        assertEquals(2, list.getChildCount());
        assertEquals("Scan One", title(list, 0));
        assertEquals("Scan Two", title(list, 1));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable());
    }

    @Test
    public void closingTheScreenStopsItsRequestThreads() throws Exception {
        // Threads alive before launch, including dispatchers left by earlier tests in the same
        // process, are excluded from the check.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        listed(launch(FEED));
        controller.destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ((thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) && !before.contains(thread)) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void tappingAnEntryOpensItsLink() throws Exception {
        BackActivity activity = launch(FEED);
        ListView list = listed(activity);
        list.getChildAt(1).findViewById(R.id.lay).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=two", opened.getDataString());

        // From here Robolectric throws ActivityNotFoundException for intents no registered
        // activity handles, so the tap takes the screen's no-store path and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.lay).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedErrorsKeepWhatWasParsed() throws Exception {
        // The second entry lacks app_link, so parsing stops there: the first entry stays and the
        // third is never reached, giving a count of one.
        ListView list = listed(launch("{\"data\":["
                + "{\"app_name\":\"Kept\",\"app_link\":\"market://details?id=kept\",\"app_icon\":\"i\"},"
                + "{\"app_name\":\"No link\",\"app_icon\":\"i\"},"
                + "{\"app_name\":\"After\",\"app_link\":\"market://details?id=after\",\"app_icon\":\"i\"}]}"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kept", title(list, 0));
        feed.stop();

        // A feed without a data array still sets an adapter, or listed would time out, but one
        // with no rows.
        list = listed(launch("{\"apps\":[]}"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void yesAndNoCloseTheScreen() throws Exception {
        BackActivity activity = launch(FEED);
        activity.yes.performClick();
        assertTrue(activity.isFinishing());
        feed.stop();

        activity = launch(FEED);
        activity.no.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinFiveSeconds() throws Exception {
        BackActivity activity = launch(FEED);
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Advances the looper clock five seconds, so the first press no longer counts and this
        // press only shows the toast again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Comes right after the previous press with no time passing, so it falls inside the window
        // and finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adBlockShowsOnlyOnline() throws Exception {
        BackActivity activity = launch(FEED);
        assertEquals(View.VISIBLE, activity.llAdsGoogle.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear).getVisibility());
        feed.stop();

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network CheckInternet reports offline, so the next launch swaps which of
        // the two blocks is shown.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity = launch(FEED);
        assertEquals(View.GONE, activity.llAdsGoogle.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear).getVisibility());
    }
}
