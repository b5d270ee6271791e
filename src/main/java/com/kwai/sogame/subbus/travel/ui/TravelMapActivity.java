/*
 * Builds the travel map screen for one user: provinces visited, travel counts, an ongoing trip, an
 * album preview, recent trips, and either invite entries (own map) or a chat invite button
 * (another user's map). onCreate only sets up views and adapters. Each onResume and onNewIntent
 * reads the uid from the intent, sets the title mode and starts requests on two presenters, which
 * are built with this activity. The public show methods take the loaded data, toggle sections and
 * fill adapters with capped lists. Clicks open other screens or the travel card fragment, and bus
 * events reload provinces or remove that fragment.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.adapter.InviteTravelAdapter;
import com.kwai.sogame.subbus.travel.adapter.MyTravelAdapter;
import com.kwai.sogame.subbus.travel.adapter.TravelMapAdapter;
import com.kwai.sogame.subbus.travel.callback.TravelListView;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.kwai.sogame.subbus.travel.data.TravelDetail;
import com.kwai.sogame.subbus.travel.data.TravelFriend;
import com.kwai.sogame.subbus.travel.data.TravelMapData;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;
import com.kwai.sogame.subbus.travel.event.TravelEventMarker;
import com.kwai.sogame.subbus.travel.presenter.MyTravelPresenter;
import com.kwai.sogame.subbus.travel.presenter.TravelMapPresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelMapActivity extends BaseFragmentActivity implements View.OnClickListener,
		TravelListView {

	/**
	 * Uid whose map is shown, read from the "extra_uid" extra; handleIntent stores 0 when the
	 * extra is missing and then stops before any request.
	 */
	private long userUid;
	/**
	 * Set by showTravelHistory and handed to TravelCardFragment in showTravelCard; stays at its
	 * earlier value, 0 at first, until history data arrives.
	 */
	private long travelId;
	/**
	 * Both presenters are created again on every handleIntent call, so each resume gets new
	 * instances.
	 */
	private TravelMapPresenter historyPresenter;
	private MyTravelPresenter provincePresenter;

	private BaseTextView titleFriend;
	private BaseTextView titleAfter;
	private BaseTextView travelWith;
	private BaseTextView travelNum;
	private BaseTextView travelledProvinceNum;
	private View travellingStateLayout;
	private BaseRecyclerView travelMapRecycler;
	private BaseRecyclerView myTravelRecycler;
	private View travelInviteLayout;
	private BaseRecyclerView inviteTravelRecycler;
	private View inviteArrow;
	private View travelAlbumLayout;
	private LinearLayout albumContainer;
	private View albumArrow;
	private BaseTextView travelAlbumNum;
	private BaseTextView myTravelNum;
	private BaseTextView lookAllInfo;

	private View myTravelLayout;
	private BaseTextView myTravelTitleDesc;
	private View travelInviteFriendLayout;
	private BaseTextView travelInvite;
	private BaseTextView friendInviteTravel;

	/**
	 * inviteFriends and myTravels are reused buffers: they are cleared and refilled with a capped
	 * prefix of the incoming list before being passed to their adapters.
	 */
	private InviteTravelAdapter inviteTravelAdapter;
	private List<TravelFriend> inviteFriends;
	private TravelMapAdapter travelMapAdapter;
	private MyTravelAdapter myTravelAdapter;
	private ArrayList<TravelDetail> myTravels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContentView(R.layout.activity_travel_map);
		ActivityHelper.setRootViewBackgroundResource(this, R.color.white, true);
		// Views and adapters must exist before handleIntent runs, because updateTitle and the show
		// methods use them; onResume comes after onCreate, so this order holds.
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets the onResume that follows read the same uid through
		// getIntent, so handleIntent runs here and again on resume.
		setIntent(intent);
		handleIntent(intent);
	}

	private void initViews() {
		findViewById(R.id.left_iv_btn).setOnClickListener(view -> finish());

		titleFriend = (BaseTextView) findViewById(R.id.tv_title_friend);
		titleAfter = (BaseTextView) findViewById(R.id.tv_title_after);
		travelWith = (BaseTextView) findViewById(R.id.tv_travel_with);
		travelNum = (BaseTextView) findViewById(R.id.tv_travel_num);
		travelledProvinceNum = (BaseTextView) findViewById(R.id.tv_travelled_province_num);
		travellingStateLayout = findViewById(R.id.ll_travelling_state);
		travelMapRecycler = (BaseRecyclerView) findViewById(R.id.rv_travel_map);

		travelInviteLayout = findViewById(R.id.rl_travel_invite);
		inviteTravelRecycler = (BaseRecyclerView) findViewById(R.id.rv_invite_travel);
		inviteArrow = findViewById(R.id.iv_invite_right_arrow);

		travelAlbumLayout = findViewById(R.id.rl_travel_album);
		albumContainer = (LinearLayout) findViewById(R.id.ll_album);
		albumArrow = findViewById(R.id.iv_album_right_arrow);
		travelAlbumNum = (BaseTextView) findViewById(R.id.tv_travel_album_num);

		myTravelLayout = findViewById(R.id.rl_my_travel);
		myTravelTitleDesc = (BaseTextView) findViewById(R.id.tv_my_travel_title_desc);
		myTravelRecycler = (BaseRecyclerView) findViewById(R.id.rv_my_travel);
		myTravelNum = (BaseTextView) findViewById(R.id.tv_my_travel_num);
		lookAllInfo = (BaseTextView) findViewById(R.id.tv_look_all_info);

		travelInviteFriendLayout = findViewById(R.id.ll_travel_invite_friend);
		travelInvite = (BaseTextView) findViewById(R.id.tv_travel_invite);
		friendInviteTravel = (BaseTextView) findViewById(R.id.tv_friend_invite_travel);

		// These five views share onClick, which dispatches on view id, so each id here needs a
		// matching case there.
		travelInviteLayout.setOnClickListener(this);
		travelAlbumLayout.setOnClickListener(this);
		travellingStateLayout.setOnClickListener(this);
		lookAllInfo.setOnClickListener(this);
		friendInviteTravel.setOnClickListener(this);

		// Two rows that scroll sideways, with spacing supplied by the map adapter's own
		// decoration.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2,
				LinearLayoutManager.HORIZONTAL, false);
		travelMapRecycler.setLayoutManager(gridLayoutManager);
		travelMapAdapter = new TravelMapAdapter(this);
		travelMapRecycler.addItemDecoration(travelMapAdapter.getItemDecoration());
		travelMapRecycler.setAdapter(travelMapAdapter);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		inviteTravelRecycler.setLayoutManager(linearLayoutManager);
		inviteTravelAdapter = new InviteTravelAdapter(this);
		// Spreads four 74dp items across the width minus 55dp into three gaps; at 1080px and 3px
		// per dp: (1080 - 165 - 888) / 3 = 9px.
		int space = (ScreenMetrics.getScreenWidth() - DisplayUtils.dip2px(this, 55.0F)
				- DisplayUtils.dip2px(this, 74.0F) * 4) / 3;
		inviteTravelRecycler.addItemDecoration(new InviteTravelAdapter.SpaceItemDecoration(space));
		inviteTravelRecycler.setAdapter(inviteTravelAdapter);

		LinearLayoutManager myTravelLinearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		myTravelRecycler.setLayoutManager(myTravelLinearLayoutManager);
		myTravelAdapter = new MyTravelAdapter(this);
		myTravelRecycler.setAdapter(myTravelAdapter);
	}

	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		userUid = intent.getLongExtra("extra_uid", 0L);
		if (userUid == 0L) {
			return;
		}
		// The title mode is set before any request, so sections are already shown or hidden for
		// own map versus friend map when data comes in.
		updateTitle(userUid);
		historyPresenter = new TravelMapPresenter(this, userUid);
		provincePresenter = new MyTravelPresenter(this);
		historyPresenter.requestAllProvinces();
		historyPresenter.requestTravelStatus();
		// Invite candidates are only requested when the viewed uid is the logged-in account's.
		if (AccountManager.getInstance().isUserId(userUid)) {
			//请求好友
			historyPresenter.requestFriends();
		}
		provincePresenter.loadTravelList(userUid);
		historyPresenter.requestAlbum(0L, 4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the whole load on every resume, so the screen refreshes after returning from the
		// invite, album or trip screens.
		handleIntent(getIntent());
	}

	private void updateTitle(long uid) {
		// The own-map branch shows the invite section and hides the chat invite button; the else
		// branch does the reverse and puts the other user's nickname in the title.
		if (AccountManager.getInstance().isUserId(userUid)) {
			titleFriend.setVisibility(View.GONE);
			titleAfter.setText(getResources().getString(R.string.travel_map));
			travelInviteLayout.setVisibility(View.VISIBLE);
			travelInviteFriendLayout.setVisibility(View.GONE);
			myTravelTitleDesc.setText(getResources().getString(R.string.my_travel));
			myTravelAdapter.setFriendMode(true);
		} else {
			titleFriend.setVisibility(View.VISIBLE);
			titleAfter.setText(getResources().getString(R.string.frient_travel_map_title));
			// Nickname comes from the profile found by RelationUtils for the uid passed in.
			titleFriend.setText(RelationUtils.getDisplayNickname(
					RelationUtils.findProfileCore(uid, true, false)));
			travelInviteLayout.setVisibility(View.GONE);
			travelInviteFriendLayout.setVisibility(View.VISIBLE);
			myTravelTitleDesc.setText(getResources().getString(R.string.our_travel));
			myTravelAdapter.setFriendMode(false);
		}

	}

	public void showTravelHistory(TravelMapData info) {
		// Only the travelling section is hidden here; counts and map keep whatever they showed
		// before.
		if (info == null) {
			Logger.info("TravelMapActivity", "TravelHistoryInfo is null.");
			travellingStateLayout.setVisibility(View.GONE);
			return;
		}
		travelId = info.travelId;
		// Counts of 1000 or more show the travel_max string instead of the number, e.g. 999 shows
		// "999" and 1200 shows travel_max.
		if (info.travelCount < 1000) {
			travelNum.setText(String.valueOf(info.travelCount));
		} else {
			travelNum.setText(getResources().getString(R.string.travel_max));
		}
		// A null province array counts as 0, and the same 1000 cap applies to its length.
		if (info.provinceIds == null) {
			travelledProvinceNum.setText(String.valueOf(0));
		} else if (info.provinceIds.length < 1000) {
			travelledProvinceNum.setText(String.valueOf(info.provinceIds.length));
		} else {
			travelledProvinceNum.setText(getResources().getString(R.string.travel_max));
		}
		// The ongoing-trip row only appears on the user's own map and when info.uid is nonzero,
		// which is the uid used for the companion's profile.
		if (AccountManager.getInstance().isUserId(userUid) && 0L != info.uid) {
			travellingStateLayout.setVisibility(View.VISIBLE);
			SimpleProfile profile = RelationUtils.getUserProfile(info.uid, false, false);
			// With no profile found, the row is shown but its text keeps its previous value.
			if (profile != null) {
				travelWith.setText(getResources().getString(R.string.travelling_with_friend,
						profile.getNickname()));
			}
		} else {
			travellingStateLayout.setVisibility(View.GONE);
		}

		// The map adapter gets the raw array, null included.
		travelMapAdapter.setTraveledProvinces(info.provinceIds);

	}

	@Override
	public void showTravels(List<TravelDetail> travels) {
		// An empty or null list hides the whole trips section.
		if (travels == null || travels.size() <= 0) {
			myTravelLayout.setVisibility(View.GONE);
		} else {
			myTravelLayout.setVisibility(View.VISIBLE);
			myTravelNum.setText(String.valueOf(travels.size()));
			// With 5 trips the count shows 5, the "look all" link shows and carries 5, and the
			// adapter receives only the first 3.
			if (travels.size() <= 3) {
				lookAllInfo.setVisibility(View.GONE);
			} else {
				lookAllInfo.setVisibility(View.VISIBLE);
				lookAllInfo.setText(getResources().getString(R.string.look_travel_all, travels
						.size()));
			}
			if (myTravels != null) {
				myTravels.clear();
			} else {
				myTravels = new ArrayList<>();
			}
			int size = Math.min(3, travels.size());
			for (int i = 0; i < size; i++) {
				myTravels.add(travels.get(i));
			}
			myTravelAdapter.setTravels(myTravels);
		}
	}

	public void showInviteFriends(List<TravelFriend> friends) {
		// No friends hides the invite section even on the user's own map.
		if (friends == null || friends.size() <= 0) {
			Logger.info("TravelMapActivity", "friends list is null!");
			travelInviteLayout.setVisibility(View.GONE);
			return;
		}
		travelInviteLayout.setVisibility(View.VISIBLE);
		if (inviteFriends != null) {
			inviteFriends.clear();
		} else {
			inviteFriends = new ArrayList<>();
		}
		// At most the first 4 friends are shown, matching the four-slot spacing set in initViews.
		int size = Math.min(4, friends.size());
		for (int i = 0; i < size; i++) {
			inviteFriends.add(friends.get(i));
		}
		inviteTravelAdapter.setTravels(inviteFriends);
	}

	public void showAlbum(TravelAlbum album) {
		// The count shows album.total while only up to 4 photos are drawn, so 12 total with 4
		// photos shows "12" and four thumbnails.
		if (album != null && album.photos != null && album.photos.size() > 0) {
			travelAlbumLayout.setVisibility(View.VISIBLE);
			travelAlbumNum.setText(String.valueOf(album.total));
			showAlbumPhotos(album.photos);
		} else {
			Logger.info("TravelMapActivity", "album list is null!");
			travelAlbumLayout.setVisibility(View.GONE);
		}
	}

	private void showAlbumPhotos(List<TravelPhotoData> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		// Clearing first keeps thumbnails from stacking up when the album is loaded again on each
		// resume.
		albumContainer.removeAllViews();
		int largeImageSize = 70;
		// At 1080px and 3px per dp: (1080 - 165 - 840) / 3 = 25px between 70dp photos; at 900px
		// the result is negative, so the code falls back to 60dp and gets (900 - 165 - 720) / 3 =
		// 5px.
		int space = (ScreenMetrics.getScreenWidth() - DisplayUtils.dip2px(this, 55.0F)
				- DisplayUtils.dip2px(this, 70) * 4) / 3;
		// Fall back to smaller photos when the gaps would get too narrow
		if (space <= 5) {
			largeImageSize = 60;
			space = (ScreenMetrics.getScreenWidth() - DisplayUtils.dip2px(this, 55.0F)
					- DisplayUtils.dip2px(this, 60) * 4) / 3;
		}

		// Each photo becomes a new view with 10dp rounded corners and a colour placeholder used
		// also on failure.
		int size = Math.min(4, list.size());
		for (int i = 0; i < size; i++) {
			TravelPhotoData info = list.get(i);
			SogameDraweeView draweeView = new SogameDraweeView(this);
			ImageConfig config = new ImageConfig();
			float radius = DisplayUtils.dip2px(this, 10.0F);
			config.cornerRadiusBottomLeft = radius;
			config.cornerRadiusBottomRight = radius;
			config.cornerRadiusTopRight = radius;
			config.cornerRadiusTopLeft = radius;
			config.imageUrl = info.photoUrl;
			config.placeholderResId = R.color.s_color3;
			config.failureResId = R.color.s_color3;
			config.overlayScaleType = ScalingUtils.ScaleType.FIT_CENTER;
			FrescoImageWorker.bindImage(config, draweeView);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DisplayUtils.dip2px(this, largeImageSize),
					DisplayUtils.dip2px(this, largeImageSize));
			// The first photo has no left margin, so four photos and three gaps fill the row.
			if (i != 0) {
				layoutParams.leftMargin = space;
			}
			draweeView.setLayoutParams(layoutParams);
			albumContainer.addView(draweeView);
		}
	}

	private void showTravelCard() {
		// The tag given here has to match the one onEvent(ChallengeEvent) passes to
		// removeFragment, or the card is never removed.
		addFragment(TravelCardFragment.newInstance(this, travelId, 2), android.R.id.content,
				"TravelCardFragment", true);
	}

	public com.trello.rxlifecycle2.LifecycleTransformer bindUntilActivityEvent(ActivityEvent event) {
		// Ties work composed with the returned transformer to this activity's DESTROY event.
		return bindUntilEvent(ActivityEvent.DESTROY);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_travelling_state:
				showTravelCard();
				break;
			case R.id.rl_travel_invite:
				TravelInviteActivity.start(this);
				break;
			case R.id.rl_travel_album:
				TravelAlbumActivity.start(this, userUid);
				break;
			case R.id.tv_friend_invite_travel:
				// Opens a chat with the viewed user and then reports the click with from set to
				// "3".
				ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
				chatTargetInfo.setTargetId(userUid);
				chatTargetInfo.setTargetType(0);
				chatTargetInfo.setRoomType(7);
				ComposeMessageActivity.startComposeMessage(this, chatTargetInfo);
				trackInviteClick();
				break;
			case R.id.tv_look_all_info:
				MyTravelActivity.start(this, userUid);
				break;
			default:
				break;
		}
	}

	private void trackInviteClick() {
		Map<String, String> params = new HashMap<>();
		// Parameters go to StatisticsReporter under the TRAVEL_INVITE_CLICK event.
		params.put("from", "3");  // 3、Ta的地图
		StatisticsReporter.report("TRAVEL_INVITE_CLICK", params);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TravelEventMarker event) {
		Logger.info("TravelMapActivity", "onEvent GetProvinceEvent");
		if (null != travelMapAdapter) {
			travelMapAdapter.loadProvinces(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ChallengeEvent event) {
		Logger.info("TravelMapActivity", "onEvent FragmentBackEvent");
		// Only events whose token equals the card fragment tag close it; other tokens are ignored.
		if ("TravelCardFragment".equals(event.token)) {
			removeFragment("TravelCardFragment");
		}
	}
}
