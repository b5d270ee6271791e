/*
 * Callbacks that TravelAlbumPresenter drives on the main thread, where a null argument means that
 * load failed, plus the transformer that bounds each request.
 */
package app.core;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface TravelAlbumView {

    public void showAlbum(TravelAlbum album);

    public void showUserProfile(long uid, UserProfile profile);

    public LifecycleTransformer provideLifecycle();

}
