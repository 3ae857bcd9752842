/*
 * Runs the rules the list screens depend on under Robolectric, without any activity. Each test
 * gets its own server from TestSupport.startServer, which also points the app's base URL
 * preference at it, and tearDown shuts it down. newAd and shown build real native ads and rendered
 * ad views, so the NativeListHelper test can check from child counts whether a view was emptied.
 * The view model tests record LiveData values with observeForever and idle the main looper until
 * the expected number of answers has arrived.
 */
package com.peltario.ddbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.peltario.ad.NativeDemoRender;
import com.peltario.ad.NativeListHelper;
import com.peltario.common.base.AppConfig;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.viewModel.FindLabelViewModel;
import com.peltario.stub.WallpaperServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** The rules the list jobs rest on: ad slots, page counts, a failed request ending the spinner. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
    /**
     * Robolectric's application, used as the context for the ads, views and view models built
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp and shut down in tearDown, so no test sees another test's server or leaves its
     * port open.
     */
    private WallpaperServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The one-element arrays let the anonymous listener read the loader, which is assigned only
     * after the listener exists, and write the ad back out. The result is null if the load fails
     * or its callback has not run by the time the looper is idle.
     */
    private NativeAd newAd() {
        NativeAd[] ad = new NativeAd[1];
        ATNative[] loader = new ATNative[1];
        loader[0] = new ATNative(app, "p", new ATNativeNetworkListener() {
            public void onNativeAdLoaded() {
                ad[0] = loader[0].getNativeAd();
            }

            public void onNativeAdLoadFail(AdError adError) {
            }
        });
        loader[0].makeAdRequest();
        // Idling the main looper runs a load callback posted to it before the ad is read, so the
        // method returns a loaded ad rather than null.
        shadowOf(Looper.getMainLooper()).idle();
        return ad[0];
    }

    /**
     * Rendering fills the view with children, so a later child count of 0 shows that the helper
     * released or emptied it.
     */
    private ATNativeAdView shown(NativeAd ad) {
        ATNativeAdView view = new ATNativeAdView(app);
        ad.renderAdView(view, new NativeDemoRender(app));
        return view;
    }

    private FindLabelViewModel viewModel() {
        return AppViewModelFactory.getInstance(app).create(FindLabelViewModel.class);
    }

    // NativeListHelper: slots every interval, queue once oldest first, binding, close, release.
    @Test
    public void nativeListHelperSlotRules() {
        // With interval 5 the expected ad slots are the multiples of 5 from 5 up: 5 and 10 are
        // slots, while 4, 6 and 11 are not.
        NativeListHelper helper = new NativeListHelper(5);
        assertTrue(helper.isAd(5) && helper.isAd(10));
        assertFalse(helper.isAd(4) || helper.isAd(6) || helper.isAd(11));

        NativeAd a = newAd();
        NativeAd b = newAd();
        assertFalse(helper.hasCache());
        // Adding a twice and then b still yields a, then b, then null: a repeated add is not
        // queued twice, and ads leave in the order they were added.
        helper.addLoadedCache(a);
        helper.addLoadedCache(a);
        helper.addLoadedCache(b);
        assertSame(a, helper.popNativeAdCache());
        assertSame(b, helper.popNativeAdCache());
        assertNull(helper.popNativeAdCache());
        assertFalse(helper.hasCache());

        ATNativeAdView viewA = shown(a);
        ATNativeAdView viewB = shown(b);
        // Slots 5 and 10 are bound and 15 is not, which the two hasBindAdCacheBy checks rely on.
        helper.putNativeAd(5, a);
        helper.putNativeAd(10, b);
        assertSame(a, helper.getNativeAd(5));
        assertTrue(helper.hasBindAdCacheBy(10));
        assertFalse(helper.hasBindAdCacheBy(15));

        assertTrue(helper.canShowAd(5));
        // Removing slot 5 stops it showing, drops its binding and empties viewA, while slot 10
        // keeps its ad.
        helper.removeAdView(5);
        assertFalse(helper.canShowAd(5));
        assertFalse(helper.hasBindAdCacheBy(5));
        assertEquals(0, viewA.getChildCount());
        assertTrue(helper.canShowAd(10));

        // This third ad is only queued, never bound, so the checks after onDestroy show that
        // queued ads are released as well as bound ones.
        NativeAd queued = newAd();
        ATNativeAdView viewQueued = shown(queued);
        helper.addLoadedCache(queued);
        assertEquals(1, viewB.getChildCount());
        helper.onDestroy();
        // After onDestroy both the bound view and the queued ad's view are empty, the queue is
        // empty and slot 10 has no ad.
        assertEquals(0, viewB.getChildCount());
        assertEquals(0, viewQueued.getChildCount());
        assertFalse(helper.hasCache());
        assertNull(helper.getNativeAd(10));
    }

    // FindLabelViewModel: pages = count / 10 rounded up (handpick 23 -> 3, 动漫 5 -> 1, 文字 0 -> 0).
    @Test
    public void findLabelPageCount() {
        FindLabelViewModel vm = viewModel();
        List<Integer> totals = new ArrayList<>();
        List<Integer> next = new ArrayList<>();
        // observeForever needs no lifecycle owner, so each value is appended as soon as it is
        // posted.
        vm.mTotalSize.observeForever(totals::add);
        vm.mCurIndex.observeForever(next::add);
        vm.getWallpaperLibraryList(1, "", true, false);
        // Waiting for each answer before the next call keeps totals in call order. The next index
        // is 2 after every page-1 load, even when the total is 0.
        TestSupport.idleUntil(() -> totals.size() == 1);
        vm.getWallpaperLibraryList(1, "动漫", false, false);
        TestSupport.idleUntil(() -> totals.size() == 2);
        vm.getWallpaperLibraryList(1, "文字", false, false);
        TestSupport.idleUntil(() -> totals.size() == 3);
        assertEquals(List.of(3, 1, 0), totals);
        assertEquals(List.of(2, 2, 2), next);
    }

    // A failed request (404) and an answer that is not ok (code 500) still end the refresh and
    // the load-more spinner.
    @Test
    public void failedRequestEndsSpinners() throws Exception {
        // The responses are served in order: round 1 gets both 404s and round 2 gets both code-500
        // bodies. So one round covers an HTTP failure and the other an answer whose own code is
        // not ok.
        MockWebServer failing = new MockWebServer();
        for (int i = 0; i < 2; i++) {
            failing.enqueue(new MockResponse().setResponseCode(404));
        }
        for (int i = 0; i < 2; i++) {
            failing.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"busy\"}"));
        }
        // Port 0 picks a free port. Rewriting the base URL preference replaces the one setUp wrote
        // before any request is made.
        failing.start(InetAddress.getByName("127.0.0.1"), 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppConfig.baseUrl, failing.url("/").toString()).commit();
        FindLabelViewModel vm = viewModel();
        int[] refreshed = new int[1];
        int[] loaded = new int[1];
        vm.uc.finishRefreshing.observeForever(o -> refreshed[0]++);
        vm.uc.finishLoadmore.observeForever(o -> loaded[0]++);
        for (int round = 1; round <= 2; round++) {
            // The loop variable is copied because the lambda below needs an effectively final
            // value.
            int r = round;
            // With the last argument true the call is expected to end only the refresh spinner, so
            // loaded is still r - 1. The page-2 call with false ends only load-more.
            vm.getWallpaperLibraryList(1, "风景", false, true);
            TestSupport.idleUntil(() -> refreshed[0] == r);
            assertEquals(r - 1, loaded[0]);
            vm.getWallpaperLibraryList(2, "风景", false, false);
            TestSupport.idleUntil(() -> loaded[0] == r);
            assertEquals(r, refreshed[0]);
        }
        // Four requests for four calls shows that no failure was retried.
        assertEquals(4, failing.getRequestCount());
        failing.shutdown();
    }
}
