/*
 * Shows a paged photo grid of one user's travel album, with the user id taken from the
 * "bundle_key_userId" extra. loadData shows a loading placeholder and asks TravelAlbumPresenter
 * for the album at the current offset. It reads the profile locally for the signed-in user and
 * otherwise through the presenter. Results come back through onTravelSelected, which fills the
 * grid on the first page and appends later ones, and through inviteUser, which stores and forwards
 * profiles. A new intent resets the offset and reloads.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.travel.callback.TravelPresenter;
import com.kwai.sogame.subbus.travel.TravelPhotoCallback;
import com.kwai.sogame.subbus.travel.adapter.TravelAlbumAdapter;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;
import com.kwai.sogame.subbus.travel.event.TravelUidEvent;
import com.kwai.sogame.subbus.travel.presenter.TravelAlbumPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelAlbumActivity extends BaseActivity implements TravelPresenter {

    private MySwipeRefreshGridView gridView;
    private TravelAlbumAdapter adapter;

    long userId;
    /**
     * Paging cursor passed to loadAlbum. 0 means the first page; after each result it takes the
     * album's returned offset.
     */
    long offset;
    private GlobalEmptyView emptyView;
    UserProfile profileData;
    TravelAlbumPresenter presenter;
    /**
     * True from loadData until onTravelSelected handles a result.
     */
    boolean loading = false;
    /**
     * Created at field initialisation with this activity, before onCreate runs.
     */
    private TravelPhotoCallback listener = new AlbumItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_gallery);
        initTitleBar();
        // parseIntent must run before initViews, because the adapter is built knowing whether
        // userId is the signed-in user.
        parseIntent(getIntent());
        initViews();
        // loadData needs presenter, gridView and emptyView, which initViews creates.
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // parseIntent resets offset to 0, so the album reloads from its first page.
        parseIntent(intent);
        loadData();
    }

    private void loadData() {
        // The grid stays hidden behind the loading view until the first page arrives.
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        presenter.loadAlbum(userId, offset);

        // The own profile is read locally. For others, the presenter fetches it and reports
        // through inviteUser.
        if (AccountManager.getInstance().isUserId(userId)) {
            profileData = RelationUtils.getSelfProfile();
        } else {
            presenter.loadProfile(userId);
        }
        loading = true;
    }

    private void parseIntent(Intent intent) {
        // Offset resets before the extra is checked, so every parse starts at the first page.
        offset = 0;
        if (intent != null && intent.hasExtra("bundle_key_userId")) {
            userId = intent.getLongExtra("bundle_key_userId", 0);
            Logger.info("TravelAlbumActivity", "initData userId = " + userId);
        } else {
            // Flags the missing extra through Preconditions; if that call returns, userId keeps
            // its earlier value.
            Preconditions.checkArgument(false, "initData no userId");
        }
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        presenter = new TravelAlbumPresenter(this);
        gridView = findViewById(R.id.list_travel_gallery);
        adapter = new TravelAlbumAdapter(
                this, gridView.getRecyclerView(), AccountManager.getInstance().isUserId(userId));
        gridView.setAdapter(adapter);
        adapter.setPresenter(listener);
        // Pull-to-refresh is off; further pages come from AlbumLoadMoreListener on the layout
        // manager's edge.
        gridView.setRefreshEnable(false);
        gridView.getLayoutManager().addEdgeListener(new AlbumLoadMoreListener(this));
    }

    private void initTitleBar() {
        TitleBarStyleA titleBar = findViewById(R.id.title_bar);
        titleBar.getTitle().setText(R.string.travel_gallery);
        titleBar.getLeftButton().setOnClickListener(v -> finish());
    }


    /**
     * True only when the profile and both its data and core parts are present.
     */
    boolean isProfileComplete(UserProfile userProfile) {
        return userProfile != null && userProfile.getProfileData() != null
                && userProfile.getProfileCore() != null;
    }

    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, TravelAlbumActivity.class);
        intent.putExtra("bundle_key_userId", uid);
        context.startActivity(intent);
    }




    private void stopRefreshIfNeeded() {
        if (gridView != null) {
            gridView.setRefreshing(false);
        }
    }

    @Override
    public LifecycleTransformer lifecycleProvider() {
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onTravelSelected(TravelAlbum travelAlbum) {
        if (travelAlbum != null) {
            List<TravelPhotoData> list = travelAlbum.photos;
            // Offset 0 marks the first page. A non-empty list replaces the grid and hides the
            // placeholder, while an empty list keeps the placeholder showing.
            if (offset == 0) {
                if (list != null && list.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setPhotos(list);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            } else {
                // Later pages append to what is already shown.
                adapter.appendPhotos(list);
            }
            // For example, a first result at offset 0 might return offset 20, so the next load
            // starts from 20 and its photos append.
            offset = travelAlbum.offset;
        }
        // These steps run even for a null album, so loading is cleared after any result.
        stopRefreshIfNeeded();
        loading = false;

        Logger.info("TravelAlbumActivity", "update offset:" + offset);
    }

    @Override
    public void inviteUser(long target, UserProfile userProfile) {
        // The profile is kept only when it belongs to this album's user, but the adapter gets
        // every update, null ones included.
        if (target == userId && userProfile != null) {
            profileData = userProfile;
        }
        adapter.updateProfile(target, userProfile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TravelUidEvent event) {
        if (adapter != null) {
            adapter.removePhoto(event.userId);
        }
    }

}
