package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.bus.event.SingleLiveEvent;
import com.peltario.common.http.data.DataRepository;

/**
 * Parent of the stored wallpapers' items; itemType carries the item that was clicked.
 */
public class MineCDMViewModel extends BaseViewModel<DataRepository> {
    /**
     * Observers receive the clicked item itself, not an index, so no list lookup is needed.
     */
    public SingleLiveEvent<MineCDMItemViewModel> itemType = new SingleLiveEvent<>();

    public MineCDMViewModel(Application application, DataRepository model) {
        super(application, model);
    }

}
