/*
 * Shows the end-of-round result of a chat room draw game as a horizontal strip of drawn pictures
 * with like counts, together with a ready button, a close button and a prepare button. newInstance
 * puts the ready status, pictures, owner flag and prepare flag into the arguments and attaches the
 * listeners. initViews builds the list and buttons before bindArguments reads those arguments, so
 * the views exist before any visibility or text is set on them. Pictures are copied into the
 * fragment's own list and handed to an Rx chain that runs PictureRecordSource on the io scheduler
 * and delivers to PictureListConsumer on the main thread. Gift pushes arrive over EventBus between
 * initViews and onDestroyView and raise the like count of the matching picture.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameCloseListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDrawGameResultFragment extends BaseFragment implements View.OnClickListener {

	private BaseTextView readyButton;
    private BaseTextView prepareButton;
	private View closeButton;
	private BaseRecyclerView recyclerView;
	/**
	 * Stays -1 until bindArguments runs; 2 shows the gray be-ready state and turns a click into
	 * onDrawAction(1), while 1 and every other value turn a click into onDrawAction(2).
	 */
	private int readyStatus = -1;
	private boolean isOwner;
	/**
	 * When true, bindArguments hides the ready and close buttons and shows only the prepare
	 * button.
	 */
	private boolean enterPrepare;

	private LinearLayoutManager layoutManager;
	private ResultAdapter adapter;
	/**
	 * Owned by the fragment: setPictures refills this same list instead of replacing it, and the
	 * adapter, the gift handler and the item dialog all read it.
	 */
	List<PictureRecord> pictures;
	/**
	 * Searched by uid in bindItemView; a picture with no matching profile that has profile data
	 * gets no guess word or avatar text.
	 */
	List<UserProfile> profiles;

	private DrawGameActionListener readyListener;
	private DrawGameCloseListener closeListener;
	private DrawResultDialog.OnResultListener dialogListener;
	private DrawResultDialog resultDialog; // 绘画展示弹窗
	private OnGameActionListener gameActionListener;


	@Override
	public View createContentView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chat_game_draw_game_result,
				null);
	}

	@Override
	public void initViews() {
		// Paired with the unregister in onDestroyView; onEvent receives gift pushes only between
		// the two calls.
		EventBusUtils.register(this);
		recyclerView = (BaseRecyclerView) findRootView(R.id.rv_game_paint);
		layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ResultAdapter();
		addItemDecoration();
		recyclerView.setAdapter(adapter);

		readyButton = (BaseTextView) findRootView(R.id.tv_game_ready);
		closeButton = findRootView(R.id.iv_close);
		readyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        prepareButton = (BaseTextView) findRootView(R.id.tv_game_prepare);
        prepareButton.setOnClickListener(this);

		// Runs last because it sets visibility and text on the buttons found above and fills the
		// adapter created above.
		bindArguments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_game_ready:
                // The owner can't toggle ready; a toast is shown and no action is sent.
                if (isOwner) {
                    getBaseActivity().showToast(R.string.chatroom_owner_unready);
                    return;
                }
                if (readyListener != null) {
                    // Status 2 sends action 1 and every other status sends action 2; the fragment
                    // does not change readyStatus here, so the label only changes when
                    // setReadyStatus is called.
                    if (readyStatus == 2) {
                        readyListener.onDrawAction(1);
                    } else {
                        readyListener.onDrawAction(2);
                    }
                }
				break;
			case R.id.iv_close:
				if (closeListener != null){
					closeListener.onClose();
				}
				break;
            case R.id.tv_game_prepare:
                if (gameActionListener != null) {
                    // Sends 1 to onTimerReset; the prepare button is only made visible when the
                    // fragment was created with enterPrepare set.
                    gameActionListener.onTimerReset(1);
                }
                break;
		}
	}

	public void setReadyListener(DrawGameActionListener ready) {
		this.readyListener = ready;
	}

	public void setCloseListener(DrawGameCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	public void setDialogListener(DrawResultDialog.OnResultListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void setGameActionListener(OnGameActionListener actionListener) {
        this.gameActionListener = actionListener;
    }

	/**
	 * Only the four values go into the arguments bundle; the listeners live in fields, so a
	 * fragment recreated from its arguments alone has none, and the null checks in onClick skip
	 * the calls.
	 */
	public static ChatDrawGameResultFragment newInstance(int readyStatus,
			ArrayList<PictureRecord> pictures, boolean isOwner,boolean enterPrepare,
			DrawGameActionListener ready,
			DrawGameCloseListener closeListener,
			DrawResultDialog.OnResultListener dialogListener, OnGameActionListener actionListener) {
		ChatDrawGameResultFragment chatGamePaintFragment = new ChatDrawGameResultFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("extra_ready_status", readyStatus);
		bundle.putParcelableArrayList("extra_paint", pictures);
		bundle.putBoolean("extra_owner", isOwner);
		bundle.putBoolean("extra_enter_prepare", enterPrepare);
		chatGamePaintFragment.setArguments(bundle);
		chatGamePaintFragment.setReadyListener(ready);
		chatGamePaintFragment.setCloseListener(closeListener);
		chatGamePaintFragment.setDialogListener(dialogListener);
		chatGamePaintFragment.setGameActionListener(actionListener);
		return chatGamePaintFragment;
	}

	private void bindArguments() {
		Bundle args = this.getArguments();
		if (args != null) {
			// Falls back to 1 if the key is missing, though newInstance always writes it.
			readyStatus = args.getInt("extra_ready_status", 1);
			isOwner = args.getBoolean("extra_owner");
			enterPrepare = args.getBoolean("extra_enter_prepare");

            // Outside prepare mode the close button is made visible only for the owner; for anyone
            // else it keeps the visibility the layout gives it.
            if (!enterPrepare) {
                if (isOwner) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                readyButton.setVisibility(View.VISIBLE);
                prepareButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.GONE);
                readyButton.setVisibility(View.GONE);
                prepareButton.setVisibility(View.VISIBLE);
            }

			ArrayList<PictureRecord> paint = args
					.getParcelableArrayList("extra_paint");
			// setPictures ignores a null list, and refreshList then notifies the adapter only if
			// pictures is non-empty.
			setPictures(paint);
			refreshList();
		}
	}

	public void setPictures(List<PictureRecord> pictures) {
		if (pictures == null) {
			return;
		}
		// Clearing and refilling keeps the same list object, so the adapter and the gift handler,
		// which read the field, see the new contents.
		if (this.pictures != null) {
			this.pictures.clear();
		} else {
			this.pictures = new ArrayList<>();
		}
		this.pictures.addAll(pictures);
		loadPictures(this.pictures);
	}

	/**
	 * The Observable emits from PictureRecordSource on the io scheduler and the result reaches
	 * PictureListConsumer on the main thread; bindUntilEvent(DESTROY) disposes the chain when the
	 * fragment is destroyed, and errors go to ResultLoadErrorConsumer.
	 */
	void loadPictures(final List<PictureRecord> pictures) {
		io.reactivex.Observable.create(new PictureRecordSource(this, pictures))
				.subscribeOn(RxSchedulers.io())
				.observeOn(RxSchedulers.mainThread())
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.subscribe(new PictureListConsumer(this), new ResultLoadErrorConsumer(this));
	}

	/**
	 * Collects the uid of every picture, duplicates included, and loads their profiles with the
	 * same io-to-main-thread chain, handing the result to ResultProfileConsumer.
	 */
	private void loadProfiles(List<PictureRecord> pictures) {
		List<Long> uids = new ArrayList<>();
		for (PictureRecord pictureRecord : pictures) {
			uids.add(pictureRecord.uid);
		}
		io.reactivex.Observable.create(new ResultProfileSource(this, uids))
				.subscribeOn(RxSchedulers.io())
				.observeOn(RxSchedulers.mainThread())
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.subscribe(new ResultProfileConsumer(this), new ResultLoadErrorConsumer(this));
	}

	/**
	 * Resets the ready button to the plain label for readyStatus, which also drops any countdown
	 * text, then redraws the list when there are pictures.
	 */
	final void refreshList() {
		refreshStatus();
		if (pictures != null && pictures.size() > 0) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Refreshes the button only when the value changes, so repeating the current status keeps a
	 * countdown label in place.
	 */
	public void setReadyStatus(int ready) {
		if (readyStatus != ready) {
			readyStatus = ready;
			refreshStatus();
		}
	}

	@Override
	public void onDestroyView() {
		EventBusUtils.unregister(this);
		super.onDestroyView();
	}

	/**
	 * Uses the same three states as refreshStatus but changes only the text; for example, time 5
	 * with status 1 formats chat_room_game_ready_count_down with 5, while a time of 0 or less
	 * shows the plain label.
	 */
	public void updateReadyText(int time) {
		if (readyButton == null)
			return;

		if (readyStatus == 1) {
			if (time > 0) {
				readyButton
						.setText(getContext().getResources().getString(
								R.string.chat_room_game_ready_count_down, time));
			} else {
				readyButton.setText(getContext().getResources().getString(
						R.string.chat_room_game_ready));
			}
		} else if (readyStatus == 2) {
			if (time > 0) {
				readyButton.setText(getContext().getResources().getString(
						R.string.game_be_ready_count_down, time));
			} else {
				readyButton.setText(getContext().getResources().getString(
						R.string.game_be_ready));
			}
		} else {
			if (time > 0) {
				readyButton.setText(getContext().getResources().getString(
						R.string.chatroom_join_quickly_count_down, time));
			} else {
				readyButton.setText(getContext().getResources().getString(
						R.string.chatroom_join_quickly));
			}
		}
	}

	/**
	 * Acts only when the owner flag changes; becoming owner shows the close button, and losing
	 * ownership updates the flag but leaves the button's visibility as it is.
	 */
	public void setRefreshing(boolean owner) {
		if (this.isOwner == owner)
			return;

		isOwner = owner;
		if (isOwner) {
			closeButton.setVisibility(View.VISIBLE);
		}
	}

	private void refreshStatus(){
		if (DebugUtils.isDebugEnabled(ChatRoomLogControl.getLogControlTag())) {
			Logger.debug("refreshStatus:" + readyStatus);
		}
		// Returns early when called before initViews has found the button.
		if (readyButton == null)
			return;

		// Status 2 gets the gray background; 1 and all other values get the color2 selector and
		// differ only in text.
		if (readyStatus == 2) {
			readyButton.setText(getResources().getString(R.string.game_be_ready));
			readyButton.setBackground(getResources().getDrawable(R.drawable.gray_d8d8d8_solid_corner_50dp));
		} else if (readyStatus == 1) {
			readyButton
					.setText(getResources().getString(R.string.chat_room_game_ready));
			readyButton.setBackground(getResources().getDrawable(R.drawable.color2_solid_corner_50dp_selector2));
		} else {
			readyButton
					.setText(getResources().getString(R.string.chatroom_join_quickly));
			readyButton.setBackground(getResources().getDrawable(R.drawable.color2_solid_corner_50dp_selector2));
		}
	}

	private void addItemDecoration() {
		recyclerView.addItemDecoration(new LastItemSpacingDecoration(this));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GiftPushInfo giftPushInfo) {
		// Gifts sent by the current user are ignored.
		if (AccountManager.getInstance().isUserId(giftPushInfo.fromUid)){
			return;
		}
		if (pictures != null && pictures.size() > 0) {
			// Only the first picture whose uid equals the gift's target gets one more flower, and
			// the whole list is redrawn even when no picture matches.
			for (int i = 0; i < pictures.size(); i++) {
				if (pictures.get(i) != null) {
					PictureRecord pictureRecord = pictures.get(i);
					if (pictureRecord.uid == giftPushInfo.targetUid) {
						pictureRecord.flowerNum++;
						//图片点赞后，刷新点赞数量
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the enclosing fragment's pictures and profiles fields directly, so those fields must
	 * be updated before the adapter is notified.
	 */
	class ResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {
		private LayoutInflater inflater;

		public ResultAdapter() {
			// Uses getContext, so the adapter must be created while the fragment is attached, as
			// it is in initViews.
			inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		public BaseRecyclerViewHolder createItemHolder(ViewGroup parent,
				int viewType) {
			View itemView = inflater.inflate(R.layout.list_item_chat_room_game_paint,
					parent, false);
			// One listener serves all items; the clicked position comes from the tag set in
			// bindItemView, not from the holder.
			itemView.setOnClickListener(this);
			return new BaseRecyclerViewHolder(itemView);
		}

		public void bindItemView(BaseRecyclerViewHolder holder, int index) {
			PictureRecord item;
			UserProfile profile = null;
			if (pictures != null && pictures.get(index) != null) {
				item = pictures.get(index);

				// Takes the first profile whose uid matches the picture and whose profile data is
				// non-null.
				if (profiles != null && profiles.size()>0){
					for (UserProfile item1 : profiles) {
						if (item1 != null && item1.getUid() == item.uid) {
							if (item1.getProfileData() != null) {
								profile = item1;
								break;
							}
						}
					}
				}

				ImageConfig ic = new ImageConfig();
				// When the picture has a local file, that file becomes the thumbnail at 106 by 130
				// dp converted to pixels, and the resolved picUrl is set as well.
				if (item.localPath != null){
					ic.thumbnailUrl = item.localPath;
					ic.targetHeight = DisplayUtils.dpToPx(getContext(), 130);
					ic.targetWidth = DisplayUtils.dpToPx(getContext(), 106);
				}
				ic.localPath = ImageUrlResolver.getUrl(item.picUrl);
				ic.scaleFactor = DisplayUtils.dpToPx(getContext(), 130);
				ic.sampleSize = DisplayUtils.dpToPx(getContext(), 106);
				ic.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;
				FrescoImageWorker.bindImage(ic,
						holder.getViewOfType(R.id.sdv_paint, SogameDraweeView.class));

				// Applies the DIN medium typeface only when it is available.
				if (AppUtils.getDinMediumTypeface(getContext()) != null) {
					holder.getViewOfType(R.id.tv_like_count, BaseTextView.class)
							.setTypeface(
									AppUtils.getDinMediumTypeface(getContext()));
				}

				holder.getViewOfType(R.id.tv_like_count, BaseTextView.class)
						.setText(
								getContext().getResources().getString(
										R.string.chat_room_like_count_list,
										item.flowerNum));

				// The guess word and avatar text are set only when a profile was found.
				if (profile != null) {

					holder.getViewOfType(R.id.tv_guess_word,
							BaseTextView.class).setText(item.guessWord);
					holder.getViewOfType(R.id.sdv_avatar,
							SogameDraweeView.class).setSmallImage(
							RelationUtils.getDisplayName(profile
									.getProfileCore()));
				}

				// Stores the adapter position for onClick to read back.
				holder.getView(R.id.root).setTag(index);
			}
		}

		@Override
		public int getItemCount() {
			return pictures == null ? 0 : pictures.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItemView((BaseRecyclerViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemHolder(parent, viewType);
		}

		@Override
		public void onClick(View view) {
			// The tag is the index written by bindItemView; the size check covers a list that has
			// shrunk since the item was bound.
			int position = (Integer) view.getTag();
			if (pictures != null && pictures.size() > position) {
				// Each click creates a new dialog for the clicked picture with dialogListener, and
				// resultDialog keeps the newest one.
				resultDialog = new DrawResultDialog(getBaseActivity(),
						pictures.get(position), dialogListener);
				resultDialog.show();
			}
		}
	}
}
