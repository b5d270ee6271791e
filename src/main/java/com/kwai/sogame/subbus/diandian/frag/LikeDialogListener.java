/*
 * Dialog callback that swipes the top card right by code, passing 300, when the user confirms;
 * cancel and dismiss do nothing.
 */
package com.kwai.sogame.subbus.diandian.frag;

class LikeDialogListener implements DiandianDialogFragment.DialogCallback {

    final DiandianCardFragment.CardIntroController listener;

    LikeDialogListener(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        this.listener.fragment.cardAdapter.swipeRight(300);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
