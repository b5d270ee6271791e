/*
 * Shows the draw game rules in a scrollable text view with one operation button and a close button
 * for the owner. newInstance puts the rule text, game status and owner flag into the arguments and
 * attaches the listeners, and initViews finds the views before bindArguments applies those
 * arguments. setGameStatus and refreshStatus keep the button's label and background in step with
 * the status, while updateCountDown rewrites only the label with the remaining seconds. The first
 * time a non-owner sees status 0, a guide bubble is anchored on the button and a preference
 * records that it was shown.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.UserGuideEvent;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameCloseListener;

public class ChatDrawGameRuleFragment extends BaseFragment implements View.OnClickListener {

	private BaseTextView ruleText;
	private BaseTextView operationButton;
	private View closeButton;

	private DrawGameActionListener gameListener;
	private DrawGameCloseListener closeListener;

	/**
	 * Starts at -1 so that the first setGameStatus call with 0, 1 or 2 from bindArguments always
	 * refreshes the button; 2 sends action 1 on click, and 0 or 1 send action 2.
	 */
	private int gameStatus = -1;
	private boolean isOwner;
	private ViewGroup rootLayout;

	/**
	 * Set only when refreshStatus shows the join guide; onClick posts it in a UserGuideEvent when
	 * the user joins from status 0.
	 */
	private UserGuideView guideView;

	@Override
	public View createContentView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chat_room_draw_game_rule, null);
	}

	@Override
	public void initViews() {
		rootLayout = (ViewGroup) findRootView(R.id.root_view);
		ruleText = (BaseTextView) findRootView(R.id.tv_game_rule);
		ruleText.setMovementMethod(ScrollingMovementMethod.getInstance());
		operationButton = (BaseTextView) findRootView(R.id.tv_operation);
		closeButton = findRootView(R.id.iv_close);
		operationButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

		bindArguments();
	}

	/**
	 * The listener setters are private and the listeners live only in fields, so they must be
	 * passed in here.
	 */
	public static ChatDrawGameRuleFragment newInstance(String rule,
			int gameStatus, boolean owner,
			DrawGameActionListener gameListener,
			DrawGameCloseListener closeListener) {
		ChatDrawGameRuleFragment chatWildWestRuleFragment = new ChatDrawGameRuleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("extra_rule", rule);
		bundle.putInt("extra_game_status", gameStatus);
		bundle.putBoolean("extra_owner", owner);
		chatWildWestRuleFragment.setArguments(bundle);
		chatWildWestRuleFragment.setGameListener(gameListener);
		chatWildWestRuleFragment.setCloseListener(closeListener);
		return chatWildWestRuleFragment;
	}

	/**
	 * Label-only counterpart of refreshStatus: a positive time picks the countdown string for the
	 * status and fills in the seconds, a time of 0 or less shows the plain label, and the
	 * background is left untouched.
	 */
	public void updateCountDown(int time) {
		if (operationButton == null)
			return;

		if (gameStatus == 1) {
			if (time > 0) {
				operationButton
						.setText(getContext().getResources().getString(
								R.string.chat_room_game_ready_count_down, time));
			} else {
				operationButton.setText(getContext().getResources().getString(
						R.string.chat_room_game_ready));
			}
		} else if (gameStatus == 2) {
			if (time > 0) {
				operationButton.setText(getContext().getResources().getString(
						R.string.game_be_ready_count_down, time));
			} else {
				operationButton.setText(getContext().getResources().getString(
						R.string.game_be_ready));
			}
		} else {
			if (time > 0) {
				operationButton.setText(getContext().getResources().getString(
						R.string.chatroom_join_quickly_count_down, time));
			} else {
				operationButton.setText(getContext().getResources().getString(
						R.string.chatroom_join_quickly));
			}
		}
	}

	/**
	 * Shows or hides the close button to match the new owner flag, and does nothing when the flag
	 * is unchanged.
	 */
	public void setRefreshing(boolean owner) {
		if (isOwner == owner) return;

		isOwner = owner;
		if (isOwner) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setGameListener(DrawGameActionListener gameListener) {
		this.gameListener = gameListener;
	}

	private void setCloseListener(DrawGameCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	private void bindArguments() {
		Bundle args = this.getArguments();
		if (args != null) {
			// An empty or missing rule leaves the layout's own text in place and logs a warning.
			if (!TextUtils.isEmpty(args.getString("extra_rule"))) {
				ruleText.setText(args.getString("extra_rule"));
			} else {
				Logger.warn("game rule is empty, use local rule");
			}
			isOwner = args.getBoolean("extra_owner");
			// Defaults to 0, the join state, when the key is missing; isOwner is read first
			// because refreshStatus checks it before showing the guide.
			setGameStatus(args.getInt("extra_game_status", 0));
			if (isOwner) {
				closeButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setGameStatus(int status) {
		if (gameStatus != status) {
			gameStatus = status;
			refreshStatus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_operation:
                // Owners get a toast and send no action.
                if (isOwner) {
                    getBaseActivity().showToast(R.string.chatroom_owner_unready);
                    return;
                }
                if (gameListener != null) {
                    if (gameStatus == 2) {
                        gameListener.onDrawAction(1);
                    } else {
                        gameListener.onDrawAction(2);
                        // The guide event is posted only when the guide was created in this
                        // fragment and the click comes from the join state.
                        if (gameStatus == 0 && guideView != null) {
                            EventBusUtils.post(new UserGuideEvent(guideView));
                        }
                    }
                }
				break;
			case R.id.iv_close:
				if (closeListener != null){
					closeListener.onClose();
				}
				break;
		}
	}

	private void refreshStatus(){
		if (DebugUtils.isDebugEnabled(ChatRoomLogControl.getLogControlTag())) {
			Logger.debug("refreshStatus:" + gameStatus);
		}

		// Statuses other than 0, 1 and 2 leave the button unchanged.
		if (gameStatus == 2) {
			operationButton.setText(getResources().getString(R.string.game_be_ready));
			operationButton.setBackground(getResources().getDrawable(R.drawable.gray_d8d8d8_solid_corner_50dp));
		} else if (gameStatus == 1) {
			operationButton
					.setText(getResources().getString(R.string.chat_room_game_ready));
			operationButton.setBackground(getResources().getDrawable(R.drawable.color2_solid_corner_50dp_selector2));
		} else if (gameStatus == 0) {
			operationButton
					.setText(getResources().getString(R.string.chatroom_join_quickly));
			operationButton.setBackground(getResources().getDrawable(R.drawable.color2_solid_corner_50dp_selector2));
			// show the join-game guide once, only for non-owners
			if (!PrefsHelper.getBoolean2("pref_key_chatroom_draw_join_showed",false) && !isOwner) {
				// The flag is written before the guide is shown, so the guide appears at most once
				// for as long as the preference is kept, and never to the owner.
				PrefsHelper.putBoolean2("pref_key_chatroom_draw_join_showed",true);
				guideView = new UserGuideView(getContext());
				guideView.showAnchored(operationButton,
						DisplayUtils.dpToPx(getActivity(), 12),
						getResources().getColor(R.color.maincolor_02),
						getResources().getString(R.string.user_guide_chatroom_join_game),
						DisplayUtils.dpToPx(getActivity(), 14), Color.WHITE,
						1, 0, 0, 0,
						DisplayUtils.dpToPx(getActivity(), 0), false);
				// The guide is added to the root layout at match-parent size in both directions.
				RelativeLayout.LayoutParams userGuideLayout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				guideView.setLayoutParams(userGuideLayout);
				rootLayout.addView(guideView);
			}
		}
	}
}
