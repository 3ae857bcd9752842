/*
 * Shows the fragment_mine layout bound to a MineViewModel from the shared app factory, and keeps a
 * reference to the host activity. Its data setup and resume hooks add nothing beyond the base
 * class.
 */
package com.peltario.ddbz.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.peltario.common.base.BaseFragment;
import com.peltario.ddbz.R;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.databinding.FragmentMineBinding;
import com.peltario.ddbz.ui.activity.MainActivity;
import com.peltario.ddbz.viewModel.MineViewModel;

public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModel> {

    public MainActivity mainActivity;

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }
    @Override
    public void initParam() {
        super.initParam();
        // Assumes the host is a MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity)getActivity();
    }

    @Override
    public void initData() {

    }

    @Override
    public MineViewModel initViewModel() {
        // The view model is scoped to this fragment and built by the app factory from the host's
        // Application.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(MineViewModel.class);
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
