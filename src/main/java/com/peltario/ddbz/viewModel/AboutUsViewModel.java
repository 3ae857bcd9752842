/*
 * Backs the about-us screen with one binding command, back, which calls the base class's finish()
 * when triggered.
 */
package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingCommand;

public class AboutUsViewModel extends BaseViewModel {
    public AboutUsViewModel(Application application) {
        super(application);
    }

    public BindingCommand back = new BindingCommand(() ->{finish();});
}
