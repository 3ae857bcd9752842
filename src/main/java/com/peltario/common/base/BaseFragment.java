/*
 * binding is set in onCreateView and viewModel in onViewCreated. Subclasses can therefore use both
 * in initData and initViewObservable, but neither in initParam. The view model's four UI events
 * are observed through the view's lifecycle owner, so the fragment acts on them only while its
 * view exists.
 */
package com.peltario.common.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Fragment counterpart of BaseActivity: initParam in onCreate, the binding in onCreateView, and
 * the view model, its UI events, initData and initViewObservable in onViewCreated.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself; attaching it here as well would give the view a second parent.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again each time the view is re-created; whether the same view model comes back
        // depends on the subclass's initViewModel.
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        // The view's lifecycle, so a re-created view does not add a second set of observers.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(getViewLifecycleOwner(), v -> showDialog());
        uc.dismissDialogEvent.observe(getViewLifecycleOwner(), v -> dismissDialog());
        // The finish event closes the whole host activity, not only this fragment.
        uc.finishEvent.observe(getViewLifecycleOwner(), v -> requireActivity().finish());
        // The map's keys are BaseViewModel.CLASS and BUNDLE; a null bundle starts the activity
        // with no extras.
        uc.startActivityEvent.observe(getViewLifecycleOwner(), params -> startActivity(
                (Class<?>) params.get(BaseViewModel.CLASS), (Bundle) params.get(BaseViewModel.BUNDLE)));
        initData();
        initViewObservable();
    }

    public void initParam() {
    }

    /** Returns the layout id of the fragment's view. */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Returns the id of the layout variable the view model is bound to. */
    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void showDialog() {
        // Created once per fragment instance and reused for every later show event.
        if (dialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage("加载中...");
            dialog = progressDialog;
        }
        dialog.show();
    }

    private void dismissDialog() {
        // The isShowing guard means a dismiss event before any show, or a repeated one, has no
        // effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
