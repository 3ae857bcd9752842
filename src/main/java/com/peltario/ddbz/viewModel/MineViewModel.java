package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.http.data.DataRepository;

/**
 * The "mine" tab's view model: it holds no state.
 */
public class MineViewModel extends BaseViewModel<DataRepository> {

    /**
     * Only hands both arguments to BaseViewModel; nothing else is set up.
     */
    public MineViewModel(Application application, DataRepository model) {
        super(application, model);
    }

}
