/*
 * Exposes a search command whose only effect is to emit true on searchCallBack, leaving the
 * reaction to the tap to whoever observes that event.
 */
package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingAction;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.common.bus.event.SingleLiveEvent;
import com.peltario.common.http.data.DataRepository;

public class HomePageViewModel extends BaseViewModel<DataRepository> {

    public HomePageViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    public SingleLiveEvent<Boolean> searchCallBack = new SingleLiveEvent<>();
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The value carries no data; true just marks that search was triggered.
            searchCallBack.setValue(true);
        }
    });
}
