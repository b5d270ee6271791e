/*
 * Passes a String from a stream to the view's setCoverImage when a view is attached; otherwise the
 * value is dropped.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.functions.Consumer;

class StringResultHandler implements Consumer{

    final ProfilePresenter2 presenter;

    StringResultHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object str) throws Exception {
        showText((String) str);
    }

    public void showText(String str) throws Exception{
        if(presenter.hasView()){
            presenter.viewRef.get().setCoverImage(str);
        }
    }
}
