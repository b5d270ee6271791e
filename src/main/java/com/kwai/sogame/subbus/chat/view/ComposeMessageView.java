/*
 * Shows one chat conversation as a pull-to-refresh message list and keeps it in step with
 * event-bus traffic. startQueryChatMessage resets the view, binds the adapter to the target,
 * registers for events and creates a presenter that syncs and queries messages. Most event
 * handlers post changes to the shared ChatMessageListStore at the front of the conversation
 * looper's queue, then call setTitle. setTitle packs the store's current list and a
 * history-loading flag into a what=1 message on the view's own handler. handleMessageLoaded takes
 * a message of that shape, gives the list to the adapter, then restores the reading position or
 * scrolls to the bottom.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentDownloadingChangeEvent;
import com.kwai.sogame.combus.attachment.AttachmentUploadingChangeEvent;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.event.ChatMessageEvent;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.ChatLogControl;
import com.kwai.sogame.subbus.chat.adapter.ComposeMessageAdapter;
import com.kwai.sogame.subbus.chat.contract.ChatSessionView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.MessageCancelData;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.MessageListHolder;
import com.kwai.sogame.subbus.chat.event.SeqHolder;
import com.kwai.sogame.subbus.chat.event.TargetSeqPair;
import com.kwai.sogame.subbus.chat.imagewatch.ImageBubbleWatcher;
import com.kwai.sogame.subbus.chat.presenter.BaseMessagePresenter;
import com.kwai.sogame.subbus.chat.presenter.SpecialComposeMessagePresenter;
import com.kwai.sogame.subbus.chat.service.ChatRoomBiz;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameInfoEvent;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.GameResultShowEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationServerBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComposeMessageView extends MySwipeRefreshListView implements ChatSessionView {

  protected ChatTargetInfo targetInfo;
  protected BaseMessagePresenter loader;
  protected ComposeMessageAdapter adapter;
  protected LooperHandler conversation;
  protected Handler handler;
  protected LinearLayoutManager layoutManager;
  /**
   * Number of list loads handled since the last reset; while it is zero, a load that matches no
   * other case still scrolls to the bottom.
   */
  protected int loadCount = 0;
  /**
   * Set back to true by reset and read by handleMessageLoaded to decide the first-load scroll.
   */
  protected boolean isFirstLoad = true;

  /**
   * Snapshot of the top visible row, taken by saveScrollState before new data replaces the
   * adapter's list; -1, -1 and 0 mean no snapshot.
   */
  protected int firstVisiblePosition = -1;
  protected long firstVisibleItemId = -1;
  protected int firstVisibleOffset = 0;
  protected boolean isRefreshing = false;
  /**
   * Shared by the event handlers, which mutate it on the conversation looper, and by setTitle,
   * which reads it to publish a list.
   */
  protected ChatMessageListStore messageStore = new ChatMessageListStore();

  public ComposeMessageView(Context context) {
    super(context);
    initViews(context);
  }

  public ComposeMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public ComposeMessageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  /**
   * Every constructor calls this, so the adapter, layout manager, listeners and handler exist
   * before any other method runs.
   */
  private void initViews(Context context) {
    layoutManager = new BaseLinearLayoutManager(context);
    adapter = new ComposeMessageAdapter(getRecyclerView());
    getRecyclerView().setAdapter(adapter);
    getRecyclerView().setLayoutManager(layoutManager);
    getRecyclerView().addOnScrollListener(new MessageScrollListener(this));
    setOnRefreshListener(new ComposeMessageRefreshListener(this));
    handler = new ComposeMessageHandler(this);
  }

  /**
   * reset runs first so the previous target's event registration, queued callbacks and presenter
   * are cleared before the new target is bound. With a null target the owner id becomes 0, events
   * are still registered, and no presenter is created.
   */
  public void startQueryChatMessage(LooperHandler conversation, ChatTargetInfo targetInfo) {
    reset();
    adapter.bindContext(getContext(), targetInfo);
    this.conversation = conversation;
    this.targetInfo = targetInfo;
    messageStore.setOwnerId(targetInfo == null ? 0 : targetInfo.getTargetId());
    Logger.debug("ComposeMessageView startQueryChatMessage");
    // Registration comes after the fields are set, so handlers compare incoming events against the
    // new target.
    EventBusUtils.register(this);
    if (loader != null) {
      loader.destroy();
    }
    if (targetInfo != null) {
      // Target type 2 gets the special presenter; setTitle likewise publishes the store's display
      // list instead of its raw list for that type.
      if (targetInfo.getTargetType() == 2) {
        loader = new SpecialComposeMessagePresenter(this);
      } else {
        loader = new BaseMessagePresenter(this);
      }
      // The sync is started before the local query.
      loader.syncMessages();
      loader.queryMessages();
    }
  }

  public void updateProfile(ProfileCore core) {
    if (core == null) {
      return;
    }
    if (adapter != null) {
      adapter.setProfile(core);
    }
  }

  /**
   * Only a non-empty icon that differs from the stored subtitle is applied. Passing the same icon
   * twice leaves the second call with nothing to do; a new icon is stored, shown, and a list
   * refresh is requested.
   */
  public void updateIcon(String icon) {
    if (targetInfo != null && !TextUtils.isEmpty(icon)) {
      if (!icon.equals(targetInfo.getSubtitle())) {
        targetInfo.setSubtitle(icon);
        adapter.showMessage(icon);
        setTitle("updateIcon");
      }
    }
  }

  /**
   * Forwards to the inner RecyclerView so the listener receives touches on the list itself rather
   * than on the refresh wrapper.
   */
  @Override
  public void setOnTouchListener(OnTouchListener touchListener) {
    getRecyclerView().setOnTouchListener(touchListener);
  }

  /**
   * Records the adapter position, item id and top offset of the first visible row so a later load
   * can put the same item back in place.
   */
  protected void saveScrollState() {
    if (adapter == null) {
      return;
    }
    if (layoutManager == null) {
      return;
    }
    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
    firstVisibleItemId = adapter.getItemIdAt(firstVisiblePosition);
    View view = getRecyclerView().getChildAt(firstVisiblePosition);
    if (view != null) {
      firstVisibleOffset = view.getTop();
    }
    if (view != null) {
      View timeStampView = view.findViewById(R.id.time_stamp);
      if (timeStampView != null && timeStampView.getVisibility() == VISIBLE) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeStampView
            .getLayoutParams();
        // With a visible time stamp, the offset becomes the stamp's height plus its vertical
        // margins; a 40 px stamp with 8 px top and bottom margins gives 56.
        firstVisibleOffset = timeStampView.getHeight() + lp.topMargin + lp.bottomMargin;
      }
    }
  }

  /**
   * Returns without touching scroll state if the adapter, layout manager or bound context is
   * missing, or if the message carries no list.
   */
  protected void handleMessageLoaded(Message msg) {
    if (adapter == null) {
      return;
    }
    if (layoutManager == null) {
      return;
    }
    if (adapter.getContext3() == null) {
      return;
    }
    if (msg.obj == null) {
      return;
    }
    saveScrollState();
    // The flag is read before the adapter changes so the decision below uses its value from when
    // this load began.
    boolean isFirstLoad = this.isFirstLoad;
    List messages = (List) msg.obj;
    adapter.setMessages(messages);
    adapter.notifyDataSetChanged();
    // A first load that is not paging history (arg1 0) goes to the bottom. If the top row was
    // position 0 and had an id, that item is found again and kept at its old offset: item 42
    // moving to position 20 after older messages are prepended is scrolled to 20, so the view does
    // not jump. Otherwise only the first load since reset scrolls to the bottom.
    if (isFirstLoad && msg.arg1 == 0) {
      scrollToBottom();
    } else if (firstVisiblePosition == 0 && firstVisibleItemId > -1) {
      int itemPosition = adapter.getPositionById(firstVisibleItemId);
      if (itemPosition > -1) {
        layoutManager.scrollToPositionWithOffset(itemPosition, firstVisibleOffset);
      }
    } else if (loadCount == 0) {
      scrollToBottom();
    }
    // The snapshot is cleared after each load so a stale position cannot affect the next one.
    loadCount++;
    firstVisibleItemId = -1;
    firstVisibleOffset = 0;
    firstVisiblePosition = -1;
  }

  /**
   * Does nothing on an empty list. When the first visible row is partly scrolled off (negative
   * top), the last item is placed with that same negative offset; otherwise a plain scroll to the
   * last position is used.
   */
  public void scrollToBottom() {
    if (adapter.getItemCount() > 0) {
      int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
      View view = layoutManager.findViewByPosition(firstVisiblePos);
      if (view != null && view.getTop() < 0) {
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, view.getTop());
      } else {
        getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
      }
    }
  }

  /**
   * Adds one case to scrollToBottom: when a single visible row is taller than the view, e.g. view
   * 1000 px and row 1400 px, the last item goes to offset -400, which lines its bottom up with the
   * view's bottom.
   */
  public void scrollToBottomSafely() {
    if (adapter.getItemCount() > 0) {
      int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
      View view = layoutManager.findViewByPosition(firstVisiblePos);
      if (view != null) {
        if (layoutManager.findFirstVisibleItemPosition() == layoutManager
            .findLastVisibleItemPosition()) {  //当可见item只有一个时
          if (getHeight() < view.getHeight()) {
            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1,
                getHeight() - view.getHeight());
            return;
          }
        }

        if (view.getTop() < 0) {
          layoutManager.scrollToPositionWithOffset(
              adapter.getItemCount() - 1, view.getTop()
          );
          return;
        }
      }
      getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
    }
  }

  /**
   * Posted on the view's handler, so reset and release cancel it when they clear that handler; a
   * null handler makes this a no-op.
   */
  public void scrollToBottomDelayed(long delayMillis) {
    if (handler != null) {
      handler.postDelayed(
          () -> scrollToBottomSafely(), delayMillis
      );
    }
  }

  /**
   * Clears the scroll snapshot and everything queued for the old target. onFinish is called after
   * the handler is emptied, so its setRefreshing(false) post is the one that survives.
   */
  public void reset() {
    EventBusUtils.unregister(this);
    loadCount = 0;
    firstVisiblePosition = -1;
    firstVisibleItemId = -1;
    firstVisibleOffset = 0;
    isFirstLoad = true;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    onFinish();
    if (loader != null) {
      loader.destroy();
    }
    // Emptying the conversation queue drops store changes that event handlers queued for the
    // previous target before the new runnable goes in front.
    if (conversation != null && conversation.getHandler() != null) {
      conversation.getHandler().removeCallbacksAndMessages(null);
      conversation.getHandler().postAtFrontOfQueue(new ComposeMessageDelayedRunnable(this));
    }
    if (adapter != null) {
      adapter.clearBubbles();
    }
  }

  /**
   * Lighter than reset: it leaves counters, scroll state and the presenter alone, and queues a
   * different runnable at the front of the conversation queue.
   */
  public void release() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (adapter != null) {
      adapter.clearBubbles();
    }
    if (conversation != null && conversation.getHandler() != null) {
      conversation.getHandler().removeCallbacksAndMessages(null);
      conversation.getHandler().postAtFrontOfQueue(new ComposeMessageDeferredRunnable(this));
    }
    EventBusUtils.unregister(this);
  }


  @Override
  public long getTargetId() {
    return messageStore.getTargetId();
  }

  public long getOwnerId() {
    return messageStore.getOwnerId();
  }

  @Override
  public LooperHandler getChatClient() {
    return conversation;
  }

  /**
   * Returns the target id, or 0 without a target; the event handlers compare message target ids
   * against this value.
   */
  @Override
  public long getLastSeq() {
    return targetInfo == null ? 0 : targetInfo.getTargetId();
  }

  @Override
  public int getChatType() {
    return targetInfo == null ? 0 : targetInfo.getTargetType();
  }

  @Override
  public ChatMessageListStore getChatInfo() {
    return messageStore;
  }

  /**
   * Any exception thrown during dispatch is logged and the event is reported as consumed.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    try {
      return super.dispatchTouchEvent(ev);
    } catch (Throwable e) {
      Logger.error(e);
    }
    return true;
  }

  /**
   * The argument is only used for logging. arg1 is 1 while the presenter is loading history and 0
   * otherwise, including when there is no presenter.
   */
  @Override
  public void setTitle(String from) {
    if (DebugUtils.getInstance(ChatLogControl.resetLogControl()).isLogEnabled()) {
      Logger.info("ComposeMessageView" + "refreshData from :" + from);
    }
    if (handler != null) {
      Message msg = handler.obtainMessage();
      msg.what = 1;
      if (targetInfo != null && targetInfo.getTargetType() == 2) {
        // The store's list is read on the calling thread and handed over in the message for the
        // handler to apply.
        msg.obj = messageStore.getDisplayMessages();
      } else {
        msg.obj = messageStore.getMessages();
      }
      msg.arg1 = loader == null || !loader.isLoadingHistory() ? 0 : 1;
      handler.sendMessage(msg);
    }
  }

  /**
   * Posted rather than called directly, so the refresh indicator is changed from the handler's
   * thread.
   */
  @Override
  public void onFinish() {
    if (handler != null) {
      handler.post(() -> setRefreshing(false));
    }
  }

  public boolean hasPendingMessages() {
    // An open picture viewer takes the back press (it closes or resets its zoom).
    return adapter != null && adapter.getAttachmentWatcher() != null
        && adapter.getAttachmentWatcher().handleBackPressed();
  }

  public void pauseAdapter() {
    if (adapter != null) {
      adapter.stopWatcher();
    }
  }

  public void resumeAdapter() {
    if (adapter != null) {
      adapter.startWatcher();
    }
  }

  private void showRecallDialog() {
    new MyAlertDialog.Builder(getContext())
        .setMessage(R.string.target_recall_msg_content)
        .setPositiveButton(R.string.known, new DismissDialogClickListener(this))
        .show();
  }


  /**
   * Handles recalled messages while an image viewer is open. A recall of the message currently
   * shown raises a dialog, lets the viewer handle a back press, and stops; a recall of another
   * message removes that message's attachments from the viewer's list. Entries after the first
   * match are not processed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageListHolder messageListHolder) {
    if (messageListHolder == null || messageListHolder.messages == null
        || messageListHolder.messages.isEmpty()
        || adapter == null || adapter.getAttachmentWatcher() == null
        || adapter.getAttachmentPositions() == null
        || adapter.getCurrentAttachmentView() == null
    ) {
      return;
    }
    ImageBubbleWatcher imageBubbleWatcher = adapter.getAttachmentPositions();
    List<Attachment> currentAttachments = imageBubbleWatcher.getAttachments();
    if (currentAttachments != null && !currentAttachments.isEmpty()) {
      for (MessageCancelData messageCancelData : messageListHolder.messages) {
        long seqId = messageCancelData.getSeqId();
        if (adapter.getCurrentAttachmentView().getSeq() == seqId) {
          showRecallDialog();
          // Called for its effect on the open viewer; the returned flag is ignored.
          hasPendingMessages();
          return;
        } else {
          if (adapter.getCurrentAttachmentView().getImageData() != null &&
              adapter.getCurrentAttachmentView().getImageData().getAttachments() != null &&
              adapter.getCurrentAttachmentView().getImageData().getAttachments().size() > 0
          ) {
            if (imageBubbleWatcher.getAttachmentMap() != null) {
              HashMap<Long, List<Attachment>> attachments = imageBubbleWatcher.getAttachmentMap();
              List<Attachment> drops = attachments.get(messageCancelData.getSeqId());
              if (drops != null && !drops.isEmpty()) {
                if (currentAttachments.removeAll(drops)) {
                  adapter.getAttachmentWatcher().setAttachments(currentAttachments);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Runs on a background thread. After the guard, only changed messages for the current target are
   * kept, and the store change runs at the front of the conversation queue so it comes before
   * other queued work.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(ChatMessageDatabaseChangedEvent event) {
    //针对数据库内容的改变做相应的修改
    Logger.debug("ComposeMessageFragment ChatMessageDbChangeEvent");
    if (event == null || event.getTargetType() != getChatType()
        || !event.getChangedTargetSet().contains(getLastSeq())
        || event.getChangedMessageList() == null
        || event.getChangedMessageList().isEmpty()) {
      return;
    }
    ArrayList<ChatMessage> filteredList = new ArrayList<>(
        event.getChangedMessageList().size());
    for (ChatMessage chatMessage : event
        .getChangedMessageList()) {
      if (chatMessage.getTargetId() == getLastSeq()) {
        filteredList.add(chatMessage);
      }
    }
    if (!filteredList.isEmpty()) {
      if (conversation != null && conversation.getHandler() != null) {
        conversation.getHandler().postAtFrontOfQueue(
            () -> {
              if (event.isDeleteEvent()) {
                messageStore.deleteMessages(filteredList);
              } else if (event.isUpdateEvent()) {
                messageStore.updateMessages(filteredList);
              } else {
                messageStore.insertMessages(filteredList);
              }
              setTitle(" ChatMessageDatabaseChangedEvent ");
            }
        );
      }
    }
    // The presenter refresh and, for inserts, the unread reset happen whenever the guard passes,
    // even if filtering left no messages.
    onLoaderRefresh();
    if (event.isInsertEvent()) {
      clearUnreadCount();
    }
  }

  /**
   * Only cache changes of type 1 cause a refresh.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(SendingChatMessageCacheChangedEvent event) {
    if (event == null || event.type != 1) {
      return;
    }

    setTitle("SendingChatMessageCacheChangedEvent");
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(AttachmentDownloadingChangeEvent event) {
    // Unlike the sending-cache event, type 1 is the case that is ignored here, and for uploads
    // below.
    if (event == null || event.type == 1) {
      return;
    }
    setTitle("AttachmentDownloadingChangeEvent");
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(AttachmentUploadingChangeEvent event) {
    if (event == null || event.type == 1) {
      return;
    }
    setTitle("AttachmentUploadingChangeEvent");
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(GameResultShowEvent event) {
    if (event == null) {
      return;
    }
    // The loading state is always forwarded; the list is refreshed only when the adapter reports
    // its special message flag.
    adapter.setLoading(event.isShow());
    if (adapter.hasSpecialMessageFlag()) {
      setTitle("GameResultShowEvent");
    }
  }

  /**
   * Wraps the single incoming message in a one-element list so it goes through the same store
   * insert as batch changes.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(ChatMessageEvent event) {
    if (event == null || event.message == null || getLastSeq() != event.message.getTargetId()) {
      return;
    }
    List dropped = new ArrayList<>(1);
    dropped.add(event.message);
    conversation.getHandler().postAtFrontOfQueue(
        () -> {
          messageStore.insertMessages(dropped);
          setTitle("LocalNoticeEvent");
        }
    );
  }

  /**
   * Builds a local notice message from the pair's key, the owner id and the seq, then inserts it
   * through the conversation queue.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(TargetSeqPair pair) {
    if (pair != null && getLastSeq() == pair.seq) {
      ChatMessage dropped = ChatRoomBiz
          .createLocalMessage(pair.key, getOwnerId(), pair.seq);
      List<ChatMessage> dropped2 = new ArrayList<>(1);
      dropped2.add(dropped);
      conversation.getHandler().postAtFrontOfQueue(
          () -> {
            messageStore.insertMessages(dropped2);
            setTitle("LocalNoticeEvent");
          }
      );
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(GameInfoListEvent event) {
    // The loop stops at the first game whose download status is above 0, so at most one progress
    // runnable is posted per event.
    List<GameInfo> list = event.getGameInfos();
    boolean isNeedDownload = false;
    if (list != null && list.size() > 0) {
      for (GameInfo gameInfo : list) {
        if (gameInfo != null && GameDownloadManager.getInstance()
            .getGameDownloadStatus(gameInfo) > 0) {
          isNeedDownload = true;
          break;
        }
      }
    }

    if (isNeedDownload) {
      handler.post(new DownloadProgressRunnable(this));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GameChangeListDelta gameChangeListDelta) {
    if (adapter == null) {
      return;
    }
    // While a game is being played, pending game selections are dropped instead of being acted on.
    if (PlayStationServerBinder.getInstance().isPlaying()
        && adapter != null && adapter.getBubbleChildViews() != null) {
      adapter.getBubbleChildViews().clear();
      return;
    }
    Map<String, GameSelectListener> bubbleChildViews = adapter.getBubbleChildViews();
    if (bubbleChildViews == null) {
      return;
    }
    Set<String> keySet = bubbleChildViews.keySet();
    if (keySet != null && keySet.size() > 0) {
      GameDownloadManager downloadManager = GameDownloadManager.getInstance();
      // only the first entry is checked
      for (String key : keySet) {
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(key);
        GameSelectListener selectListener = bubbleChildViews.get(key);
        // The listener fires only for a known game that needs no download; the map is then
        // cleared. Otherwise the entry is left for a later delta.
        if (selectListener != null && gameInfo != null
            && !downloadManager.needsDownload(gameInfo)) {
          selectListener.onGameSelected(gameInfo.getId());
          bubbleChildViews.clear();
        }
        break;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(KwaiLinkStateChangeEvent event) {
    // After a link state change, chat rooms resync only when the link reports connected and a
    // presenter exists.
    if (TargetTypeEnum.isChatRoom(getChatType()) && KwaiLinkClientManager.getInstance()
        .isConnected() && loader != null) {
      loader.syncMessages();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GameInfoEvent event) {
    if (event != null) {
      setTitle("gameInfoObtain event");
    }
  }

  /**
   * Runs on its own thread. A seq of 0 or less is ignored; the first message with a matching seq
   * gets audio status 0, and the list is refreshed even when no message matched.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEvent(SeqHolder seqHolder) {
    if (seqHolder == null || seqHolder.seq <= 0 || !TargetTypeEnum
        .isChatRoom(targetInfo.getTargetType())) {
      return;
    }
    List<ChatMessage> list = messageStore.getMessages();
    if (list != null) {
      for (ChatMessage chatMessage : list) {
        if (chatMessage != null && chatMessage.getSeq() == seqHolder.seq) {
          chatMessage.setAudioStatus(0);
          break;
        }

      }
      setTitle("MarkChatRoomAudioMsgAsReadEvent");
    }
  }

  public void onLoaderRefresh() {
    if (loader != null) {
      loader.refresh();
    }
  }

  /**
   * Posts the target's id and type so the unread count is cleared elsewhere; without a target
   * nothing is posted.
   */
  public void clearUnreadCount() {
    if (targetInfo != null) {
      EventBusUtils.post(
          new ClearConversationUnreadCountEvent(targetInfo.getTargetId(),
              targetInfo.getTargetType())
      );
    }
  }
}
