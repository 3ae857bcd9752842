/*
 * Tests SearchActivity on its own and as started from MainActivity. search types a word and fires
 * the keyboard's search action; history reads the history flow's texts in display order. The first
 * test covers results paging, history order, dedupe, the cap of six shown, trimming of the stored
 * history when the screen closes, the empty-input toast and the delete dialog. The second follows
 * a search result back into MainActivity's label list.
 */
package com.peltario.ddbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.common.utils.SearchHistoryUtils;
import com.peltario.ddbz.ui.activity.MainActivity;
import com.peltario.ddbz.ui.activity.SearchActivity;
import com.peltario.ddbz.ui.fragment.FindLabelFragment;
import com.peltario.stub.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchActivityTest {
    /**
     * Started fresh in setUp for each test and shut down in tearDown.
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

    private static void search(Activity activity, String word) {
        // Advancing the paused main looper by 5 ms runs tasks posted with short delays by the
        // previous search before the next word is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        EditText et = activity.findViewById(R.id.etSearch);
        et.setText(word);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, so it reaches
        // the same handler a user would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Every child of historyFlow is cast to TextView, so any other child type there would throw
     * here.
     */
    private static List<String> history(Activity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup flow = activity.findViewById(R.id.historyFlow);
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    // Results 10 a page, the next page on load-more, page 1 again on refresh;
    // history newest first, deduped, 6 shown, trimmed to 6 on close; other word shows no-content;
    // empty input toasts; delete confirms and clears.
    @Test
    public void searchHistoryNoContentToastAndDelete() {
        // The controller is kept so the activity can be closed later and the history trimming on
        // close can be observed.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the screen loads one page of 10 with a single request.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(1, server.listRequests().size());
        assertEquals(10, server.listRequests().get(0).get("Pagesize").getAsInt());
        List<String> inserted = TestSupport.insertions(list.getAdapter());
        TwinklingRefreshLayout refresh = activity.findViewById(R.id.twinklingRefreshLayout);
        // Load-more appends one insertion of "10+10". Refresh is then the third request and brings
        // the list back to 10 items.
        refresh.startLoadMore();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(List.of("10+10"), inserted);
        refresh.startRefresh();
        TestSupport.idleUntil(() -> server.listRequests().size() == 3 && list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.findViewHolderForAdapterPosition(0));

        // None of these eight words yields results, so the no-content panel shows and the results
        // panel is gone.
        for (int i = 1; i <= 8; i++) {
            search(activity, "word" + i);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSearchNoContent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llSearch).getVisibility());
        // Searching word3 again moves it to the front instead of adding it twice. Only the six
        // newest are shown, but the store still holds all 8 words until the screen closes.
        search(activity, "word3");
        assertEquals(Arrays.asList("word3", "word8", "word7", "word6", "word5", "word4"), history(activity));
        assertEquals(8, SearchHistoryUtils.getAll(activity).size());

        // Empty input only shows the toast and stores nothing.
        search(activity, "");
        assertEquals("请输入想搜的词", ShadowToast.getTextOfLatestToast());
        assertEquals(8, SearchHistoryUtils.getAll(activity).size());

        // Closing trims the store to the six words shown. They are compared as sets because only
        // the map's values are checked, not their order.
        controller.pause().stop().destroy();
        assertEquals(new HashSet<>(Arrays.asList("word3", "word8", "word7", "word6", "word5", "word4")),
                new HashSet<>(SearchHistoryUtils.getAll(RuntimeEnvironment.getApplication()).values()));

        // A new screen rebuilds the same order from the stored history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("word3", "word8", "word7", "word6", "word5", "word4"), history(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHistory).getVisibility());
        // Delete asks first; confirming closes the dialog, hides the history section and clears
        // both the flow and the store.
        again.findViewById(R.id.imgDelete).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tvConfirm).performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, again.findViewById(R.id.llHistory).getVisibility());
        assertTrue(history(again).isEmpty());
        assertTrue(SearchHistoryUtils.getAll(again).isEmpty());
    }

    // A hot word returns to MainActivity, which opens that label's list (Type 风景, 10 a page).
    @Test
    public void hotWordOpensLabelListInMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search screen is started for a result, so its intent is reused below to build the
        // activity and to route its result back.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();

        // Unlike the earlier words, this one makes the screen finish with RESULT_OK and the word
        // as the "type" extra.
        search(search, "风景");
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("风景", result.getStringExtra("type"));

        // The result is delivered by hand because Robolectric does not pass it between the two
        // activities.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertTrue(shown instanceof FindLabelFragment);
        RecyclerView list = shown.getView().findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        JsonObject request = null;
        // Keeps the last request whose Type is 风景; if there is none, request stays null and the
        // next line throws.
        for (JsonObject r : server.listRequests()) {
            if ("风景".equals(r.get("Type").getAsString())) {
                request = r;
            }
        }
        assertEquals(10, request.get("Pagesize").getAsInt());
        assertEquals(1, request.get("Pageindex").getAsInt());
    }
}
