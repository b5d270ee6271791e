/*
 * Feeds a two-column grid of travel photos. Each cell is sized from the screen width. It shows the
 * photo with rounded top corners, a location, a date and, optionally, the user's avatar next to
 * the friend's. Friend profiles are loaded lazily. A bind with an uncached uid asks the presenter
 * once through onReqProfile. updateProfile stores the answer in profiles and redraws. A null
 * answer clears the pending mark so the next bind asks again. AlbumClickListener reads the same
 * profiles cache and presenter, which is why both are package-private.
 */
package com.kwai.sogame.subbus.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.travel.TravelPhotoCallback;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Travel album adapter
 */
public class TravelAlbumAdapter extends MyGridViewAdapter {

    /**
     * 8dp converted to pixels once, when the class loads, through the application context. It is
     * used as the top-left and top-right corner radius of every photo.
     */
    private static final int itemSize = DisplayUtils.dpToPx(AppContext.getContext(), 8.0F);

    private Context context;

    private List<TravelPhotoData> photos;

    private boolean showAvatars;

    /**
     * A single listener is shared by all cells. It identifies the photo through the tag set in
     * bindDataItem.
     */
    private View.OnClickListener clickListener = new AlbumClickListener(this);
    
    /**
     * Uid-keyed cache of friend profiles filled by updateProfile. AlbumClickListener reads it too.
     */
    LongSparseArray<UserProfile> profiles;

    /**
     * Uids whose profile has been requested and has neither arrived nor failed. It keeps repeated
     * binds from sending duplicate requests.
     */
    private Set<Long> requestedUserIds;

    private int photoWidth;
    
    TravelPhotoCallback presenter;

    public TravelAlbumAdapter(Context context, RecyclerView rv, boolean showAvatars) {
        super(context, rv);
        this.context = context;
        photos = new ArrayList<>();
        this.showAvatars = showAvatars;
        profiles = new LongSparseArray<>();
        requestedUserIds = new HashSet<>();
        // Half of what is left after 30dp is taken from the screen's short side. For example, with
        // a 1080px short side and 30dp at 3x density (90px), the result is (1080 - 90) / 2 =
        // 495px.
        photoWidth = (ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(context, 30.0F)) / 2;
    }

    @Override
    public int getDataCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the root layout params, which
        // the next lines resize.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_travel_album, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // Adjust item size
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The cell width and the photo height both get photoWidth, so the photo is square.
        params.width = photoWidth;
        holder.itemView.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = holder.getView(R.id.img_item_travel_album_photo).getLayoutParams();
        params1.height = photoWidth;
        holder.getView(R.id.img_item_travel_album_photo).setLayoutParams(params1);
        return holder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        if(position < 0 || position >= photos.size()) {
            return;
        }
        TravelPhotoData photoData = photos.get(position);
        if(photoData == null) {
            return;
        }
        // The tag is what AlbumClickListener reads to know which photo was tapped.
        holder.itemView.setTag(photoData);
        SogameDraweeView draweeView = holder.getViewOfType(R.id.img_item_travel_album_photo, SogameDraweeView.class);
        ImageConfig config = new ImageConfig();
        config.cornerRadiusTopRight = itemSize;
        config.cornerRadiusTopLeft = itemSize;
        config.overlayScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        // Animated images are decoded as a static frame.
        config.decodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(true).build();
        // The photo URL is passed to the image worker through the localPath field.
        config.localPath = photoData.photoUrl;
        FrescoImageWorker.bindImage(config, draweeView);
        if(showAvatars) {
            holder.getViewOfType(R.id.img_item_travel_album_avatar_myself, SogameDraweeView.class).setSmallImage(AccountHelper.getAvatarUrl());
            // The friend avatar is set only once that profile is cached. Until then the view is
            // cleared.
            if(requestProfileIfMissing(photoData.friendUid)) {
                holder.getViewOfType(R.id.img_item_travel_album_avatar_friend, SogameDraweeView.class).setSmallImage(profiles.get(photoData.friendUid).getAvatar());
            } else {
                holder.getViewOfType(R.id.img_item_travel_album_avatar_friend, SogameDraweeView.class).setSmallImage((String) null);
            }
            holder.getView(R.id.img_item_travel_album_avatar_myself).setVisibility(View.VISIBLE);
            holder.getView(R.id.img_item_travel_album_avatar_friend).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_item_travel_album_avatar_myself).setVisibility(View.GONE);
            holder.getView(R.id.img_item_travel_album_avatar_friend).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(photoData.province)) {
            holder.getViewOfType(R.id.txt_item_travel_album_location, BaseTextView.class).setText(photoData.province);
        }
        holder.getViewOfType(R.id.txt_item_travel_album_date, 
                             BaseTextView.class).setText(AppUtils.formatSlashDate(photoData.photoTime));
        // The listener is set on every bind, including when the avatars are hidden.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
        // No need of header view.
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
        // no need of footer view.
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        // No need of empty view.
    }

    /**
     * Replaces all photos. Unlike appendPhotos, a null argument here throws from addAll.
     */
    public void setPhotos(List<TravelPhotoData> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. Otherwise it reports a range insert starting at the old
     * size. For example, 10 existing photos plus 5 new ones notify positions 10 to 14.
     */
    public void appendPhotos(List<TravelPhotoData> photos) {
        if(photos != null && photos.size() > 0) {
            int size = this.photos.size();
            this.photos.addAll(photos);
            notifyItemRangeInserted(size, photos.size());
        }
    }

    /**
     * A profile is stored under its own getUid(), not the uid argument. The full redraw lets every
     * cell for that friend pick up the avatar.
     */
    public void updateProfile(long uid, UserProfile profile) {
        if(profile != null) {
            profiles.put(profile.getUid(), profile);
            notifyDataSetChanged();
        } else if(requestedUserIds.contains(uid)) {
            requestedUserIds.remove(uid);
        }
    }

    private boolean requestProfileIfMissing(long uid) {
        UserProfile profile = profiles.get(uid);
        boolean flag = true;
        if(profile == null) {
            flag = false;
            // Without a presenter nothing is requested and the uid is not marked, so a later bind
            // can still request once a presenter is set.
            if(presenter != null && !requestedUserIds.contains(uid)) {
                requestedUserIds.add(uid);
                presenter.onReqProfile(uid);
            }
        }
        return flag;
    }

    public void setPresenter(TravelPhotoCallback callback) {
        this.presenter = callback;
    }

    /**
     * Removes only the first photo with a matching id. Stopping right after the removal is needed,
     * because continuing the for-each after changing the list would throw
     * ConcurrentModificationException.
     */
    public void removePhoto(long photoId) {
        for(TravelPhotoData photo : photos) {
            if(photo != null && photo.photoId == photoId) {
                photos.remove(photo);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getDataItemViewType(int position) {
        // All data cells share one view type.
        return 0;
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder itemViewHolder) {
    }
}
