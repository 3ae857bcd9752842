/*
 * Holds no state or commands of its own; it only passes the application and data repository to
 * BaseViewModel.
 */
package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.http.data.DataRepository;

public class FindViewModel extends BaseViewModel<DataRepository> {

    public FindViewModel(Application application, DataRepository model) {
        super(application, model);
    }

}
