/*
 * Renders one post in a feed list as a ConstraintLayout, with subclasses supplying the attachment
 * area. setScene must run first: it inflates the main or profile layout, finds the shared child
 * views and inflates the comment bar. bind then fills the text, failure state, distance or city,
 * topic and like controls through updateContent, then the scene-specific header, like list or
 * friend hint, then the attachments. Taps go through onClick to profiles, categories, chat, the
 * popup menu and the FeedOperatePresenter, whose results come back through the FeedShareView
 * callbacks. While attached, the view listens for ProfileCacheEvent so the header refreshes once a
 * missing publisher profile has loaded.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.textview.ExpandableTextView;
import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.CopyPopupMenu;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.ChatRoomUtils;
import com.kwai.sogame.subbus.feed.FeedCategoryActivity;
import com.kwai.sogame.subbus.feed.FeedController;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.enums.FeedTypeEnum;
import com.kwai.sogame.subbus.feed.FeedLogControl;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedShareView;
import com.kwai.sogame.subbus.feed.utils.FeedDialogUtils;
import com.kwai.sogame.subbus.game.ui.GameRankLevelTitleView;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonFeedView extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener, FeedShareView {
    /**
     * Converted from 12dp to pixels once, when the class loads, using the application context.
     * setScene applies it as the view's top padding for every scene.
     */
    protected static final int topPadding = DisplayUtils.dip2px(AppContext.getContext(), 12f); //内部的顶部间距
    /**
     * item中的按钮事件回调
     */
    public interface OnFeedActionListener {
        /**
         * An attachment of item was tapped; the second value is that attachment's index.
         */
        void onItemAction(FeedItem item, int action);
    }

    /**
     * The post currently bound. It stays null until the first bind with a non-null item, and
     * onClick and logFeedClick do nothing while it is null.
     */
    protected FeedItem feedItem;
    /**
     * Set by setScene. It chooses both the inflated layout and which bind branch runs.
     */
    int scene;
    /**
     * The list position passed to bind. A value of -1 turns off click statistics in logFeedClick.
     */
    protected int position;
    private boolean showDistance;
    protected OnFeedActionListener actionListener;
    protected FeedOperatePresenter presenter;
    /**
     * When true, avatar, nickname, city and topic taps are ignored and the comment bar is hidden.
     * The operation menu still opens and receives this flag.
     */
    private boolean readOnly;

    protected SogameDraweeView avatarView;
    protected BaseTextView chatRoomLabel; // tv_chat_room_label
    protected BaseTextView dateView;
    protected BaseTextView timeView;
    protected BaseImageView genderIcon;
    protected NicknameTextView nicknameView;
    protected SogameDraweeView gloryMedalView;
    protected GameRankLevelTitleView titleView;
    protected ExpandableTextView contentView;
    protected BaseImageView operationButton;
    protected BaseTextView cityView;
    protected BaseTextView topicView;
    protected BaseTextView timeLikeView;
    protected BaseImageView moreButton;

    protected FeedLikeUserView likeUserView;
    protected ViewStub friendStub;
    protected ViewStub likeStub;
    protected ViewStub commentStub;
    protected ViewStub failStub;
    protected ViewStub attachmentStub;
    protected View failView; // stub_fail
    protected View friendView;
    protected View commentPlanView;
    protected View attachmentView;
    protected BaseImageView likeButton;
    protected BaseImageView commentButton;
    protected BaseImageView shareButton;

    /**
     * The most recent popup opened from moreButton. A comment tap dismisses it before opening the
     * chat screen.
     */
    private PopupWindow popupWindow;

    public CommonFeedView(Context context) {
        super(context);
        init();
    }

    public CommonFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Every constructor ends here. The presenter gets this view as its callback target, and the
     * layout params fill the parent's width while wrapping the content's height.
     */
    private void init() {
        presenter = new FeedOperatePresenter(this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The comment bar stub can be inflated only once, so the null check guards repeat calls.
     * bindPopupButtons then points the like, comment and share fields at this bar's buttons.
     */
    protected void inflateCommentPlan() {
        if (commentPlanView == null) {
            commentStub.setLayoutResource(R.layout.view_feed_comment_plan_b);
            commentPlanView = commentStub.inflate();
            bindPopupButtons(commentPlanView);
        }
    }

    /**
     * Must be called once, before bind. The views found here are dereferenced without null checks
     * in bind and updateContent. Any scene not listed inflates no layout.
     */
    public void setScene(int scene) {
        if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
            Logger.info("BaseFeedView", "setScene:" + scene);
        }
        this.scene = scene;

        switch (scene) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
                // Scenes 1, 4, 5, 6, 8, 9, 10 and 3 share the main layout with avatar, nickname
                // and chat room label. Only the main layout binds avatarView, which later code
                // uses to tell the two layouts apart.
                inflate(getContext(), R.layout.list_item_feed_main, this);
                bindAvatar();
                bindProfileViews();
                chatRoomLabel = findViewById(R.id.tv_chat_room_label);
                break;
            case 2:
            case 7:
                // Scenes 2 and 7 use the profile layout. It shows a date and a time in place of
                // the publisher header.
                inflate(getContext(), R.layout.list_item_feed_profile, this);
                dateView = findViewById(R.id.tv_date);
                timeView = findViewById(R.id.tv_time);
                break;
            case 3:
                inflate(getContext(), R.layout.list_item_feed_main, this);
                bindAvatar();
                bindProfileViews();
                chatRoomLabel = findViewById(R.id.tv_chat_room_label);
                break;
            default:
                break;
        }
        setPaddingRelative(0, topPadding, 0, 0);
        contentView = (ExpandableTextView) findViewById(R.id.tv_content);
        operationButton = findViewById(R.id.iv_operation);
        cityView = findViewById(R.id.tv_city);
        topicView = findViewById(R.id.tv_topic);
        timeLikeView = findViewById(R.id.tv_time_like);

        attachmentStub = findViewById(R.id.stub_attachment);
        friendStub = findViewById(R.id.stub_friend);
        likeStub = findViewById(R.id.stub_like);
        commentStub = findViewById(R.id.stub_comment);
        failStub = findViewById(R.id.stub_fail);

        // getAttachmentLayoutRes returning -1 means the subclass has no attachment area, so the
        // stub stays uninflated and bindAttachmentView is not called.
        if (attachmentView == null && getAttachmentLayoutRes() != -1) {
            attachmentStub.setLayoutResource(getAttachmentLayoutRes());
            attachmentView = attachmentStub.inflate();
        }

        if (attachmentView != null) {
            bindAttachmentView(attachmentView);
        }

        operationButton.setOnClickListener(this);
        cityView.setOnClickListener(this);
        topicView.setOnClickListener(this);
        contentView.setOnLongClickListener(this);
        // Inflating the comment bar here means the like, comment and share fields exist before the
        // first bind. Until bind supplies an item, bindPopupButtons leaves their images and
        // visibility at the layout defaults.
        inflateCommentPlan();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * The null check makes this idempotent, so the click listener is attached only once.
     */
    private void bindAvatar() {
        if (avatarView == null) {
            avatarView = (SogameDraweeView) findViewById(R.id.img_avatar);
            avatarView.setOnClickListener(this);
        }
    }

    /**
     * Finds the nickname, gender, title and medal views together. updateUserInfo assumes that when
     * nicknameView is non-null, the other three are too.
     */
    private void bindProfileViews() {
        if (nicknameView == null) {
            nicknameView = findViewById(R.id.tv_nick);
            nicknameView.getPaint().setFakeBoldText(true);
            genderIcon = findViewById(R.id.iv_gender);
            titleView = findViewById(R.id.tv_title);
            gloryMedalView = findViewById(R.id.sdv_glory_medal);
            nicknameView.setOnClickListener(this);
        }
    }

    /**
     * @param position 位置信息
     * @param showDistance 是否显示距离信息
     */
    public void bind(FeedItem item, int position, boolean showDistance) {
        // A null item leaves every field and view as it was.
        if (item == null) {
            return;
        }
        this.position = position;
        this.showDistance = showDistance;
        feedItem = item;
        // Shared content is refreshed before the scene-specific parts. It may return early for a
        // failed post, but the scene branch below still runs.
        updateContent(item, showDistance);

        switch (scene) {
            case 1:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
                bindMain(item);
                break;
            case 3:
                bindMain(item);
                updateFriendHint(item);
                break;
            // Scene 4 does not call bindMain, so the chat room label is left untouched.
            // updateLikeArea still fills the time text and the user info.
            case 4:
                updateLikeArea(item);
                break;
            case 2:
                bindProfile(item);
                break;
            case 7:
                bindProfileHeader(item);
                break;
            default:
                break;
        }

        // Subclasses are only asked to bind attachments when the list is non-empty.
        if (item.attachments != null && !item.attachments.isEmpty()) {
            bindAttachments(item.attachments);
        }
    }

    /**
     * 绑定 {@link FeedItem#attachments}
     */
    protected abstract void bindAttachments(List<Attachment> attachments);

    /**
     * 区分不同的附件类型
     */
    protected abstract int getAttachmentLayoutRes();

    protected abstract void bindAttachmentView(View view);

    /**
     * The base class returns null; subclasses can override it to describe how an attachment is
     * laid out.
     */
    public Tuples.Quad<Integer, Integer, Integer, Integer> getAttachmentBinding(Attachment attachment) {
        return null;
    }

    /**
     * The base class always reports view type 0.
     */
    public int getViewType() {
        return 0;
    }

    /**
     * 真正刷新数据
     */
    protected void updateContent(FeedItem item, boolean showDistance) {
        // Unknown feed types show a fixed placeholder string whatever their text. Known types with
        // empty text hide the content view.
        if (FeedTypeEnum.isUnknownType(item.feedType)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(getContext().getResources().getString(R.string.feed_unknown_type));
        } else if (TextUtils.isEmpty(item.text)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(item.text);
        }
        // 发送超时15分钟,判定为失败
        if (item.scene == 2 && System.currentTimeMillis() - item.createTime > 15 * 60 * 1000) {
            // A post in scene 2 counts as failed once more than 900,000 ms have passed since
            // createTime. For example, 16 minutes is 960,000 ms, so the post fails. Its fail view
            // becomes tappable for republishing, the other controls are hidden, and the method
            // returns before location, topic and likes are filled.
            if (failView == null) {
                failView = failStub.inflate();
            }
            failView.setVisibility(View.VISIBLE);
            failView.setOnClickListener(this);
            if (cityView != null) {
                cityView.setVisibility(View.GONE);
            }
            if (topicView != null) {
                topicView.setVisibility(View.GONE);
            }
            if (likeButton != null) {
                likeButton.setVisibility(View.GONE);
            }
            if (commentButton != null) {
                commentButton.setVisibility(View.GONE);
            }
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
            if (timeLikeView!= null) {
                timeLikeView.setVisibility(View.GONE);
            }
            if (moreButton != null) {
                moreButton.setVisibility(View.GONE);
            }
            if (likeUserView != null) {
                likeUserView.setVisibility(View.GONE);
            }
            return;
        } else {
            // For a post that has not failed, a fail view left over from an earlier bind is hidden
            // again.
            if (failView != null) {
                failView.setVisibility(View.GONE);
            }
        }
        // Distance in the unit used by AppUtils.calculateDistance, from the best known current
        // location. The range 0 to 5 inclusive, together with showDistance, selects the distance
        // text. For example, 3.2 shows as a distance, while 7.5 or a negative value falls back to
        // the city name, and then to hiding the view.
        double distance = AppUtils.calculateDistance(currentLocation(), item.geoLocation);
        if (distance >= 0.0 && distance <= 5.0 && showDistance) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(getResources().getString(R.string.feed_distance, FeedDialogUtils.getDecimalFormat().format(distance)));
        } else if (item.city != null && !TextUtils.isEmpty(item.city.cityName)) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(item.city.cityName);
        } else {
            cityView.setVisibility(View.GONE);
        }
        if (item.topic != null && !TextUtils.isEmpty(item.topic.topicName)) {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(item.topic.topicName);
        } else {
            topicView.setVisibility(View.GONE);
        }
        // These buttons may belong to the inline comment bar or to the latest popup, because
        // bindPopupButtons reassigns the fields. Visibility is restored here because the failure
        // branch hides them.
        if (likeButton != null) {
            likeButton.setVisibility(VISIBLE);
            likeButton.setImageResource(feedItem.liked ? R.drawable.feed_icon_b_like_selected : R.drawable.feed_icon_b_like_normal);
        }
        if (commentButton != null) {
            // Users cannot comment on their own posts, so the comment button is hidden when the
            // publisher is the signed-in account.
            commentButton.setVisibility(AccountManager.getInstance().isUserId(feedItem.publishUser) ? View.GONE : View.VISIBLE);
        }
        if (shareButton != null) {
            shareButton.setVisibility(VISIBLE);
        }
        if (timeLikeView != null) {
            timeLikeView.setVisibility(VISIBLE);
        }
        if (moreButton != null) {
            moreButton.setVisibility(VISIBLE);
        }
        if (likeUserView != null) {
            likeUserView.setVisibility(VISIBLE);
        }
        if (commentStub != null) {
            // After inflation, a ViewStub forwards setVisibility to the view it inflated. This
            // shows or hides the whole comment bar depending on readOnly.
            commentStub.setVisibility(readOnly ? GONE : VISIBLE);
        }
    }

    /**
     * Uses, in this order, the location manager's last fix, then the location info saved as JSON
     * in preferences, then an empty GeoLocation.
     */
    private GeoLocation currentLocation() {
        if (LocationManager2.getInstance().getLastLocation() != null) {
            return new GeoLocation(LocationManager2.getInstance().getLastLocation());
        } else if (!TextUtils.isEmpty(PrefsHelper.getString2("KEY_ADDRESS_INFO", null))){
            return new GeoLocation(GsonUtils.fromJson(PrefsHelper.getString2("KEY_ADDRESS_INFO", null), LocationInfo.class));
        } else {
            return new GeoLocation();
        }
    }

    /**
     * 更新点赞item数据
     */
    protected void updateLikeArea(FeedItem item) {
        // Used by scene 4 in place of bindMain. It fills the time and like text and the header,
        // then shows the like detail list when the post has likes or the user liked it.
        if (item == null) {
            return;
        }
        updateLikeCountText(item);
        updateUserInfo(item);

        if (item.liked || item.likeCount > 0) {
            // bindProfile inflates the same likeStub with a different layout. Because a stub
            // inflates only once, whichever method runs first on this view fixes which like layout
            // it uses.
            if (likeUserView == null) {
                likeStub.setLayoutResource(R.layout.view_feed_like_detail);
                likeUserView = (FeedLikeUserView) likeStub.inflate();
            }
            likeUserView.setVisibility(View.VISIBLE);
            likeUserView.setLikeIconVisible(item.liked);
            // The like list receives the scene, count, user list and feed id, so it can render and
            // open details for this post.
            likeUserView.bindUsers(scene, item.likeCount, item.likeUsers, item.feedId);
        } else {
            if (likeUserView != null) {
                likeUserView.setVisibility(View.GONE);
            }
        }
    }

    protected void bindProfile(FeedItem item) {
        if (item == null) {
            return;
        }
        if (dateView != null) {
            dateView.setText(formatDate(item.createTime));
            dateView.getPaint().setFakeBoldText(true);
            timeView.setText(formatTime(item.createTime));
        }
        updateLikeCountProfile(item);
        if (item.liked || item.likeCount > 0) {
            if (likeUserView == null) {
                likeStub.setLayoutResource(R.layout.view_feed_like_profile);
                likeUserView = (FeedLikeUserView) likeStub.inflate();
            }
            likeUserView.setVisibility(View.VISIBLE);
            likeUserView.setLikeIconVisible(item.liked);
            likeUserView.bindUsers(scene, item.likeCount, item.likeUsers, item.feedId);
        } else {
            if (likeUserView != null) {
                likeUserView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the relative publish time and the formatted like count into one string for
     * timeLikeView.
     */
    private void updateLikeCountText(FeedItem item) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.getFeedTimeText(getContext(), item.createTime));
        sb.append(getResources().getString(R.string.feed_like_count, item.likeCount));
        timeLikeView.setText(sb.toString());
    }

    private void updateLikeCountProfile(FeedItem item) {
        String text = getResources().getString(R.string.feed_like_count_profile, item.likeCount);
        timeLikeView.setText("" + text);
    }

    /**
     * Scene 7 shows only the date, time and like count. Unlike bindProfile, it shows no like user
     * list.
     */
    protected void bindProfileHeader(FeedItem item) {
        if (item == null) {
            return;
        }
        if (dateView != null) {
            dateView.setText(formatDate(item.createTime));
            dateView.getPaint().setFakeBoldText(true);
            timeView.setText(formatTime(item.createTime));
        }
        updateLikeCountProfile(item);
    }

    /**
     * Used by the main-layout scenes. The chat room label step needs chatRoomLabel and avatarView,
     * which exist only after the main layout is inflated.
     */
    protected void bindMain(FeedItem item) {
        if (item == null) {
            return;
        }
        updateLikeCountText(item);
        updateUserInfo(item);
        updateChatRoomLabel(item);
    }

    /**
     * In the scenes that FeedSceneEnum marks as first or third, a publisher with a non-empty chat
     * room gets a label and a ring around the avatar. Otherwise the background resource 0 clears
     * any ring left from a previously bound post.
     */
    private void updateChatRoomLabel(FeedItem item) {
        if ((FeedSceneEnum.isFirstScene(scene) || FeedSceneEnum.isThirdScene(scene)) && !TextUtils.isEmpty(ChatRoomUtils.getUserChatRoom(item.publishUser))) {
            chatRoomLabel.setVisibility(VISIBLE);
            avatarView.setBackgroundResource(R.drawable.ff6a54_white_circle_ring);
        } else {
            avatarView.setBackgroundResource(0);
            chatRoomLabel.setVisibility(GONE);
        }
    }

    /**
     * A cached profile with a uid of 0 or more fills avatar, nickname style, gender, rank title
     * and medal. Otherwise a placeholder shows the raw publisher id, and scenes 4 and 8 request
     * the profile. The ProfileCacheEvent handler then calls this method again.
     */
    protected void updateUserInfo(FeedItem item) {
        ProfileCore core = ProfileManager.getInstance().getProfile(item.publishUser);
        if (core != null && core.getUid() >= 0) {

            if (avatarView != null) {
                avatarView.setSmallImage(RelationUtils.getDisplayName(core));
            }
            if (nicknameView != null) {
                nicknameView.setText(RelationUtils.getDisplayNickname(core));
                nicknameView.setVipStyle(true, 4, true);
                nicknameView.setPayFrom(2);
                if(core.isValidAccountType()) {
                    nicknameView.applyVipStyle();
                } else {
                    nicknameView.resetStyle();
                }
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageDrawable(getResources().getDrawable(GenderTypeEnum.isMale(core.getGender()) ? R.drawable.maleicon : R.drawable.femaleicon));
                // The title appears only when the profile has one and the global config enables
                // it. The nickname then narrows from 200dp to 90dp so both fit on one line.
                if (core.getUserTitle() != null && GlobalConfig.isRankTitleShownInFeed()) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setLevel(core.getUserTitle().type);
                    titleView.setText(core.getUserTitle().name);
                    titleView.setMaxWidth(460);
                    titleView.setMaxLines(1);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    nicknameView.setMaxWidth(DisplayUtils.dip2px(getContext(), 90f));
                } else {
                    titleView.setVisibility(View.GONE);
                    nicknameView.setMaxWidth(DisplayUtils.dip2px(getContext(), 200f));
                }
            }
            if (gloryMedalView != null) {
                if (!TextUtils.isEmpty(core.getAvatarFrame())) {
                    gloryMedalView.setVisibility(View.VISIBLE);
                    gloryMedalView.setBigImage(core.getAvatarFrame());
                } else {
                    gloryMedalView.setVisibility(View.GONE);
                }
            }
        } else {
            if (avatarView != null) {
                avatarView.setSmallImage("");
            }
            if (nicknameView != null) {
                nicknameView.setText(feedItem.publishUser + "");
                genderIcon.setVisibility(View.GONE);
                gloryMedalView.setVisibility(View.GONE);
            }
            // Only scenes 4 and 8 trigger a profile request here, keyed by the string passed to
            // loadProfiles. Other scenes keep the placeholder until an event or a re-attach
            // refreshes them.
            if (scene == 4 || scene == 8) {
                List<Long> list = new ArrayList<>();
                list.add(feedItem.publishUser);
                ProfileManager.getInstance().loadProfiles(list, "req_key_detail_publish_user");
            }
        }
    }

    /**
     * With no relative day name, the text comes from the month string resource, taking the day
     * padded to two digits and the 1-based month. For example, March 5 gives "05" and "3". The
     * first two characters are drawn at double size. A relative name is enlarged over its whole
     * length.
     */
    private SpannableString formatDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        String relative = AppUtils.getRelativeDayName(timestamp);
        SpannableString dateStr;
        if (TextUtils.isEmpty(relative)) {
            String date = getContext().getResources().getString(R.string.month, calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : "" + calendar.get(Calendar.DAY_OF_MONTH), String.valueOf(calendar.get(Calendar.MONTH) + 1));
            dateStr = new SpannableString(date);
            dateStr.setSpan(new RelativeSizeSpan(2.0f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            dateStr = new SpannableString(relative);
            dateStr.setSpan(new RelativeSizeSpan(2.0f), 0, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return dateStr;
    }

    /**
     * Formats the hour and minute on a 24-hour clock in the default time zone. A new formatter is
     * created on each call.
     */
    private String formatTime(long timestamp) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm");
        return dataFormat.format(timestamp);
    }

    public void setOnFeedActionListener(OnFeedActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps before any item is bound are ignored.
        if (feedItem == null) {
            return;
        }
        if (view == avatarView || view == nicknameView) {
            if (readOnly) {
                return;
            }
            // A publisher with a chat room takes priority over profile navigation, but only in the
            // first and third scenes. Feed audio stops before the room is joined.
            String chatRoomId = ChatRoomUtils.getUserChatRoom(feedItem.publishUser);
            if (!TextUtils.isEmpty(chatRoomId) && (FeedSceneEnum.isFirstScene(scene) || FeedSceneEnum.isThirdScene(scene))) {
                FeedController.getInstance().stopAudio();
                ChatRoomManager.getInstance().joinRoom(getContext(), chatRoomId, "7");
            } else if (AccountManager.getInstance().isUserId(feedItem.publishUser)) {
                MyProfileActivity.start(getContext());
            } else {
                UserProfileActivity.launch(getContext(), buildUserProfileParam());
            }
            logFeedClick(5);
        } else if (view == cityView) {
            if (readOnly) {
                return;
            }
            FeedCategoryActivity.startWithCategory(getContext(), 2, feedItem.city);
        } else if (view == topicView) {
            if (readOnly) {
                return;
            }
            if (feedItem.topic != null && !TextUtils.isEmpty(feedItem.topic.topicId)) {
                FeedCategoryActivity.startWithCategory(getContext(), 1, feedItem.topic);
            }
        } else if (view == operationButton) {
            // This menu opens even in read-only mode; the flag is passed to the menu instead.
            FeedDialogUtils.showFeedMenu(getContext(), presenter, feedItem, scene, readOnly);
        } else if (view == moreButton) {
            // Each tap builds a new popup, and bindPopupButtons moves the like, comment and share
            // fields onto its buttons. The empty background drawable, together with outside touch,
            // lets a tap outside the popup dismiss it.
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.popup_view_feed_comment, null, false);
            bindPopupButtons(popView);
            popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.feed_popup_animation);
            // Own posts shift the popup 95dp to the left, others 185dp; bindPopupButtons hides the
            // comment button in own posts' popups.
            if (AccountManager.getInstance().isUserId(feedItem.publishUser)) {
                popupWindow.showAsDropDown(moreButton, DisplayUtils.dip2px(getContext(), -95f), -90);
            } else {
                popupWindow.showAsDropDown(moreButton, DisplayUtils.dip2px(getContext(), -185f), -90);
            }
        } else if (view == likeButton) {
            // Rapid repeated taps are dropped, so one like request is sent per deliberate tap.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            boolean isLiked = feedItem.liked;
            if (presenter != null) {
                // Requests the opposite of the current like state. The statistics action is 7 when
                // the post was already liked and 1 otherwise.
                presenter.updateItemLike(feedItem, !isLiked, scene, getContext().hashCode(), false);
            }
            logFeedClick(isLiked ? 7 : 1);
        } else if (view == commentButton) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            ProfileCore profileCore = ProfileManager.getInstance().getProfile(feedItem.publishUser);
            ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
            chatTargetInfo.setTargetId(feedItem.publishUser);
            if (profileCore != null) {
                chatTargetInfo.setTitle(profileCore.getNickname());
            }
            chatTargetInfo.setTargetType(0);
            chatTargetInfo.setStatus(1);
            chatTargetInfo.setRoomType(8);
            // Writes the current scene into the shared item's status before the item is handed to
            // the chat screen.
            feedItem.status = scene;
            chatTargetInfo.setFeedItem(feedItem);
            ComposeMessageActivity.startComposeMessage(getContext(), chatTargetInfo);
            logFeedClick(2);
        } else if (view == shareButton) {
            presenter.shareFeed(feedItem);

            // A separate share statistic with type "2" is reported as well as the presenter's
            // share request. The share data arrives later in showShareInfo.
            HashMap<String, String> encodedParams = new HashMap<>();
            encodedParams.put("type", "2");
            StatisticsReporter.report("SHARE_BUTTON_CLICK", encodedParams);
        } else if (view == failView) {
            showRepublishDialog();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view == null) {
            return false;
        }
        CopyPopupMenu copyMenu = new CopyPopupMenu(getContext());
        copyMenu.setCopyText(getContext().getResources().getString(R.string.copy));
        copyMenu.setCopyListener(new CopyTextListener(this));
        copyMenu.showAt(view);
        return true;
    }

    /**
     * Offers republishing a failed post. Canceling does nothing, and the dialog cannot be
     * dismissed by tapping outside it.
     */
    private void showRepublishDialog() {
        MyAlertDialog.Builder commentBuilder = new MyAlertDialog.Builder(getContext());
        commentBuilder.setMessage(R.string.republish_feed_title);
        commentBuilder.setTitle(R.string.republish_feed_content);
        commentBuilder.setNegativeButton(R.string.cancel, null);
        commentBuilder.setPositiveButton(R.string.republish_feed, new ForwardConfirmListener(this));
        MyAlertDialog commentAlertDialog = commentBuilder.create();
        commentAlertDialog.setCanceledOnTouchOutside(false);
        commentAlertDialog.show();
    }

    /**
     * Shared by the inline comment bar and the popup. Each call redirects the three button fields
     * to the given view. State is applied only once an item is bound; otherwise updateContent sets
     * it later.
     */
    private void bindPopupButtons(View popView) {
        likeButton = popView.findViewById(R.id.iv_feed_like);
        commentButton = popView.findViewById(R.id.iv_feed_comment);
        shareButton = popView.findViewById(R.id.iv_feed_share);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        if (feedItem != null) {
            likeButton.setVisibility(VISIBLE);
            likeButton.setImageResource(feedItem.liked ? R.drawable.feed_icon_b_like_selected : R.drawable.feed_icon_b_like_normal);
            shareButton.setVisibility(VISIBLE);
            commentButton.setVisibility(AccountManager.getInstance().isUserId(feedItem.publishUser) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds the launch parameters for another user's profile: the previous page code, the scene
     * converted to a tag, and a Friend holding the publisher id and find-way type 26.
     */
    private UserProfileParam buildUserProfileParam() {
        UserProfileParam userProfileParam = new UserProfileParam();
        userProfileParam.setPrePage(16);
        userProfileParam.setTag(FeedSceneEnum.convertScene(scene) + "");

        Friend friend = new Friend();
        friend.setUid(feedItem.publishUser);

        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 26;
        friend.setFindWay(findWay);
        userProfileParam.setFriend(friend);
        return userProfileParam;
    }

    public ExpandableTextView getContentView() {
        return contentView;
    }

    @Override
    public void showFlags(boolean isUnFollow, boolean hasFlags) {
        // A toast is shown only when hasFlags is true; the message depends on whether this was an
        // unfollow.
        if (hasFlags) {
            if (isUnFollow) {
                AppUtils.showToast(R.string.feed_cancel_follow_success);
            } else {
                AppUtils.showToast(R.string.feed_follow_success);
            }
        }
    }

    @Override
    public void showShare(FeedItem item, boolean isShare, boolean hasShare) {
        // A like or its undoing came back: the post shown here redraws its like state and count.
        if (item != null && item == feedItem) {
            bind(item, position, showDistance);
        }
    }

    @Override
    public void showShareInfo(ThirdPartyShareInfo shareInfo) {
        // A missing share info counts as a failure. It is reported through the host activity's tip
        // or title when the host is one of the app's base activities, and by toast otherwise.
        if (shareInfo == null) {
            if (getContext() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) getContext()).showTip(R.string.draw_game_share_fail);
            } else if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).setTitleRes(R.string.draw_game_share_fail);
            } else {
                AppUtils.showToast(R.string.draw_game_share_fail);
            }
        } else {
            // The share dialog needs an Activity context; with any other context nothing is shown.
            if (getContext() instanceof Activity) {
                GameInviteDialog.showShareDialog((Activity) getContext(), shareInfo);
            }
        }
    }

    @Override
    public void showText(String text, boolean isSuccess) {
        // Only success shows the "deleted" toast; the text argument is not used.
        if (isSuccess) {
            AppUtils.showToast(R.string.deleted);
        }
    }

    /**
     * Called only for scene 3 after bindMain, so titleView's visibility already reflects the
     * current user info. Friends other than the signed-in user get the friend hint, and the
     * nickname width is re-applied to match.
     */
    public void updateFriendHint(FeedItem item) {
        if (item == null) {
            return;
        }
        if (RelationUtils.isFriendOrSelf(item.publishUser) && !AccountManager.getInstance().isUserId(item.publishUser)) {
            if (friendView == null) {
                friendView = friendStub.inflate();
            }
            friendView.setVisibility(VISIBLE);
            if (titleView.getVisibility() == View.VISIBLE) {
                nicknameView.setMaxWidth(DisplayUtils.dip2px(getContext(), 90f));
            } else {
                nicknameView.setMaxWidth(DisplayUtils.dip2px(getContext(), 200f));
            }
        } else {
             if (friendView != null) {
                 friendView.setVisibility(GONE);
             }
        }
    }

    /**
     * Position is reported 1-based, so the first row (position 0) is sent as "1". A position of -1
     * or no bound item sends nothing.
     */
    protected void logFeedClick(int action) {
        if (position != -1 && feedItem != null) {
            HashMap<String, String> encodedParams = new HashMap<>();
            encodedParams.put("from", FeedSceneEnum.convertScene(scene) + "");
            encodedParams.put("position", (position + 1) + "");
            encodedParams.put("feed_id", feedItem.feedId);
            encodedParams.put("feed_type", feedItem.feedType + "");
            encodedParams.put("publisher_id", feedItem.publishUser + "");
            encodedParams.put("feed_action", action + "");
            StatisticsReporter.report("FEED_CLICK", encodedParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
        if (feedItem != null && avatarView != null) {
            updateUserInfo(feedItem);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileCacheEvent event) {
        if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
            Logger.info("onEvent ProfileCoreAsyncRequireCompleteEvent for item");
        }
        if (feedItem == null || avatarView == null) {
            return;
        }
        if (event.profileCores!= null && event.profileCores.size() > 0) {
            for (int i = 0; i < event.profileCores.size(); i++) {
                ProfileCore core = event.profileCores.valueAt(i);
                if (core != null && core.getUid() == feedItem.publishUser) {
                    updateUserInfo(feedItem);
                    break;
                }
            }
        }
    }
}
