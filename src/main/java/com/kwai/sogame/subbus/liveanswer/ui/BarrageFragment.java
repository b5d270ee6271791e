/*
 * Shows the live quiz room's barrage messages in a bottom-anchored list and lets the user type and
 * send new ones or open a share dialog. A shared BarrageCache, reached through
 * EventBus.getInstance, is the hub. Incoming BarrageListEvent batches and the user's own sends go
 * into it, and each BarrageRefreshEvent copies it into the adapter unless the user has scrolled
 * up. The input row and the action buttons swap places as the soft keyboard opens and closes,
 * driven by clicks and by KeyboardHelper callbacks. initViews must run before onStart, onPause,
 * onResume and onDestroy, which use keyboardHelper without a null check.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.chat.commonview.baseview.BaseEditText;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.view.KeyboardHelper;
import com.kwai.chat.components.commonview.view.KeyboardListener;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.liveanswer.adapter.BarrageAdapter;
import com.kwai.sogame.subbus.liveanswer.BarrageSender;
import com.kwai.sogame.subbus.liveanswer.data.BarrageCache;
import com.kwai.sogame.subbus.liveanswer.data.BarrageMessage;
import com.kwai.sogame.subbus.liveanswer.data.BarrageRefreshEvent;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerRoomInfo;
import com.kwai.sogame.subbus.liveanswer.event.BarrageListEvent;
import com.kwai.sogame.combus.relation.RelationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播答题弹幕输入界面
 */

public class BarrageFragment extends BaseFragment {

    @BindView(R.id.rv_barrage)
    RecyclerView mBarrageRv;

    @BindView(R.id.barrage_empty_view)
    protected View mEmptyView;

    @BindView(R.id.send_barrage_btn)
    View mSendBarrageBtn;

    @BindView(R.id.input_area)
    View mInputView;

    @BindView(R.id.input_edit)
    BaseEditText mInputEt;

    @BindView(R.id.send_btn)
    BaseTextView mSendBtn;

    @BindView(R.id.share_btn)
    View mShareBtn;

    private LinearLayoutManager layoutManager;

    private BarrageAdapter adapter;

    /**
     * Set by BarrageKeyboardListener while the keyboard is up; beforeTextChanged reads it to
     * decide whether to bring back the send-barrage button.
     */
    boolean inputOpen;
    /**
     * True while the list is scrolled away from the bottom; BarrageRefreshEvent handling skips
     * refreshes then.
     */
    boolean paused;
    /**
     * Null when the fragment has no arguments; in that case sends stay in the local cache and the
     * share button does nothing.
     */
    private LiveAnswerRoomInfo roomInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the shared BarrageCache that the list, the send click and BarrageListEvent
        // all use; onDestroy clears it again.
        EventBus.getInstance(BarrageCache.class).init();
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBusHolder.register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            roomInfo = bundle.getParcelable("EXTRA_DATA");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // keyboardHelper is started with a 1000L delay through postDelayedSafely rather than at
        // once.
        postDelayedSafely(() -> {
            keyboardHelper.start();
        }, 1000L);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barrage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        initKeyboardHelper();
        mBarrageRv.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the newest barrage at the bottom edge, matching the scroll
        // to the last item in refreshBarrageList.
        layoutManager.setStackFromEnd(true);
        mBarrageRv.setLayoutManager(layoutManager);
        adapter = new BarrageAdapter(getContext());
        mBarrageRv.setAdapter(adapter);
        mBarrageRv.addItemDecoration(new BarrageItemDecoration(this));

        // paused is recomputed on every scroll-state change, so scrolling back to the bottom lets
        // the next BarrageRefreshEvent refresh again.
        mBarrageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 未滚动到底部时暂停刷新弹幕
                paused = !isAtBottom(recyclerView);
            }
        });
        mInputEt.addTextWatcher(30, emojiValidate -> {
        });
        // setFilters replaces the field's filter array with a single SmileyInputFilter sized to
        // the field's text size.
        mInputEt.setFilters(new InputFilter[]{
                new com.kwai.sogame.combus.ui.smiley.SmileyInputFilter(mInputEt.getTextSize())
        });

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before each edit, so it sees the old text. Typing the first character into
                // an empty field sees empty text and shows the send-barrage button if inputOpen.
                // The next character sees "a" and hides it. The hide is posted to the button's
                // queue rather than done in place.
                if (TextUtils.isEmpty(getInputEtContent())) {
                    if (inputOpen) {
                        mSendBarrageBtn.setVisibility(View.VISIBLE);
                    }
                } else if (mSendBarrageBtn.getVisibility() == View.VISIBLE) {
                    mSendBarrageBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            mSendBarrageBtn.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private boolean isAtBottom(RecyclerView layout) {
        // Bottom means visible extent plus scroll offset reaches the total range: with range 1000
        // and extent 400, offset 600 counts and offset 590 does not. A null view counts as not at
        // bottom, which pauses refreshes.
        if (layout == null) {
            return false;
        }
        return layout.computeVerticalScrollExtent()
                + layout.computeVerticalScrollOffset()
                >= layout.computeVerticalScrollRange();
    }

    private KeyboardHelper keyboardHelper;

    private void initKeyboardHelper() {
        // Creates the helper once; keyboardListener is already set because field initialisers run
        // at construction.
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardHelper(getActivity());
            keyboardHelper.setListener(keyboardListener);
        }
    }

    final void hideActionButtons() {
        // Used when the input row or keyboard opens; showActionButtons reverses it when the
        // keyboard closes, on pause and after a send.
        mSendBarrageBtn.setVisibility(View.GONE);
        mShareBtn.setVisibility(View.GONE);
    }

    final void showActionButtons() {
        mSendBarrageBtn.setVisibility(View.VISIBLE);
        mShareBtn.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageRefreshEvent event) {
        // Delivered on the main thread; while paused the event is dropped, and the list catches up
        // with the whole cache on the first event after scrolling back down.
        if (!paused) {
            refreshBarrageList();
        }
    }

    final void refreshBarrageList() {
        // Copies the whole cache into the adapter, then smooth-scrolls to the last item: with 5
        // items it scrolls to position 4, with none it stops after the notify.
        adapter.setBarrages(EventBus.getInstance(BarrageCache.class).getBarrages());
        adapter.notifyDataSetChanged();
        if (adapter == null || mBarrageRv == null || adapter.getItemCount() < 1) {
            return;
        }
        mBarrageRv.smoothScrollToPosition(adapter.getItemCount() - 1);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Deactivating the helper and resetting to the button row means the fragment comes back
        // without a half-open input row.
        keyboardHelper.setActive(false);
        mInputView.setVisibility(View.GONE);
        showActionButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("ComposeMessageFragment onResume " + this);
        keyboardHelper.setActive(true);
    }

    @Override
    public void onDestroy() {
        // Order: stop event delivery, release the keyboard helper, then empty the cache that
        // onCreate initialised.
        EventBusHolder.unregister(this);
        keyboardHelper.release();
        EventBus.getInstance(BarrageCache.class).clear();
        super.onDestroy();
    }

    @OnClick({R.id.send_barrage_btn, R.id.send_btn, R.id.share_btn})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.send_barrage_btn:
                // Opens the input row, focuses the field and raises the keyboard, then hides the
                // buttons the row replaces and reports the click.
                mInputView.setVisibility(View.VISIBLE);
                mInputEt.setFocusable(true);
                mInputEt.setFocusableInTouchMode(true);
                mInputEt.requestFocus();
                showKeyboard();
                hideActionButtons();
                reportCommentClick();
                break;
            case R.id.send_btn:
                // The sender string is the current account's display nickname, looked up through
                // RelationUtils.
                String userId = RelationUtils.getDisplayNickname(RelationUtils.findProfileCore(AccountManager.getInstance().getUserId(), false, false));
                // The text is read before setText("") clears the field, and it goes into the local
                // cache before any server send.
                String inContent = mInputEt.getText().toString();
                EventBus.getInstance(BarrageCache.class).add(new BarrageMessage(userId, inContent));
                mInputEt.setText("");
                mInputView.setVisibility(View.GONE);
                showActionButtons();
                hideKeyboard();
                // Without room info the message stays only in the local cache.
                if (roomInfo != null) {
                    sendBarrage(inContent, userId, roomInfo.getRoomId());
                }
                break;
            case R.id.share_btn:
                if (roomInfo != null) {
                    LiveShareDialog dialog = new LiveShareDialog(getActivity(), roomInfo.getCoverUrl(), 3);
                    // The dialog closes on back press and on touches outside it.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void reportCommentClick() {
        Map<String, String> map = new HashMap<String, String>();
        if (roomInfo != null) {
            map.put("id", roomInfo.getRoomId());
        }
        StatisticsManager.report("QUIZZES_COMMENT_CLICK");
    }

    private static void sendBarrage(String content, String senderId, String roomId) {
        // Static and given plain values, so the queued task holds no reference to the fragment;
        // ThreadPools runs BarrageSender.send apart from the click handler.
        ThreadPools.execute(() -> {
            EventBus.getInstance(BarrageSender.class).send(content, senderId, roomId);
        });
    }

    /**
     * Created at construction, before initKeyboardHelper hands it to the helper.
     */
    protected KeyboardListener keyboardListener = new BarrageKeyboardListener(this);

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mInputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Also collapses the spacer that showKeyboard opened.
        mEmptyView.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        // 调输入法 先抬高布局
        int height;
        // Spacer height is the keyboard height the helper has measured, or the helper's default
        // while none has been measured yet, that is, while it reports 0.
        if (keyboardHelper.getKeyboardHeight() > 0) {
            height = keyboardHelper.getKeyboardHeight();
        } else {
            height = KeyboardHelper.getDefaultKeyboardHeight();
        }
        // The cast requires mEmptyView's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();
        Logger.d("barrage emptyViewHeight=" + height);
        params.height = height;
        mEmptyView.setLayoutParams(params);
        mEmptyView.setVisibility(View.VISIBLE);
        // 弹输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so this opens it only when it is currently
        // hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private String getInputEtContent() {
        // Returns the trimmed text, "" for blank input such as "  ", or null before the field is
        // bound; the caller uses TextUtils.isEmpty, which treats both as empty.
        String content = null;
        if (mInputEt != null) {
            content = mInputEt.getText().toString().trim();
        }
        return content;
    }

    /**
     * 收到所有弹幕事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(BarrageListEvent event) {
        // Runs on a background thread and only appends to the cache; the list changes when a
        // BarrageRefreshEvent triggers refreshBarrageList. Null events, null data and empty lists
        // are ignored.
        if (event != null && event.getData() != null) {
            List<BarrageMessage> messages = event.getData().getBarrages();
            if (messages != null && messages.size() > 0) {
                EventBus.getInstance(BarrageCache.class).addAll(messages);
            }
        }
    }

    /**
     * Leaves a small gap under each barrage line.
     */
    static class BarrageItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        BarrageItemDecoration(BarrageFragment fragment) {
            // Converted from 4dp once, using the fragment's context at the time initViews builds
            // the decoration.
            this.space = DisplayUtils.dip2px(fragment.getContext(), 4.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge gets space, so the gap falls below each line.
            outRect.set(0, 0, 0, space);
        }
    }

    /**
     * While the keyboard is up the input row sits on it; when it goes down the action buttons
     * come back.
     */
    static class BarrageKeyboardListener implements KeyboardListener {

        private final BarrageFragment fragment;

        BarrageKeyboardListener(BarrageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onKeyboardShown(int height) {
            // inputOpen feeds the send-barrage button logic in beforeTextChanged.
            fragment.inputOpen = true;
            fragment.hideActionButtons();
        }

        @Override
        public void onKeyboardHidden() {
            fragment.inputOpen = false;
            // The null checks cover callbacks that arrive after the binding's unbind has set these
            // view fields to null.
            if (fragment.mInputView != null) {
                fragment.mInputView.setVisibility(View.GONE);
            }
            if (fragment.mEmptyView != null) {
                fragment.mEmptyView.setVisibility(View.GONE);
            }
            fragment.showActionButtons();
        }
    }
}
