/*
 * Drives WallpaperDetailActivity under Robolectric against a local WallpaperServer from
 * TestSupport, started fresh for each test. Each test opens the detail screen in one of two ways:
 * by tapping an item in MainActivity's lists through tapItem, or by building the intent by hand
 * through openHot. It then checks paging into the source list, the collect and download records
 * kept in ImgDetailDao, the device wallpaper, the full-screen preview and the back-press
 * interstitial. Results are read from the server's recorded list requests, the DAO, the cache
 * directory and the latest shown dialog.
 */
package com.peltario.ddbz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.dao.ImgDetailDao;
import com.peltario.ddbz.ui.activity.MainActivity;
import com.peltario.ddbz.ui.activity.WallpaperDetailActivity;
import com.peltario.stub.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Native graphics mode makes bitmaps decode with real pixels, and the qualifiers fix the screen at
 * 360 by 640 dp; Robolectric also instruments the app's activity package.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = "com.peltario.ddbz.ui.activity")
public class WallpaperDetailActivityTest {
    /**
     * A new server per test, shut down in tearDown, so recorded requests and served ids never
     * carry over between tests.
     */
    private WallpaperServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, because every image and list URL the activities
        // load comes from server.url().
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // A tap opens the detail at that wallpaper; paging near the end asks for the source list's next page.
    @Test
    public void tapOpensDetailAndPagingAsksForNextPageOfItsList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView hot = main.findViewById(R.id.recyclerView);
        WallpaperDetailActivity detail = tapItem(main, hot, 3);
        ViewPager2 pager = detail.findViewById(R.id.viewpager);
        // The hot list's first page holds 20 items, and the pager opens on the tapped position 3.
        assertEquals(20, pager.getAdapter().getItemCount());
        assertEquals(3, pager.getCurrentItem());
        // TestSupport records each adapter insertion as "start+count", so one append of the second
        // page reads "20+20".
        List<String> inserted = TestSupport.insertions(pager.getAdapter());
        // Page 18 of 20 is near the end, which must trigger loading the next page.
        pager.setCurrentItem(18, false);
        TestSupport.idleUntil(() -> pager.getAdapter().getItemCount() >= 40);
        // A single insert of 20 items at position 20 shows the page was appended after the first
        // 20 rather than replacing them.
        assertEquals(List.of("20+20"), inserted);
        // The last recorded list request is the one paging made; it asks for page 2 with size 20
        // of the hot list.
        JsonObject next = last(server.listRequests());
        assertEquals(2, next.get("Pageindex").getAsInt());
        assertEquals(20, next.get("Pagesize").getAsInt());
        assertTrue(next.get("Hot").getAsBoolean());
        assertEquals(40, pager.getAdapter().getItemCount());

        main.findViewById(R.id.tvHandpick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tab click and an idle, the handpick fragment sits in flContainer, and its own
        // recyclerView is the list to tap.
        RecyclerView handpick = main.getSupportFragmentManager().findFragmentById(R.id.flContainer)
                .getView().findViewById(R.id.recyclerView);
        WallpaperDetailActivity labelDetail = tapItem(main, handpick, 2);
        ViewPager2 labelPager = labelDetail.findViewById(R.id.viewpager);
        // This list pages by 10, so page 8 of 10 triggers the load, and the total grows from 10 to
        // 20.
        assertEquals(10, labelPager.getAdapter().getItemCount());
        assertEquals(2, labelPager.getCurrentItem());
        labelPager.setCurrentItem(8, false);
        TestSupport.idleUntil(() -> labelPager.getAdapter().getItemCount() >= 20);
        next = last(server.listRequests());
        assertEquals(2, next.get("Pageindex").getAsInt());
        assertEquals(10, next.get("Pagesize").getAsInt());
        assertTrue(next.get("Handpick").getAsBoolean());
        assertFalse(next.get("Hot").getAsBoolean());
        assertEquals("", next.get("Type").getAsString());
        assertEquals(20, labelPager.getAdapter().getItemCount());
    }

    // Collecting stores the wallpaper and shows 已收藏, collecting off shows 收藏; reopening shows the stored state.
    @Test
    public void collectStoresStateAndReopeningShowsIt() {
        WallpaperDetailActivity detail = openHot(1);
        String id = hotIds().get(1);
        TextView collect = detail.findViewById(R.id.tvCollect);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("已收藏", collect.getText().toString());
        assertTrue(ImgDetailDao.queryImgInfoById(id).getIsCollect());
        assertEquals("恭喜你，收藏成功", popupTitle());
        // Dismissing leaves no dialog showing before the activity is opened again.
        ShadowDialog.getLatestDialog().dismiss();

        // A new activity instance reads the collected state back from the DAO, not from the first
        // instance.
        TextView reopened = openHot(1).findViewById(R.id.tvCollect);
        assertEquals("已收藏", reopened.getText().toString());
        reopened.performClick();
        assertEquals("收藏", reopened.getText().toString());
        assertFalse(ImgDetailDao.queryImgInfoById(id).getIsCollect());
        assertEquals("收藏", openHot(1).<TextView>findViewById(R.id.tvCollect).getText().toString());
    }

    // Download writes the server's PNG into the cache dir, records it as downloaded and shows the popup.
    @Test
    public void downloadWritesImageAndRecordsIt() throws Exception {
        WallpaperDetailActivity detail = openHot(2);
        String id = hotIds().get(2);
        // No record exists before the click, so the record checked below is created by the
        // download.
        assertNull(ImgDetailDao.queryImgInfoById(id));
        detail.findViewById(R.id.tvDownLoad).performClick();
        // The download finishes off the main thread, so the loop idles until the DAO row exists
        // and is flagged as downloaded.
        TestSupport.idleUntil(() -> ImgDetailDao.queryImgInfoById(id) != null
                && ImgDetailDao.queryImgInfoById(id).getIsDownLoad());
        assertEquals("下载成功", popupTitle());
        // Exactly one PNG must be in the cache dir, byte for byte the image the server serves for
        // this id.
        File[] pngs = detail.getCacheDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        assertArrayEquals(imageBytes(id), Files.readAllBytes(pngs[0].toPath()));
        // Downloading must not mark the wallpaper as collected.
        assertFalse(ImgDetailDao.queryImgInfoById(id).getIsCollect());
    }

    // Set as wallpaper makes the downloaded image the device wallpaper and shows the popup.
    @Test
    @Config(shadows = WallpaperShadow.class)
    public void setAsWallpaperSetsDeviceWallpaper() {
        WallpaperDetailActivity detail = openHot(0);
        LinearLayout settings = detail.findViewById(R.id.llBottomSettingLayout);
        // The setting panel stays hidden until tvSetting is clicked.
        assertEquals(View.GONE, settings.getVisibility());
        detail.findViewById(R.id.tvSetting).performClick();
        assertEquals(View.VISIBLE, settings.getVisibility());
        // Shadow.extract returns the WallpaperShadow behind the app's WallpaperManager, so its
        // recorded bitmap can be read.
        WallpaperShadow wallpaper = Shadow.extract(WallpaperManager.getInstance(app));
        assertNull(wallpaper.system);
        detail.findViewById(R.id.tvDeskSetting).performClick();
        TestSupport.idleUntil(() -> wallpaper.system != null);
        assertEquals("设置成功", popupTitle());
        // 36 by 64 pixels is the same 9:16 ratio as the 360 by 640 dp screen set on the class.
        assertEquals(36, wallpaper.system.getWidth());
        assertEquals(64, wallpaper.system.getHeight());
    }

    // When the image can't be fetched, download and set show no success popup and record nothing.
    @Test
    public void failedDownloadAndSetShowNoSuccess() {
        HpImgInfoBean missing = new HpImgInfoBean();
        missing.setId("missing");
        // A path the server does not serve, so both the download and the set must fail.
        missing.setImg(server.url() + "img/missing.png");
        // Only entity and list are passed; label, curIndex and totalSize are absent.
        WallpaperDetailActivity detail = launch(new Intent(app, WallpaperDetailActivity.class)
                .putExtra("entity", missing).putExtra("list", new ArrayList<>(List.of(missing))));
        detail.findViewById(R.id.tvDownLoad).performClick();
        detail.findViewById(R.id.tvDeskSetting).performClick();
        // Failure leaves nothing to poll for, so the loop just runs the main looper for a fixed
        // second.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        // No dialog at all may appear, neither a success popup nor any other.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ImgDetailDao.queryImgInfoById("missing"));
    }

    // Tapping the page image hides head and bottom bars; tapping the preview brings them back.
    @Test
    public void previewHidesAndRestoresBars() {
        WallpaperDetailActivity detail = openHot(1);
        ViewPager2 pager = detail.findViewById(R.id.viewpager);
        View head = detail.findViewById(R.id.rlHeadLayout);
        View bottom = detail.findViewById(R.id.llBottomLayout);
        View preview = detail.findViewById(R.id.imgPreview);
        // ViewPager2's first child is its internal RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Page 1 is the current page, since the detail was opened at index 1.
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_detail).performClick();
        assertEquals(View.GONE, head.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performClick();
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, preview.getVisibility());
    }

    // Back before 10 s finishes at once; after 10 s the interstitial shows and closing it finishes.
    @Test
    public void backShowsInterstitialOnlyAfterConfiguredSeconds() {
        WallpaperDetailActivity quick = openHot(0);
        // Back is pressed with no time elapsed, below the 10 s limit.
        quick.findViewById(R.id.imgBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quick.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        WallpaperDetailActivity stayed = openHot(0);
        // Advancing the main looper clock by 11 s passes the 10 s threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Past the threshold, back does not finish the activity; it first loads the interstitial.
        stayed.onBackPressed();
        assertFalse(stayed.isFinishing());
        // Idling runs the posted load callback, which shows the ad dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        // Six more seconds pass without finishing, so the ad stays until closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(stayed.isFinishing());
        // The close button is found by its text anywhere in the dialog's view tree.
        findButton(ad.getWindow().getDecorView(), "关闭").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        assertTrue(stayed.isFinishing());
    }

    /**
     * Waits for the list's first page, then for the holder at index to be laid out, clicks its
     * image, and launches the intent MainActivity started.
     */
    private WallpaperDetailActivity tapItem(MainActivity main, RecyclerView list, int index) {
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(index) != null);
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.img_item).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), started.getComponent().getClassName());
        return launch(started);
    }

    /**
     * Builds the first 20 hot wallpapers with image URLs on the test server and opens the detail
     * at index.
     */
    private WallpaperDetailActivity openHot(int index) {
        ArrayList<HpImgInfoBean> list = new ArrayList<>();
        for (String id : hotIds()) {
            HpImgInfoBean bean = new HpImgInfoBean();
            bean.setId(id);
            bean.setImg(server.url() + "img/" + id + ".png");
            list.add(bean);
        }
        Intent intent = new Intent(app, WallpaperDetailActivity.class).putExtra("entity", list.get(index))
                .putExtra("list", list).putExtra("label", "Hot").putExtra("curIndex", 2).putExtra("totalSize", 3);
        return launch(intent);
    }

    private List<String> hotIds() {
        // The first 20 hot ids match the first page the list screen loads.
        return server.ids("", true, false, false, false).subList(0, 20);
    }

    /**
     * Sends the intent through a Parcel round trip, as a real activity start would, so its extras
     * must survive parceling.
     */
    private static WallpaperDetailActivity launch(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Recycled only after createFromParcel has read everything.
        parcel.recycle();
        // setup() runs create, start, resume and makes the activity visible.
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, copy).setup().get();
        // Idling runs work the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws if no request was recorded.
     */
    private static JsonObject last(List<JsonObject> requests) {
        return requests.get(requests.size() - 1);
    }

    /**
     * Fails unless the latest dialog is showing, and reads its tvTitle text.
     */
    private static String popupTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Fetches the same URL with a separate OkHttpClient to get the expected bytes.
     */
    private byte[] imageBytes(String id) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "img/" + id + ".png").build()).execute()) {
            return response.body().bytes();
        }
    }

    /**
     * Depth-first search in child order; returns the first Button whose text matches exactly, or
     * null when none does.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Robolectric 4.18.1's ShadowWallpaperManager names an SDK 36 class, so WallpaperManager fails to load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * The last bitmap set with FLAG_SYSTEM; null until one is set.
         */
        Bitmap system;

        @Implementation
        protected int setBitmap(Bitmap image, Rect visibleCropHint, boolean allowBackup, int which) {
            // which is a bit mask; a call for the lock screen only leaves system unchanged.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                system = image;
            }
            // WallpaperManager.setBitmap returns the new wallpaper's id and 0 on failure, so a
            // nonzero value reports success.
            return 1;
        }
    }
}
