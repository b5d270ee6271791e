/*
 * Loads a user's avatar into this view at one of six image sizes, looked up by uid. Each load
 * method records the uid and a size code on the view, then queues a ProfileLoader on the long-task
 * pool. The loader reads the local profile cache and posts a ProfileApplier to the main handler on
 * a hit; on a miss it asks ProfileManager, with this view as the listener, so the result comes
 * back through onProfileLoaded. Both runnables hold the view weakly and drop any profile whose uid
 * no longer matches the view's current uid, so a reused view ignores results for an earlier user.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.ProfileListener;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.lang.ref.WeakReference;

import com.kwai.chat.components.clogic.base.AppContext;
import app.core.ThreadPoolManager;

public class AvatarDraweeView extends SogameDraweeView implements ProfileListener {

    /**
     * Uid of the most recent load request; the loader, the applier and onProfileLoaded all compare
     * against it to discard results for an earlier uid.
     */
    private long userId;
    /**
     * Size code read by ProfileApplier when it runs, not when the load began, so the latest load
     * call decides the size; 5 is the initial value and maps to setBigImage.
     */
    private int sizeType = 5;

    public AvatarDraweeView(Context context) {
        super(context);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public AvatarDraweeView(Context context, GenericDraweeHierarchy draweeHierarchy) {
        super(context, draweeHierarchy);
    }

    /**
     * Every load method sets both the uid and the size code before loadAvatar, because the loader
     * and applier read both fields back from the view later.
     */
    public void loadDefaultAvatar(long uid) {
        this.userId = uid;
        sizeType = 5;
        loadAvatar();
    }

    public void loadSmallAvatar(long uid) {
        this.userId = uid;
        sizeType = 1;
        loadAvatar();
    }

    public void loadMediumAvatar(long uid) {
        this.userId = uid;
        sizeType = 2;
        loadAvatar();
    }

    public void loadLargeAvatar(long uid) {
        this.userId = uid;
        sizeType = 3;
        loadAvatar();
    }

    public void loadXLargeAvatar(long uid) {
        this.userId = uid;
        sizeType = 4;
        loadAvatar();
    }

    public void loadThumbAvatar(long uid) {
        this.userId = uid;
        sizeType = 0;
        loadAvatar();
    }

    /**
     * load image
     */
    private void loadAvatar() {
        // Runs off the main thread; the loader captures the uid now but re-checks it against the
        // view when it actually runs.
        ThreadPoolManager.executeLong(new ProfileLoader(userId, this));
    }

    @Override
    public void onProfileLoaded(UserProfile profile) {
        // Callbacks for any other uid are ignored; a match is posted to the main handler so the
        // image is set there.
        if (profile.getUid() == this.userId) {
            AppContext.getMainHandler().post(new ProfileApplier(this, profile));
        }
    }

    @Override
    public long getUid() {
        return userId;
    }

    static class ProfileLoader implements Runnable {

        private long userId;
        /**
         * Weak so a queued task does not keep the view from being garbage collected; a cleared
         * reference just ends the task.
         */
        private WeakReference<AvatarDraweeView> viewRef;

        public ProfileLoader(long userId, AvatarDraweeView view) {
            this.userId = userId;
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef == null) {
                return;
            }
            AvatarDraweeView view = viewRef.get();
            if (view == null) {
                return;
            }
            // A newer load call changed the view's uid while this task waited, so this request is
            // stale and is dropped.
            if (userId != view.getUid()) {
                return;
            }

            //从缓存读取数据
            UserProfile profile = RelationUtils.getLocalProfileData(userId);
            if (profile != null) {
                AppContext.getMainHandler().post(new ProfileApplier(view, profile));
            } else {
                // Cache miss: the view itself is passed as the listener, so the fetched profile
                // returns through onProfileLoaded.
                ProfileManager.getInstance().requestProfile(view);
            }
        }
    }

    static class ProfileApplier implements Runnable {

        private WeakReference<AvatarDraweeView> viewRef;
        private UserProfile profile;

        public ProfileApplier(AvatarDraweeView view, UserProfile profile) {
            this.viewRef = new WeakReference<>(view);
            this.profile = profile;
        }

        @Override
        public void run() {
            if (viewRef == null || profile == null) {
                return;
            }
            AvatarDraweeView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Checked again on the main thread because the view's uid can change between posting
            // and running.
            if (profile.getUid() != view.getUid()) {
                return;
            }

            // Size codes map to setters as 0 default, 1 small, 2 middle, 3 tiny, 4 origin, 5 big;
            // any other value sets no image.
            switch (view.sizeType) {
                case 0:
                    view.setDefaultImage(profile.getAvatar());
                    break;
                case 1:
                    view.setSmallImage(profile.getAvatar());
                    break;
                case 2:
                    view.setMiddleImage(profile.getAvatar());
                    break;
                case 3:
                    view.setTinyImage(profile.getAvatar());
                    break;
                case 4:
                    view.setOriginImage(profile.getAvatar());
                    break;
                case 5:
                    view.setBigImage(profile.getAvatar());
                    break;
            }
        }
    }
}
