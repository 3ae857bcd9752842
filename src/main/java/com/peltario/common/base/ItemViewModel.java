package com.peltario.common.base;

/**
 * View model of one list item; it holds the page's view model to hand clicks on to it.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    /**
     * The page's view model, shared by every item in the list.
     */
    protected VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
