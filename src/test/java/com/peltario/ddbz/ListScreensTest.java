/*
 * Drives MainActivity on a fixed 360x640dp screen against the test server. It covers the hot
 * list's first page and paging, the handpick and search-category label lists with refresh,
 * load-more and the no-more footer, and an ad cell in the hot list. The server is started before
 * the activity, so the activity's first request reaches it. The helpers look up the fragment shown
 * in flContainer and its recyclerView, wait for item counts by idling the main looper, and read
 * the JSON request bodies the server recorded to check Pageindex, Pagesize, Hot, Handpick and
 * Type.
 */
package com.peltario.ddbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.ad.NativeListHelper;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.ui.activity.MainActivity;
import com.peltario.ddbz.ui.fragment.FindLabelFragment;
import com.peltario.ddbz.ui.fragment.HotRecommendFragment;
import com.peltario.ddbz.view.FindRightNoMoreDataView;
import com.peltario.stub.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

/** Through MainActivity: start, hot list paging, label lists, ads in the hot list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ListScreensTest {
    private WallpaperServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // setupActivity runs create, start and resume, so the first hot-list request has already
        // been sent when a test begins.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Looked up on every call because switching tabs or picking a category replaces the fragment,
     * so the list must not be cached.
     */
    private Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private RecyclerView list() {
        return fragment().getView().findViewById(R.id.recyclerView);
    }

    /**
     * After the count is reached, one more idle lets the new items lay out before cells are read.
     * The final assert also fails if that idle brought in more items.
     */
    private void awaitCount(int n) {
        TestSupport.idleUntil(() -> list().getAdapter().getItemCount() == n);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(n, list().getAdapter().getItemCount());
    }

    /**
     * Idling after the scroll lets layout finish and runs any load-more that reaching the end
     * starts.
     */
    private void scrollTo(int position) {
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only laid-out positions have a holder, so a test must scroll a position into view before
     * reading it.
     */
    private View cell(int position) {
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        assertNotNull("no cell at " + position, holder);
        return holder.itemView;
    }

    /**
     * Throws if the server has recorded no list request yet.
     */
    private JsonObject lastRequest() {
        List<JsonObject> requests = server.listRequests();
        return requests.get(requests.size() - 1);
    }

    // The start shows the hot list's first page under the 热门 tab.
    @Test
    public void startShowsFirstHotPage() {
        assertTrue(fragment() instanceof HotRecommendFragment);
        awaitCount(20);
        TextView hot = activity.findViewById(R.id.tvHot);
        // The selected tab is drawn in #FF5A5F and the unselected one in #666666.
        assertEquals(Color.parseColor("#FF5A5F"), hot.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) activity.findViewById(R.id.tvHandpick)).getCurrentTextColor());
        JsonObject request = server.listRequests().get(0);
        assertTrue(request.get("Hot").getAsBoolean());
        assertEquals(1, request.get("Pageindex").getAsInt());
        // Clicking the first cell's image starts a detail screen whose "entity" extra is the first
        // wallpaper the server lists for the hot query.
        cell(0).findViewById(R.id.img_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        HpImgInfoBean first = (HpImgInfoBean) detail.getSerializableExtra("entity");
        assertEquals(server.ids("", true, false, false, false).get(0), first.getId());
    }

    // Scrolling to the end asks for the next hot page; nothing after the last (45 = 3 pages).
    @Test
    public void hotListPagesOnScrollUntilLastPage() {
        // Hot pages hold 20 items, and the server has 45: scrolling to the end loads page 2 as one
        // insertion of 20 at 20, and page 3 brings 45, which is 5 more.
        awaitCount(20);
        List<String> inserted = TestSupport.insertions(list().getAdapter());
        scrollTo(19);
        awaitCount(40);
        assertEquals(List.of("20+20"), inserted);
        JsonObject second = lastRequest();
        assertEquals(2, second.get("Pageindex").getAsInt());
        assertEquals(20, second.get("Pagesize").getAsInt());
        assertTrue(second.get("Hot").getAsBoolean());
        scrollTo(39);
        awaitCount(45);
        assertEquals(3, lastRequest().get("Pageindex").getAsInt());
        // Going to the end, back to the top and to the end again must not request a fourth page,
        // so the count stays 45.
        scrollTo(44);
        scrollTo(0);
        scrollTo(44);
        assertEquals(45, list().getAdapter().getItemCount());
        // Switching tabs sends a handpick request. Waiting for it lets any pending hot request
        // arrive before the hot requests are counted as exactly 3.
        activity.findViewById(R.id.tvHandpick).performClick();
        TestSupport.idleUntil(() -> lastRequest().get("Handpick").getAsBoolean());
        assertEquals(3, server.listRequests().stream().filter(r -> r.get("Hot").getAsBoolean()).count());
    }

    // 精选 tab and a category from the search screen: refresh, load-more, "no more" footer.
    @Test
    public void labelListsRefreshLoadMoreAndEnd() {
        awaitCount(20);
        activity.findViewById(R.id.tvHandpick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment() instanceof FindLabelFragment);
        // before is 1 because only the hot list's page-1 request precedes this one, so the checks
        // in exerciseLabel skip it.
        exerciseLabel(1, 23, "", true);

        activity.findViewById(R.id.tvSearch).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(search);
        // Counted before the result is delivered, so exerciseLabel checks only the category's own
        // requests.
        int before = server.listRequests().size();
        // The result carries the "type" extra as SearchActivity would. The server has 13 items for
        // 风景, so that list has two pages of 10.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("type", "风景"));
        shadowOf(Looper.getMainLooper()).idle();
        exerciseLabel(before, 13, "风景", false);
    }

    /**
     * Traced for total 23: page 1 shows 10, and load-more gives 20 as insertion "10+10". Refresh
     * is the third request and goes back to 10 items at page 1. pages is (23+9)/10 = 3, so the
     * loop loads pages 2 and 3 up to 23. One more load-more only shows the footer and sends no
     * request, making before+5 requests. For 13 the first load-more gives "10+3" and there are
     * before+4 requests.
     */
    private void exerciseLabel(int before, int total, String type, boolean handpick) {
        awaitCount(10);
        TwinklingRefreshLayout refresh = fragment().getView().findViewById(R.id.twinklingRefreshLayout);
        List<String> inserted = TestSupport.insertions(list().getAdapter());
        refresh.startLoadMore();
        awaitCount(Math.min(20, total));
        assertEquals(List.of("10+" + (Math.min(20, total) - 10)), inserted);
        refresh.startRefresh();
        TestSupport.idleUntil(() -> server.listRequests().size() == before + 3);
        awaitCount(10);
        assertEquals(1, lastRequest().get("Pageindex").getAsInt());
        int pages = (total + 9) / 10;
        for (int p = 2; p <= pages; p++) {
            refresh.startLoadMore();
            awaitCount(Math.min(10 * p, total));
            assertEquals(p, lastRequest().get("Pageindex").getAsInt());
        }
        // The footer is looked for as the refresh layout's last child: it is absent before the
        // extra load-more and present after it.
        assertFalse(refresh.getChildAt(refresh.getChildCount() - 1) instanceof FindRightNoMoreDataView);
        refresh.startLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refresh.getChildAt(refresh.getChildCount() - 1) instanceof FindRightNoMoreDataView);
        List<JsonObject> requests = server.listRequests();
        assertEquals(before + 2 + pages, requests.size());
        for (JsonObject r : requests.subList(before, requests.size())) {
            assertEquals(type, r.get("Type").getAsString());
            assertEquals(handpick, r.get("Handpick").getAsBoolean());
            assertEquals(10, r.get("Pagesize").getAsInt());
        }
        assertEquals(total, list().getAdapter().getItemCount());
    }

    // An ad cell at slot 5 keeps its ad across scrolling; closing it empties it, then a wallpaper.
    @Test
    public void hotListAdCellShowsKeepsAndCloses() throws Exception {
        awaitCount(20);
        // Scrolling to 4 brings slot 5 into layout, and with ads every 5 positions that cell is an
        // ATNativeAdView.
        scrollTo(4);
        View ad = cell(5);
        assertTrue(ad instanceof ATNativeAdView);
        TextView title = ad.findViewById(R.id.ad_title);
        assertEquals("广告 b61a0c1e2f3a01", title.getText().toString());
        // Read through reflection because the adapter keeps the helper in a private field.
        NativeListHelper helper = helper();
        NativeAd bound = helper.getNativeAd(5);
        assertNotNull(bound);

        // Scrolling far away and back recycles the cell; the same NativeAd must still be bound to
        // slot 5, so the ad is kept and not reloaded.
        scrollTo(12);
        scrollTo(19);
        scrollTo(4);
        ad = cell(5);
        assertTrue(ad instanceof ATNativeAdView);
        assertNotNull(ad.findViewById(R.id.ad_title));
        assertSame(bound, helper.getNativeAd(5));

        // Closing empties the ad view. Rebinding position 5 then shows a wallpaper cell with
        // img_item in that slot.
        ad.findViewById(R.id.ad_close).performClick();
        assertEquals(0, ((ViewGroup) ad).getChildCount());
        list().getAdapter().notifyItemChanged(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cell(5).findViewById(R.id.img_item));
        assertFalse(cell(5) instanceof ATNativeAdView);
    }

    private NativeListHelper helper() throws Exception {
        // Depends on the field name mNativeListHelper; renaming it makes getDeclaredField throw.
        Field f = list().getAdapter().getClass().getDeclaredField("mNativeListHelper");
        f.setAccessible(true);
        return (NativeListHelper) f.get(list().getAdapter());
    }
}
