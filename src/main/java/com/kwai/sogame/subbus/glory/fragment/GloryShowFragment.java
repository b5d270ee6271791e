/*
 * Shows one glory item's details in an overlay fragment added to an activity container under TAG.
 * showById and showByItem create it through newInstance, which stores the glory id and, for the
 * item form, the parcelable item in the arguments. initViews finds the views and sets up a
 * horizontal friend avatar list, then renders any item from the arguments at once and asks a
 * MyGloryPresenter to load the glory by id, whose result comes back through onGloryItemLoaded.
 * Tapping outside the content, the close button or the back key removes the fragment by TAG.
 */
package com.kwai.sogame.subbus.glory.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.glory.data.GloryAchievementSummary;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.fragment.adapter.FriendAvatarAdapter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.core.GloryItemView;
import com.kwai.sogame.subbus.glory.presenter.MyGloryPresenter;
import app.core.ViewClickListener;

public class GloryShowFragment extends BaseFragment implements GloryItemView {

	public static final String TAG = "GloryShowFragment";

	private static final String EXTRA_GLORY_ID = "extra_glory_id";
	private static final String EXTRA_GLORY_ITEM = "extra_glory_item";

	private View contentView;
	private View closeButton;
	private SogameDraweeView gloryImage;
	private TextView gloryNameText;
	private TextView gloryTipsText;
	private TextView gloryStatusText;
	private TextView friendTipText;
	private RecyclerView friendRecyclerView;

	private FriendAvatarAdapter friendAdapter;

	private String gloryId;
	private MyGloryPresenter presenter;

	/**
	 * Last item passed to onGloryItemLoaded; it supplies the achieved-friend uids for the avatar
	 * list.
	 */
	private GloryItemData gloryItem;


	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_glory_show, container, false);
	}

	@Override
	public void initViews() {
		// Taps on the root background dismiss the fragment.
		rootView.setOnClickListener(clickListener);
		contentView = findView(R.id.content_view);
        // The content view gets the same listener but matches no case, so taps inside it are
        // consumed and do not reach the root and dismiss.
        contentView.setOnClickListener(clickListener);

		closeButton = findView(R.id.close_btn);
		closeButton.setOnClickListener(clickListener);

		gloryImage = (SogameDraweeView) findView(R.id.glory_dv);
		gloryNameText = (TextView) findView(R.id.glory_name_tv);
		gloryTipsText = (TextView) findView(R.id.glory_tips_tv);
		gloryStatusText = (TextView) findView(R.id.glory_status_tv);

		friendTipText = (TextView) findView(R.id.friend_tip_tv);
		friendRecyclerView = (RecyclerView) findView(R.id.friend_rv);
		// Horizontal and not reversed, so friend avatars scroll left to right.
		BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(getContext(),
				LinearLayoutManager.HORIZONTAL, false);
		friendRecyclerView.setLayoutManager(layoutManager);
		friendAdapter = new FriendAvatarAdapter();
		friendRecyclerView.setAdapter(friendAdapter);

		// Arguments must load first: gloryId has to be set before the presenter's loadGlory, and
		// the passed item is shown before any presenter result replaces it.
		loadArguments();
		initPresenter();
	}

	private void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			gloryId = bundle.getString(EXTRA_GLORY_ID);
			// When created by id there is no parcelable item, so this passes null and
			// onGloryItemLoaded returns at once.
			onGloryItemLoaded((GloryItemData)bundle.getParcelable(EXTRA_GLORY_ITEM));
		}
	}

	private void initPresenter() {
		presenter = new MyGloryPresenter(this);
		presenter.loadGlory(gloryId);
	}

	@Override
	public void onGloryAchievementsLoaded(GloryAchievementSummary result) {

	}

	@Override
	public <T> LifecycleTransformer<T> bindToLifecycle() {
		// Rx work bound through this lifecycle is ended when the fragment is destroyed.
		return bindUntilEvent(FragmentEvent.DESTROY);
	}

	@Override
	public void onGloryItemLoaded(GloryItemData result) {
		// A null result leaves the current display unchanged.
		if (result == null) {
			return;
		}
		gloryItem = result;
		gloryImage.loadImage(result.getDisplayImage());
		gloryNameText.setText(result.getName());
		gloryTipsText.setText(result.getTips());
		// 已获得
		if (result.getStatus() == 2) {
			gloryStatusText.setText(R.string.glory_achieved);
		} else if (result.isShowProgress()) {
			// With current 3 and target 5 both numbers are formatted into the glory_achieving
			// string; when neither branch applies the status text keeps its previous content.
			gloryStatusText.setText(getString(R.string.glory_achieving,
					result.getCurrentProgress(), result.getTargetProgress()));
		}

		// The friend views are only made visible here, never hidden, so a later result without
		// friends leaves an earlier list showing.
		if (!gloryItem.getAchievedFriendUids().isEmpty()) {
			friendTipText.setVisibility(View.VISIBLE);
			friendRecyclerView.setVisibility(View.VISIBLE);
			friendAdapter.setAvatarIds(gloryItem.getAchievedFriendUids());
		}
	}

    @Override
    public boolean onBackPressed() {
        dismissSelf();
        return true; //拦截事件，点击事件不一路上报
    }

    private ViewClickListener clickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View v) {
            // Taps on close_btn and root_view are handled alike; any other view id does nothing.
            switch(v.getId()) {
			case R.id.root_view:
				dismissSelf();
				break;
            case R.id.close_btn:
            	dismissSelf();
            	break;
            }
        }
    };

	private void dismissSelf() {
		// Removal uses the shared TAG, the tag under which showById and showByItem add the
		// fragment.
		getBaseActivity().removeFragment(TAG);
	}

	/**
	 * Only the id is stored, so the details appear only once the presenter delivers the item.
	 */
	public static GloryShowFragment newInstance(String gloryId) {
		GloryShowFragment fragment = new GloryShowFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_GLORY_ID, gloryId);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static GloryShowFragment newInstance(GloryItemData gloryItem) {
		GloryShowFragment fragment = new GloryShowFragment();
		Bundle bundle = new Bundle();
		// The item's own id is stored alongside it so the presenter can still load the glory by
		// id.
		bundle.putString(EXTRA_GLORY_ID, gloryItem.getItemId());
		bundle.putParcelable(EXTRA_GLORY_ITEM, gloryItem);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Creates the fragment by id and adds it to the given container under TAG, returning it to the
	 * caller.
	 */
	public static GloryShowFragment showById(BaseFragmentActivity activity, int contaierId,
			String gloryId) {
		GloryShowFragment fragment = GloryShowFragment.newInstance(gloryId);
		activity.addFragment(fragment, contaierId, GloryShowFragment.TAG, true);
		return fragment;
	}

	public static GloryShowFragment showByItem(BaseFragmentActivity activity, int contaierId,
			GloryItemData gloryItem) {
		// Like showById, but the passed item is rendered as soon as the views are set up.
		GloryShowFragment fragment = GloryShowFragment.newInstance(gloryItem);
		activity.addFragment(fragment, contaierId, GloryShowFragment.TAG, true);
		return fragment;
	}
}
