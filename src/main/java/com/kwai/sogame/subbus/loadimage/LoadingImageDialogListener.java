/*
 * Handles the action button of an item's dialog. Depending on which status check the stored
 * position passes, it either asks the presenter to apply the item by its id or opens the mall on
 * the item's product, reports the click, and then dismisses the dialog.
 */
package com.kwai.sogame.subbus.loadimage;

import android.app.Dialog;

import com.kwai.sogame.combus.ui.dialog.OnActionClickListener;
import com.kwai.sogame.subbus.loadimage.enums.LoadingImageStatusEnum;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageItem;
import com.kwai.sogame.subbus.mall.MallActivity;

class LoadingImageDialogListener implements OnActionClickListener {

    final MyLoadingImageFragment fragment;
    final int position;
    final LoadingImageItem item;

    LoadingImageDialogListener(MyLoadingImageFragment fragment, int position, LoadingImageItem item) {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClickAction(Dialog dialog) {
        // Only one branch runs. When neither status check matches, or the item is marked as
        // needing no redirect, nothing is requested or reported, but the dialog is still dismissed
        // below.
        if (LoadingImageStatusEnum.isStatusTwo(position)) {
            fragment.presenter.loadImageByName(item.getId());
            fragment.reportButtonClick(item.getId(), "3");
        } else if (LoadingImageStatusEnum.isStatusOne(position)) {
            if (!item.isNoNeedRedirect()) {
                if (item.getProductAttach() != null) {
                    MallActivity.startWithProduct(fragment.getActivity(), item.getProductAttach().getProductType(), item.getProductAttach().getProductId(), 2);
                    fragment.reportButtonClick(item.getId(), "2");
                }
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
