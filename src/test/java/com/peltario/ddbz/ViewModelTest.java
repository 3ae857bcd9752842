/*
 * Checks several smaller view models built through AppViewModelFactory, plus
 * SplashPopupBinding.inflate. watch records the latest value a LiveData posts, and ids turns beans
 * into ids so published lists can be compared in order with the ids the server lists for a query.
 * The first test needs the server's answers; the other two run locally.
 */
package com.peltario.ddbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.peltario.common.databinding.SplashPopupBinding;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.bean.ImgInfoDetail;
import com.peltario.ddbz.viewModel.AboutUsViewModel;
import com.peltario.ddbz.viewModel.CreativeWallpaperViewModel;
import com.peltario.ddbz.viewModel.GuessLikeViewModel;
import com.peltario.ddbz.viewModel.MineCDMItemViewModel;
import com.peltario.ddbz.viewModel.MineCDMViewModel;
import com.peltario.stub.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ViewModelTest {
    /**
     * Started before each test; setUp also rewrites the base URL preference to point at it.
     */
    private WallpaperServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Only the newest value is kept. The observer is never removed, which is fine because the view
     * model goes away with the test.
     */
    private static <T> AtomicReference<T> watch(MutableLiveData<T> event) {
        AtomicReference<T> seen = new AtomicReference<>();
        event.observeForever(seen::set);
        return seen;
    }

    private static List<String> ids(List<HpImgInfoBean> list) {
        List<String> ids = new ArrayList<>();
        for (HpImgInfoBean b : list) {
            ids.add(b.getId());
        }
        return ids;
    }

    // Creative and liked lists publish page 1 (20 ids of their flag), next index 2 and page count 2.
    @Test
    public void creativeAndGuessLikePublishListsAndPageCounts() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(app);
        CreativeWallpaperViewModel creative = factory.create(CreativeWallpaperViewModel.class);
        GuessLikeViewModel like = factory.create(GuessLikeViewModel.class);
        AtomicReference<List<HpImgInfoBean>> creativeList = watch(creative.mDataList);
        AtomicReference<Integer> creativeIndex = watch(creative.mCurIndex);
        AtomicReference<Integer> creativeTotal = watch(creative.mTotalSize);
        AtomicReference<List<HpImgInfoBean>> likeList = watch(like.mDataList);
        AtomicReference<Integer> likeIndex = watch(like.mCurIndex);
        AtomicReference<Integer> likeTotal = watch(like.mTotalSize);

        // Both requests are sent before waiting, so the wait ends only once both lists have been
        // published.
        creative.getWallpaperLibraryList(1);
        like.getWallpaperLibraryList(1);
        TestSupport.idleUntil(() -> creativeList.get() != null && likeList.get() != null);

        // Each list is the first 20 ids the server gives for its flag, in the same order. Next
        // index 2 is the page after page 1.
        assertEquals(server.ids("", false, false, true, false).subList(0, 20), ids(creativeList.get()));
        assertEquals(server.ids("", false, true, false, false).subList(0, 20), ids(likeList.get()));
        assertEquals(Integer.valueOf(2), creativeTotal.get());
        assertEquals(Integer.valueOf(2), likeTotal.get());
        assertEquals(Integer.valueOf(2), creativeIndex.get());
        assertEquals(Integer.valueOf(2), likeIndex.get());
    }

    // AboutUs back sends finish; a MineCDM item's click hands itself (id, image) to itemType.
    @Test
    public void aboutUsBackFinishesAndMineItemClickHandsItem() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(app);
        AboutUsViewModel about = factory.create(AboutUsViewModel.class);
        // Starting at false means a pass shows that the finish event really fired; the observer
        // ignores the payload.
        AtomicReference<Boolean> finished = new AtomicReference<>(false);
        about.getUC().finishEvent.observeForever(v -> finished.set(true));
        about.back.execute();
        assertTrue(finished.get());

        MineCDMViewModel mine = factory.create(MineCDMViewModel.class);
        AtomicReference<MineCDMItemViewModel> clicked = watch(mine.itemType);
        // The detail is built locally from a server image URL. The item is expected to expose
        // imgId through getId and imgUrl through getImg.
        ImgInfoDetail detail = new ImgInfoDetail();
        detail.setImgId("w003");
        detail.setImgUrl(server.url() + "img/w003.png");
        MineCDMItemViewModel item = new MineCDMItemViewModel(mine, detail);
        // The click must publish this same item instance, not a copy, to itemType.
        item.btnClick.execute();
        assertSame(item, clicked.get());
        assertEquals("w003", clicked.get().entity.get().getId());
        assertEquals(server.url() + "img/w003.png", clicked.get().entity.get().getImg());
    }

    // SplashPopupBinding.inflate maps its seven views through the app's mappers.
    @Test
    public void splashPopupBindingGivesItsSevenViews() {
        // Inflated without a parent, so the root is the layout's own top view.
        SplashPopupBinding b = SplashPopupBinding.inflate(LayoutInflater.from(app));
        assertEquals("用户协议与隐私政策", b.tvTitle.getText().toString());
        assertEquals("请先勾选同意后再继续使用", b.tvLimit.getText().toString());
        // cbAgree sits inside llCheck, while the other five text views are direct children of the
        // root.
        assertSame(b.llCheck, b.cbAgree.getParent());
        assertTrue(b.cbAgree.getText().toString().startsWith("我已阅读并同意"));
        assertTrue(b.tvContent.getText().toString().startsWith("感谢您使用本应用"));
        assertEquals("同意", b.tvAgree.getText().toString());
        assertEquals("不同意", b.tvClose.getText().toString());
        for (TextView v : new TextView[]{b.tvTitle, b.tvLimit, b.tvContent, b.tvAgree, b.tvClose}) {
            assertSame(b.getRoot(), v.getParent());
        }
    }
}
