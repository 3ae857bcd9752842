package com.peltario.common.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

/**
 * Binds the screen's layout to its view model: initParam, content view, view model and binding
 * variable, the view model's UI events, then initData and initViewObservable.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends FragmentActivity {
    protected V binding;
    protected VM viewModel;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and the view model can depend on the intent's
        // parameters.
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        // The view model must exist here, both for binding and for getUC below.
        binding.setVariable(initVariableId(), viewModel);
        // Lets the layout's LiveData expressions update with this activity's lifecycle.
        binding.setLifecycleOwner(this);
        // These requests are carried out here, so subclasses need not observe them.
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(this, v -> showDialog());
        uc.dismissDialogEvent.observe(this, v -> dismissDialog());
        uc.finishEvent.observe(this, v -> finish());
        uc.startActivityEvent.observe(this, params -> startActivity(
                (Class<?>) params.get(BaseViewModel.CLASS), (Bundle) params.get(BaseViewModel.BUNDLE)));
        // initData runs with the binding and the UI observers already in place.
        initData();
        initViewObservable();
    }

    /** Reads the intent's parameters, before the content view is set. */
    public void initParam() {
    }

    /** Returns the layout id of the content view. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** Returns the id of the layout variable the view model is bound to. */
    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    /** Observes the view model's events; runs after initData. */
    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * One dialog is made on first use and reused for every later show.
     */
    private void showDialog() {
        if (dialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            dialog = progressDialog;
        }
        dialog.show();
    }

    private void dismissDialog() {
        // A dismiss when no dialog is showing does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
