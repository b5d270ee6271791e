/*
 * Dialog callback that swipes the top card left by code, passing 300, when the user confirms;
 * cancel and dismiss do nothing.
 */
package com.kwai.sogame.subbus.diandian.frag;

class UnlikeDialogListener implements DiandianDialogFragment.DialogCallback {

    final DiandianCardFragment.CardIntroController listener;

    UnlikeDialogListener(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        this.listener.fragment.cardAdapter.swipeLeft(300);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
