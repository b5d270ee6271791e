/*
 * Handles clicks on rows of the controller's list. For single choice it records the chosen
 * position, then calls either the plain item listener or the multi-choice listener. The plain
 * listener wins when both are set.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MyAlertController.AlertParams params;
    final MyAlertController controller;
    final MyAlertController.RecycleListView listView;


    ItemClickListener(MyAlertController.AlertParams params, MyAlertController controller, MyAlertController.RecycleListView listView) {
        this.params = params;
        this.controller = controller;
        this.listView = listView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (params.isSingleChoice) {
            controller.selectedIndex = position;
        }

        // Notify user clicked on the item
        if (params.itemClickListener != null) {
            params.itemClickListener.onClick(controller.dialog, position);
            // Plain lists close on a click; single-choice lists stay open so the buttons can
            // confirm the recorded choice.
            if (!params.isSingleChoice) {
                controller.dialog.dismiss();
            }
        } else if (params.onMultiChoiceClickListener != null) {
            // The list view has already toggled the row's check state by now, so that state is
            // copied into checkedItems before the listener receives the new value.
            if (params.checkedItems != null) {
                params.checkedItems[position] = listView
                        .isItemChecked(position);
            }
            params.onMultiChoiceClickListener.onClick(
                    controller.dialog, position,
                    listView.isItemChecked(position));
        }
    }
}
