/*
 * Shows a user's nickname and, for VIP users, a VIP text color plus a diamond badge on the right
 * that can open the VIP center. loadProfile records the uid and looks the profile up on a
 * background pool: a stored profile is posted straight to the main thread, otherwise the view
 * registers with ProfileManager and onProfileLoaded posts the result later. Both paths end in
 * ProfileUpdateTask, which sets the nickname and then applies or clears the VIP style. setVipStyle
 * and setPayFrom only store values that applyVipStyle reads, so they have to be set before it runs
 * to take effect.
 */
package com.kwai.sogame.combus.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.ProfileListener;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.autofit.AutofitTextView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;

import java.lang.ref.WeakReference;

/**
 * 昵称TextView封装，支持 vip 展示效果。
 */
public class NicknameTextView extends AutofitTextView implements ProfileListener{
    /**
     * The uid this view currently waits for; every task and callback compares against it, so
     * results for an earlier uid, as when the view is reused for another user, are dropped.
     */
    private long uid;
    /**
     * Captured after the superclass constructor has applied XML attributes, so resetStyle can
     * restore them after the VIP color.
     */
    private ColorStateList originalTextColors;
    private final int defaultLevel = 2;
    private boolean isVip = false;
    private int vipLevel = 1;
    private boolean vipClickable = false;
    /**
     * Set only by applyVipStyle when vipClickable is true and cleared by resetStyle; while null,
     * badge taps fall through to normal touch handling.
     */
    private VipClickListener vipClickListener = null;
    private int payFrom;

    public NicknameTextView(Context context) {
        super(context);
        initNickname();
    }

    public NicknameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNickname();
    }

    public NicknameTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNickname();
    }

    private void initNickname() {
        setIncludeFontPadding(false);
        setAutofitEnabled(false);
        originalTextColors = getTextColors();
    }

    /**
     * 动态决定是否开启文字自动缩放
     */
    public void setAutofitEnabled(boolean enabled) {
        setSizeToFit(enabled);
    }

    /**
     * 加载该用户的relationProfile
     */
    public void loadProfile(long uid) {
        this.uid = uid;
        // The task holds the view weakly, so a pending lookup does not keep a detached view alive.
        ThreadPools.executeLong(new LoadProfileTask(this.uid, this));
    }

    /**
     * 处理右侧 vip 等级标志的点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Index 2 of the compound drawables is the right-hand one, where applyVipStyle
                // places the badge.
                Drawable drawable = getCompoundDrawables()[2];
                if (vipClickListener != null) {
                    // The hit area is the rightmost strip as wide as the badge, measured from the
                    // full view width; for example a 300 px view with a 48 px badge reacts to
                    // releases at x of 252 or more.
                    if (drawable != null&& (event.getX()>= (getWidth() -drawable.getBounds().width()))){
                        vipClickListener.onVipClick();
                        // Returning true here keeps the regular click handling from also running
                        // for a badge tap.
                        return true;
                    }
                }
        }

        return super.onTouchEvent(event);
    }

    public interface VipClickListener {
        void onVipClick();
    }

    public void setVipStyle(boolean isVip, int vipLevel, boolean vipClickable) {
        this.isVip = isVip;
        this.vipLevel = vipLevel;
        this.vipClickable = vipClickable;
    }

    public void setPayFrom(int payFrom){
        this.payFrom = payFrom;
    }
    /**
     * 应用会员效果：字体颜色、右边的等级标志，可点击时设置点击事件
     */
    public void applyVipStyle() {
        // Level 1 shows no badge; 2 uses the grey diamond at 24dp, 3 to 5 the colored diamond at
        // 16, 20 and 24dp, and any other value gets the colored diamond with a size of 0.
        Drawable rightBound = null;
        int bound = 0;
        //会员字体颜色
        if (isVip) {
            setTextColor(getContext().getResources().getColor(R.color.functioncolor_vip));
        }

        //等级
        if (vipLevel == 1) {
            //普通用户不显示等级
        } else if (vipLevel == 2) {
            rightBound = getResources().getDrawable(R.drawable.vip_diamond_grey);
            bound = DisplayUtils.dip2px(getContext(), 24.0F);
        } else {
            rightBound = getResources().getDrawable(R.drawable.vip_diamond);
            if (vipLevel == 3) {
                bound = DisplayUtils.dip2px(getContext(), 16.0F);
            } else if (vipLevel == 4) {
                bound = DisplayUtils.dip2px(getContext(), 20.0F);
            } else if (vipLevel == 5) {
                bound = DisplayUtils.dip2px(getContext(), 24.0F);
            }
        }

        if (rightBound != null) {
            // setCompoundDrawables draws the drawable at exactly these bounds rather than its
            // intrinsic size, so they must be set first.
            rightBound.setBounds(0, 0, bound, bound);
            setCompoundDrawables(null, null, rightBound, null);
        }

        //可点击时，点击等级标志打开会员页
        if (vipClickable) {
            setClickable(true);
            // The listener reads payFrom at tap time, so a later setPayFrom still changes the
            // source passed on. It looks for an Activity in the context itself or one wrapper
            // level down; if neither is an Activity, the tap is consumed without opening anything.
            vipClickListener = () -> {
                Context context = getContext();
                if (context instanceof Activity) {
                    launchVipCenter(context,payFrom);
                } else if (context instanceof ContextWrapper) {
                    Context previous = ((ContextWrapper) context).getBaseContext();
                    if (previous instanceof Activity) {
                        launchVipCenter(previous,payFrom);
                    }
                }
            };
        }
    }

    private void launchVipCenter(Context context,int from) {
        SogameWebViewActivity.start(context, context.getString(R.string.vip_title), VipCenterUrls.getVipCenterUrl(from));
    }

    public void resetStyle() {
        setTextColor(originalTextColors); //还原字体颜色
        setCompoundDrawables(null, null, null, null); //可能有右侧的等级显示
        vipClickListener = null; //点击事件
    }

    /**
     * ProfileListener 回调，刷新昵称与会员样式
     */
    @Override
    public void onProfileLoaded(UserProfile profile) {
        // Profiles for other users reaching this listener are ignored; posting keeps the text
        // change on the main thread whatever thread delivers the callback.
        if (profile.getUid() == uid) {
            AppContext.getMainHandler().post(new ProfileUpdateTask(this, profile));
        }
    }

    @Override
    public long getUid() {
        return uid;
    }

    /**
     * 在主线程用用户信息刷新昵称。
     */
    static class ProfileUpdateTask implements Runnable {
        private WeakReference<NicknameTextView> viewRef;
        private UserProfile profile;

        public ProfileUpdateTask(NicknameTextView view, UserProfile profile) {
            viewRef = new WeakReference<>(view);
            this.profile = profile;
        }

        @Override
        public void run() {
            if (null == viewRef || null == profile) {
                return;
            }

            NicknameTextView view = viewRef.get();
            // The uid is checked again at run time because the view may have been rebound to
            // another user between posting and running.
            if (null == view || profile.getUid() != view.uid) {
                return;
            }

            view.setText(profile.getNickname());

            // Without a valid account type the view goes back to its original color with no badge
            // and no badge click.
            if (profile.hasValidAccountType()) {
                view.applyVipStyle();
            } else {
                view.resetStyle();
            }
        }
    }

    static class LoadProfileTask implements Runnable {
        private WeakReference<NicknameTextView> viewRef;
        private long uid;

        public LoadProfileTask(long uid, NicknameTextView view) {
            this.uid = uid;
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (null == viewRef) {
                return;
            }

            NicknameTextView view = viewRef.get();
            if (null == view || uid != view.uid) {
                return;
            }

            // A stored copy avoids a request; with none, the view itself is passed as the
            // ProfileListener, so the answer arrives through onProfileLoaded.
            UserProfile profile = RelationUtils.getStoredProfileData(uid);
            if (null != profile) { //可直接拿到 userprofile
                AppContext.getMainHandler().post(new ProfileUpdateTask(view, profile));
            } else {
                ProfileManager.getInstance().requestProfile(view);
            }
        }
    }
}
