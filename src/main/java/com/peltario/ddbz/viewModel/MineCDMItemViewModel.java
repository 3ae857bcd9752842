/*
 * Wraps one ImgInfoDetail as a list item for its parent MineCDMViewModel. It copies the image URL
 * and id into an HpImgInfoBean and reports clicks back to the parent.
 */
package com.peltario.ddbz.viewModel;

import androidx.databinding.ObservableField;

import com.peltario.common.base.AppConfig;
import com.peltario.common.base.ItemViewModel;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.bean.ImgInfoDetail;

public class MineCDMItemViewModel extends ItemViewModel<MineCDMViewModel> {
    public ObservableField<String> imgUrl = new ObservableField<>();

    public ObservableField<HpImgInfoBean> entity = new ObservableField<>();

    public MineCDMItemViewModel(MineCDMViewModel viewModel, ImgInfoDetail entry) {
        super(viewModel);
        HpImgInfoBean hp = new HpImgInfoBean();
        hp.setImg(entry.getImgUrl());
        hp.setId(entry.getImgId());
        entity.set(hp);
        // The display URL is the stored URL with AppConfig.smallRule appended, while entity keeps
        // the unsuffixed URL.
        this.imgUrl.set(entry.getImgUrl() + AppConfig.smallRule);
    }

    public BindingCommand btnClick = new BindingCommand(()->{
        viewModel.itemType.setValue(this);
    });
}
