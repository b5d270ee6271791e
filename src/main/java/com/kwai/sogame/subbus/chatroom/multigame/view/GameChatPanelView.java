/*
 * Shows an in-game chat panel: a scrolling list of chat messages above an input row with a text
 * field, a send button, an emoji/keyboard toggle and a close button. The constructors inflate the
 * layout and attach a soft-keyboard monitor to the host Activity. That monitor's callbacks resize
 * a placeholder view under the input row. The show/hide keyboard and emoji methods flip the
 * keyboardShown and emojiShown flags, which onClick and the text field's touch listener read to
 * pick the next state. Sending passes the trimmed text and the newest message seq to a
 * ChatPanelListener. Incoming messages go through addMessage/addMessages into a private adapter,
 * and the list then scrolls to its end; detach unhooks the keyboard monitor.
 */
package com.kwai.sogame.subbus.chatroom.multigame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.commonview.view.SoftKeyboardMonitorView;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.ui.smiley.view.SmileyPickerView;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.playstation.data.ChatMessage;

import com.kwai.chat.components.clogic.base.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 游戏内聊天面板
 */
public class GameChatPanelView extends ConstraintLayout implements View.OnClickListener{
    private static final String TAG = "GameChatPanelView";

    private FrameLayout inputArea;
    /**
     * Placeholder under the input row, sized to the keyboard height plus the status bar so the row
     * stays visible; it is set to GONE when the keyboard is hidden.
     */
    private View emptyView;
    private TextView sendTextView;
    private ImageView selectButton;
    private EditText inputEditText;
    private ImageView closeButton;
    private MySwipeRefreshListView messageList;

    /**
     * Created once in init and bound to the host Activity; detach must be called to release it.
     */
    private SoftKeyboardMonitorView keyboardHelper;
    /**
     * Registered with keyboardHelper in init, where height-change reporting is also switched on,
     * so it fires on height changes as well as on show and hide.
     */
    protected SoftKeyboardMonitorView.SoftKeyboardChangeListener keyboardListener =
            new SoftKeyboardMonitorView.SoftKeyboardChangeListener() {
                @Override
                public void onSoftKeyboardVisibilityChange(boolean visible, int softKeyboardHeight) {
                    // While the keyboard is up, the placeholder takes the keyboard height plus the
                    // status bar height, so the input row sits above the keyboard. For example, an
                    // 800 px keyboard and a 60 px status bar give 860 px. The layout is only
                    // reapplied when the placeholder is hidden or its height differs. A
                    // hidden keyboard or a negative height goes through hideKeyboard, which also
                    // reapplies the fullscreen flags.
                    if (visible && softKeyboardHeight >= 0) {
                        if (emptyView.getVisibility() != View.VISIBLE
                                || emptyView.getHeight() != softKeyboardHeight) {
                            Logger.debug(TAG, "keyboardHeight=" + softKeyboardHeight
                                    + ", mEmptyView.getHeight()=" + emptyView.getHeight());
                            // The cast requires emptyView's parent to be a FrameLayout; any other
                            // parent layout would throw ClassCastException here.
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
                            lp.height = softKeyboardHeight + SystemUtils.getStatusBarHeight(AppContext.getContext());
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setLayoutParams(lp);
                        }
                    } else {
                        hideKeyboard();
                    }
                }

            };

    /**
     * All three constructors end in init, which casts the context to Activity, so the panel can
     * only be built with an Activity context.
     */
    public GameChatPanelView(Context context) {
        super(context);
        init(context);
    }

    public GameChatPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameChatPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private SmileyPickerView emojiPicker;
    /**
     * Only the show/hide methods change these two flags; both may be false at once, and onClick
     * checks keyboardShown before emojiShown.
     */
    private boolean emojiShown = false;
    private boolean keyboardShown = false;

    private ChatMessageAdapter adapter = null;

    /**
     * May be null; send and close then do nothing beyond clearing the input.
     */
    private ChatPanelListener actionListener = null;

    private void init(Context context) {
        // Inflating with this view as root attaches the layout as children, which the findViewById
        // calls below depend on.
        inflate(context, R.layout.game_chat_panel_view_layout, this);
        int screenWidth = AppContext.getScreenWidth();
        // Width is pinned to the screen width reported by AppContext, and height wraps the
        // content.
        setLayoutParams(new FrameLayout.LayoutParams(
                screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Setting a listener, even a null one, makes the view clickable, so taps on the panel's
        // blank area are consumed instead of reaching views behind it.
        setOnClickListener(null);

        setFitsSystemWindows(true);
        // The null check keeps one monitor per panel.
        if (keyboardHelper == null) {
            keyboardHelper = new SoftKeyboardMonitorView((Activity) getContext());
            keyboardHelper.setSoftKeyboardChangeListener(keyboardListener);
            keyboardHelper.attach();
            keyboardHelper.setCareSoftKeyboardHeightChange(true);
        }

        inputArea = (FrameLayout) findViewById(R.id.fl_input_area);
        emptyView = findViewById(R.id.v_input_hold);
        sendTextView = (TextView) findViewById(R.id.tv_send_msg);
        selectButton = (ImageView) findViewById(R.id.iv_input_select);
        inputEditText = (EditText) findViewById(R.id.et_input_text);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        messageList = (MySwipeRefreshListView) findViewById(R.id.list_msg);

        closeButton.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        // Pull-to-refresh is off because messages only arrive through addMessage and addMessages.
        messageList.setRefreshEnabled(false);
        adapter = new ChatMessageAdapter(getContext(), messageList.getRecyclerView());
        messageList.setAdapter2(adapter);

        // On ACTION_DOWN, opens the keyboard if it is closed and closes the emoji picker if it is
        // open; returning false lets the EditText still handle the touch itself.
        inputEditText.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (!keyboardShown) {
                    showKeyboard();
                }

                if(emojiShown){
                    hideEmojiPanel();
                }
            }

            return false;
        });
    }

    /**
     * Only the keyboard monitor is unhooked; init runs only from the constructors, so a detached
     * panel stays unhooked.
     */
    public void detach() {
        if (keyboardHelper != null) {
            keyboardHelper.setCareSoftKeyboardHeightChange(false);
            keyboardHelper.detach();
        }
    }

    /**
     * The select button cycles state: keyboard open goes to emoji, emoji open goes to keyboard,
     * and neither open goes to emoji.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_close){
            if(actionListener != null){
                actionListener.onCloseClicked();
            }
        }else if(view.getId() == R.id.tv_send_msg){
            sendMessage();
        }else if(view.getId() == R.id.iv_input_select){
            if(keyboardShown){
                hideKeyboard();
                showEmojiPanel();
            }else if(emojiShown){
                hideEmojiPanel();
                showKeyboard();
            }else {
                showEmojiPanel();
            }
        }
    }

    /**
     * Blank or whitespace-only input is not sent but is still cleared. For example, "  hi  " is
     * sent as "hi" together with adapter.getLastSeq(), which is 0 when the list is empty.
     */
    private void sendMessage(){
        if(inputEditText == null || adapter == null){
            return;
        }
        CharSequence content = inputEditText.getText();
        if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.toString().trim())
                && actionListener != null){
            actionListener.onSend(content.toString().trim(), adapter.getLastSeq());
        }
        inputEditText.setText("");
    }

    /**
     * The adapter inserts by seq and drops duplicates, then the list scrolls to its last item.
     */
    public void addMessage(ChatMessage message){
        if(message == null || adapter == null){
            return;
        }
        adapter.addMessage(message);
        scrollToBottom();
    }

    /**
     * The batch goes through the adapter's addMessages, which appends it as given with no
     * ordering, duplicate check or size cap.
     */
    public void addMessages(List<ChatMessage> messages){
        if(messages == null || adapter == null){
            return;
        }
        adapter.addMessages(messages);
        scrollToBottom();
    }

    /**
     * Gives the picker the same height the keyboard would use, so switching between them leaves
     * the input row in place. It uses the monitor's temporary height if positive, otherwise the
     * static stored height, plus the status bar. For example, a temporary height of 0, a stored
     * 700 and a 60 px status bar give 760. It does not close the keyboard itself; onClick calls
     * hideKeyboard first.
     */
    private void showEmojiPanel(){
        ensureEmojiPicker();

        int height = 0;
        if (keyboardHelper.getTempKeyboardHeight() > 0) {
            height = keyboardHelper.getTempKeyboardHeight();
        } else {
            height = SoftKeyboardMonitorView.getSoftKeyboardHeight();
        }
        height += SystemUtils.getStatusBarHeight(AppContext.getContext());

        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) emojiPicker.getLayoutParams();
        if (Logger.isEnabled()) {
            Logger.verbose(TAG, " emptyViewHeight=" + height);
        }
        lp.height = height;
        emojiPicker.setLayoutParams(lp);
        emojiPicker.setVisibility(View.VISIBLE);

        // Focus stays on the text field because the picker was given this EditText to insert into.
        inputEditText.requestFocus();
        selectButton.setImageResource(R.drawable.chatroom_button_keyboard_onwhite);
        emojiShown = true;
    }

    /**
     * Inflates the ViewStub only on first use. After inflation the stub leaves the hierarchy, so
     * the emojiPicker null check is what stops a second lookup. If inputArea is null, the picker
     * stays null.
     */
    private void ensureEmojiPicker() {
        if (emojiPicker == null && inputArea != null) {
            emojiPicker = (SmileyPickerView)
                    ((ViewStub) inputArea.findViewById(R.id.stub_emoji_picker_view)).inflate();
            emojiPicker.setEditText(inputEditText);

            emojiPicker.getTopDividingLine().setBackgroundColor(getContext().getResources().getColor(R.color.gray_a4a4a4));
        }
    }

    /**
     * The icon is reset even if the picker was never created; the flag is only cleared when the
     * picker exists, which is the only case in which it can be true.
     */
    public void hideEmojiPanel(){
        selectButton.setImageResource(R.drawable.chatroom_button_emoji_onwhite);
        if (emojiPicker != null) {
            emojiShown = false;
            emojiPicker.setVisibility(View.GONE);
        }

        if (inputEditText != null) {
            inputEditText.clearFocus();
        }
    }

    public boolean isEmojiShown() {
        return emojiShown;
    }

    /**
     * Sizes the placeholder before the keyboard appears, using the same height rule as
     * showEmojiPanel, so the input row moves up at once. The monitor's listener later adjusts it
     * to the measured height. The new params are MATCH_PARENT wide.
     */
    public void showKeyboard() {
        int height = 0;
        if (keyboardHelper.getTempKeyboardHeight() > 0) {
            height = keyboardHelper.getTempKeyboardHeight();
        } else {
            height = SoftKeyboardMonitorView.getSoftKeyboardHeight();
        }
        height += SystemUtils.getStatusBarHeight(AppContext.getContext());

        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height);
        Logger.debug(TAG, "emptyViewHeight=" + height);
        emptyView.setLayoutParams(lp);
        emptyView.setVisibility(View.VISIBLE);

        keyboardShown = true;
        inputEditText.requestFocus();
        InputMethodManager manager = (InputMethodManager) AppContext.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as hideKeyboard
            // does.
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        }

        // 由表情变成键盘
        selectButton.setImageResource(R.drawable.chatroom_button_emoji_onwhite);
        // Fullscreen flags are reapplied after the keyboard request so the window stays in
        // immersive mode.
        applyImmersiveFlags();
    }

    /**
     * Clears keyboardShown, hides the IME, drops focus and collapses the placeholder. The
     * immersive flags are reapplied even when the text field is null.
     */
    public void hideKeyboard() {
        if (inputEditText != null) {
            keyboardShown = false;
            InputMethodManager manager = (InputMethodManager) AppContext.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(inputEditText.getWindowToken(),
                        0);
            }
            inputEditText.clearFocus();
            emptyView.setVisibility(View.GONE);
        }
        applyImmersiveFlags();
    }

    /**
     * Sets sticky immersive fullscreen with a hidden navigation bar; it does nothing if the
     * context is not an Activity.
     */
    private void applyImmersiveFlags(){
        if(getContext() instanceof Activity){
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Posted so the scroll runs after the adapter change is handled; it smooth-scrolls to the last
     * adapter position and does nothing for an empty list.
     */
    public void scrollToBottom(){
        post(() -> {
            if(messageList == null){
                return;
            }
            if(adapter.getItemCount() > 0){
                messageList.getRecyclerView().smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    public void setActionListener(ChatPanelListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 点击事件回调
     */
    public interface ChatPanelListener{
        /**
         * 点击发送
         */
        void onSend(String text, long seq);

        /**
         * 点击关闭
         */
        void onCloseClicked();
    }

    /**
     * Keeps the panel's messages and binds them as either system rows or text rows.
     */
    private static class ChatMessageAdapter extends MyListViewAdapter {

        /**
         * Held in ascending seq order when filled through addMessage.
         */
        private List<ChatMessage> messages = new ArrayList<>();

        private static final int VIEW_TYPE_TEXT = 0;
        private static final int VIEW_TYPE_SYSTEM = 1;

        public ChatMessageAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        /**
         * Null and empty batches are ignored; anything else is appended to the end and the whole
         * list is redrawn.
         */
        public void addMessages(List<ChatMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            this.messages.addAll(messages);
            safeNotifyDataSetChanged();
        }

        /**
         * Scans from the newest entry backwards. A message with the same sender and clientSeq as
         * an entry scanned so far stops the scan and is dropped. Otherwise the message goes right
         * after the first entry whose seq is not greater than its own, or at the front if there is
         * none. For example, with seqs [3,5,9], seq 6 passes 9, stops at 5, and is inserted at
         * index 2, giving [3,5,6,9]. Seq 10 is appended, and seq 1 reaches i == 0 and goes first.
         */
        public void addMessage(ChatMessage message) {
            if (message == null) {
                return;
            }
            if (this.messages.size() > 0) {
                for (int i = this.messages.size() - 1; i >= 0; i--) {
                    ChatMessage msg = this.messages.get(i);
                    if (message.getSender() == msg.getSender()
                            && message.getClientSeq() == msg.getClientSeq()) {
                        return;
                    }
                    if (message.getSeq() >= msg.getSeq()) {
                        if (i == this.messages.size() - 1) {
                            this.messages.add(message);
                            break;
                        } else {
                            this.messages.add(i + 1, message);
                            break;
                        }
                    }
                    if (i == 0) {
                        this.messages.add(0, message);
                    }
                }
            } else {
                this.messages.add(message);
            }

            // Once the list passes 300 entries, the oldest entry at the front is removed, one per
            // call.
            if (this.messages.size() > 300) {
                this.messages.remove(0);
            }
            safeNotifyDataSetChanged();
        }

        /**
         * Returns the seq of the last entry, which is the highest seq when the list was filled
         * through addMessage, or 0 when the list is empty.
         */
        public long getLastSeq(){
            if(messages.size() <= 0){
                return 0;
            }else {
                return messages.get(messages.size() - 1).getSeq();
            }
        }

        /**
         * A system view type gets the system layout; any other type gets the text layout.
         */
        @Override
        public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder = null;
            if(VIEW_TYPE_SYSTEM == viewType){
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_multi_game_chat_sys, parent, false);
                holder = new BaseRecyclerViewHolder(view);
            }else {
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_multi_game_chat_text, parent, false);
                holder = new BaseRecyclerViewHolder(view);
            }
            return holder;
        }

        /**
         * Uses the same system-message test as getItemType, so each row is bound with the layout
         * it was created with.
         */
        @Override
        public void bindItem(BaseRecyclerViewHolder holder, int position) {
            ChatMessage chatMessage = messages.get(position);
            if(chatMessage == null){
                return;
            }
            if(ChatMessageTypeEnum.isSystemMessage(chatMessage.getMsgType())){
                bindSystemMessage(holder, position);
            }else {
                bindTextMessage(holder, position);
            }
        }

        private void bindSystemMessage(BaseRecyclerViewHolder holder, int position) {
            ChatMessage message = messages.get(position);
            if (message != null) {
                holder.findViewAs(R.id.tv_desc, TextView.class).setText(message.getText());
            }
        }

        /**
         * Hides the VIP icon first because holders are reused and a previous row may have shown
         * it. Accounts with bit one set get no avatar, a plain name prefix (empty if there is no
         * name) and color2 text. All others get an avatar, a VIP icon if bit two is set, white
         * text and a gender-colored name.
         */
        private void bindTextMessage(BaseRecyclerViewHolder holder, int position) {
            holder.findViewAs(R.id.iv_vip_icon, ImageView.class).setVisibility(View.GONE);
            ChatMessage message = messages.get(position);
            if (message != null) {
                if(AccountTypeEnum.hasBitOne(message.getAccountType())){
                    holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setVisibility(View.GONE);

                    TextView contentTextView = holder.findViewAs(R.id.tv_content, TextView.class);
                    // Smiley codes are replaced with images scaled to the text view's current text
                    // size.
                    CharSequence spannable = SmileyParser.replaceSmileys(context,
                            message.getText() != null ? message.getText() : "", contentTextView.getTextSize(), true);
                    SpannableStringBuilder builder = new SpannableStringBuilder(message.getName() != null ? message.getName() : "")
                            .append(": ").append(spannable);
                    contentTextView.setTextColor(context.getResources().getColor(R.color.color2));
                    holder.findViewAs(R.id.tv_content, TextView.class).setText(builder);
                }else {
                    holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setVisibility(View.VISIBLE);
                    holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setBigImage(message.getIcon());
                    if(AccountTypeEnum.hasBitTwo(message.getAccountType())){
                        holder.findViewAs(R.id.iv_vip_icon, ImageView.class).setVisibility(View.VISIBLE);
                    }

                    TextView contentTextView = holder.findViewAs(R.id.tv_content, TextView.class);
                    contentTextView.setTextColor(context.getResources().getColor(R.color.white));
                    CharSequence spannable = SmileyParser.replaceSmileys(context,
                            message.getText() != null ? message.getText() : "", contentTextView.getTextSize(), true);

                    String name = message.getName();
                    if(TextUtils.isEmpty(name)){
                        // With no name, the sender id is used instead; for example, sender 12345
                        // shows as "12345: text".
                        name = String.valueOf(message.getSender());
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder(name)
                            .append(": ").append(spannable);
                    // 给名字上色
                    if(GenderTypeEnum.isMale(message.getGender())){
                        // The span covers only the name characters, from 0 to name.length(), and
                        // not the ": " separator; the male check picks one color and every other
                        // gender gets the other.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#62EAD9")), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }else {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7496")), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    holder.findViewAs(R.id.tv_content, TextView.class).setText(builder);
                }
            }
        }

        /**
         * Must agree with bindItem's test, since the holder layout comes from this type.
         */
        @Override
        public int getItemType(int position) {
            ChatMessage chatMessage = messages.get(position);
            if(ChatMessageTypeEnum.isSystemMessage(chatMessage.getMsgType())){
                return VIEW_TYPE_SYSTEM;
            }else {
                return VIEW_TYPE_TEXT;
            }
        }

        /**
         * The item count comes straight from the message list, and is 0 if the list is null.
         */
        @Override
        public int getDataCount() {
            return messages == null ? 0 : messages.size();
        }

        /**
         * Header, footer, empty-view and prepare hooks bind nothing here.
         */
        @Override
        public void bindHeaderView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void prepareItem(BaseRecyclerViewHolder holder) {

        }
    }
}
