/*
 * Bottom panel listing onlooker profiles. show packs the ids into a long array in the arguments
 * and adds the fragment over the activity content. initViews unpacks the ids, shows their count
 * and passes them to ProfileLoader; the profiles come back through showMembers into the adapter.
 * Dismissing removes the fragment by tag and tells a hosting multi-game activity that the panel
 * has closed.
 */
package com.kwai.sogame.subbus.chatroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomOnlookersAdapter;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity;
import com.kwai.sogame.subbus.chatroom.presenter.ProfileLoader;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomMemberView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 你画我猜围观者列表
 */
public class ChatRoomDrawGuessOnlookersFragment extends BaseFragment implements ChatRoomMemberView {

    private BaseTextView countText;
    private MySwipeRefreshListView listView;
    private ChatRoomOnlookersAdapter adapter;

    private ProfileLoader presenter;
    /**
     * Never null after initViews, because loadOnlookers always starts with a new empty list.
     */
    private List<Long> onlookerIds;

    /**
     * Set only when the host activity is a BaseChatMultiGameAcitivity; cleared on the first
     * dismiss.
     */
    private BaseChatMultiGameAcitivity gameActivity;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getBaseActivity() instanceof BaseChatMultiGameAcitivity) {
            gameActivity = (BaseChatMultiGameAcitivity) getBaseActivity();
        }
        return inflater.inflate(R.layout.fragment_chatroom_dg_onlookers, container, false);
    }

    @Override
    public void initViews() {
        presenter = new ProfileLoader(this);

        countText = (BaseTextView) findRootView(R.id.txt_chatroom_onlookers_count);
        listView = (MySwipeRefreshListView) findRootView(R.id.recycler_chatroom_onlookers);
        adapter = new ChatRoomOnlookersAdapter(getActivity(), listView.getRecyclerView());
        listView.getRecyclerView().setAdapter(adapter);
        // Pull-to-refresh is off; the list only changes through showMembers.
        listView.setRefreshEnabled(false);

        // Tapping the blank area outside the list closes the panel.
        findRootView(R.id.view_chatroom_onlookers_blank).setOnClickListener(v -> dismiss());

        // Must run before updateCountText, which reads onlookerIds.size().
        loadOnlookers(getArguments());
        updateCountText();
        refreshOnlookers();
    }

    private void updateCountText() {
        countText.setText(String.format(getResources().getString(R.string.chatroom_onlookers_count), onlookerIds.size()));
    }

    private void loadOnlookers(Bundle arguments) {
        onlookerIds = new ArrayList<>();
        // If the arguments or the key are missing, the list stays empty and the count shows 0.
        if (arguments == null || !arguments.containsKey("bundle_key_onlookers")) {
            return;
        }
        long[] onlookers = arguments.getLongArray("bundle_key_onlookers");
        if (onlookers == null || onlookers.length <= 0) {
            return;
        }
        for (long onlooker : onlookers) {
            onlookerIds.add(onlooker);
        }
    }


    private void refreshOnlookers() {
        presenter.loadProfiles(onlookerIds);
    }

    public static void show(BaseFragmentActivity activity, List<Long> onlookers) {
        Bundle bundle = new Bundle();
        if (onlookers != null && onlookers.size() > 0) {
            // A Bundle stores a primitive array, so the ids are unboxed one by one; for a null or
            // empty list no key is stored.
            long[] ids = new long[onlookers.size()];
            for (int idx = 0; idx < onlookers.size(); ++idx) {
                ids[idx] = onlookers.get(idx);
            }
            bundle.putLongArray("bundle_key_onlookers", ids);
        }
        ChatRoomDrawGuessOnlookersFragment fragment = new ChatRoomDrawGuessOnlookersFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        // This tag must match the one dismiss passes to removeFragment.
        transaction.add(android.R.id.content, fragment, "ChatRoomDrawGuessOnlookersFragment");
        transaction.addToBackStack("ChatRoomDrawGuessOnlookersFragment");
        // Allows committing after the activity has saved its state, at the cost that the
        // transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the back press by closing the panel.
        dismiss();
        return true;
    }

    public void dismiss() {
        getBaseActivity().removeFragment("ChatRoomDrawGuessOnlookersFragment");
        // Clearing gameActivity means a repeated dismiss notifies the host only once.
        if (gameActivity != null) {
            gameActivity.onPanelDismissed();
            gameActivity = null;
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx work is bound until the fragment's view is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showMembers(List<UserProfile> profiles) {
        // An empty result keeps whatever the adapter already shows.
        if (profiles.size() > 0) {
            adapter.setOnlookers(profiles);
        }
    }
}
