/*
 * Hosts one fragment at a time in the container. initData wires the three tab labels and shows the
 * hot tab first, and each tab tap or search result swaps in a newly built fragment through
 * selectTab. The view model's search event opens SearchActivity for a result. The chosen word
 * comes back in onActivityResult under the extra "type" and opens that label's list with no tab
 * marked.
 */
package com.peltario.ddbz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.peltario.common.base.BaseActivity;
import com.peltario.ddbz.R;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.databinding.ActivityMainBinding;
import com.peltario.ddbz.ui.fragment.FindLabelFragment;
import com.peltario.ddbz.ui.fragment.HotRecommendFragment;
import com.peltario.ddbz.ui.fragment.MineFragment;
import com.peltario.ddbz.viewModel.HomePageViewModel;

/**
 * The start screen: the search bar, the fragment container and the tabs 热门, 精选 and 我的.
 * A hot word chosen in the search screen opens that label's list in the container.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, HomePageViewModel> {
    /**
     * Tags the search screen's request so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_SEARCH = 1;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        // The view model is bound under this id; the bindings' setVariable accepts only 1.
        return 1;
    }

    @Override
    public HomePageViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HomePageViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        binding.tvHot.setOnClickListener(v -> selectTab(binding.tvHot, HotRecommendFragment.newInstance()));
        binding.tvHandpick.setOnClickListener(v -> selectTab(binding.tvHandpick, FindLabelFragment.newInstance("精选")));
        binding.tvMine.setOnClickListener(v -> selectTab(binding.tvMine, MineFragment.newInstance()));
        // The hot tab is marked and shown on start.
        selectTab(binding.tvHot, HotRecommendFragment.newInstance());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.searchCallBack.observe(this, v ->
                startActivityForResult(new Intent(this, SearchActivity.class), REQUEST_SEARCH));
    }

    /** Marks the tab (null marks none) and shows the fragment in the container. */
    private void selectTab(TextView tab, Fragment fragment) {
        for (TextView tv : new TextView[]{binding.tvHot, binding.tvHandpick, binding.tvMine}) {
            // The chosen tab takes #FF5A5F and the rest #666666.
            tv.setTextColor(tv == tab ? Color.parseColor("#FF5A5F") : Color.parseColor("#666666"));
        }
        // replace drops whatever fragment the container held, so each tap builds its screen anew.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search request that carries data opens a list; a cancelled
        // search leaves the current screen as it is.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            selectTab(null, FindLabelFragment.newInstance(data.getStringExtra("type")));
        }
    }
}
