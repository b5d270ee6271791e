package com.kwai.sogame.subbus.chat.cache.model;

import android.content.ContentValues;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat message as the message cache and database keep it: ids, sequence numbers, the target it
 * belongs to, sender and receiver, states and the raw content bytes. toValues and updateFromValues
 * copy it to and from a database row.
 */
public class ChatMessage {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SEQ = "seq";
    public static final String COLUMN_CLIENT_SEQ = "clientSeq";
    public static final String COLUMN_TARGET = "target";
    public static final String COLUMN_TARGET_TYPE = "targetType";
    public static final String COLUMN_FROM_UID = "fromUid";
    public static final String COLUMN_TO_UID = "toUid";
    public static final String COLUMN_MSG_TYPE = "msgType";
    public static final String COLUMN_SERVER_TYPE = "serverType";
    public static final String COLUMN_CONTENT_TYPE = "contentType";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_SENT_TIME = "sentTime";
    public static final String COLUMN_READ_STATUS = "readStatus";
    public static final String COLUMN_OUTBOUND_STATUS = "outboundStatus";
    public static final String COLUMN_IMPACT_UNREAD = "impactUnread";
    public static final String COLUMN_TARGET_READ_STATUS = "targetReadStatus";
    public static final String COLUMN_ATTACHMENT_LIST = "attachmentList";

    protected long id = -1;
    protected long seq;
    protected long clientSeq;
    protected long target;
    protected int targetType;
    protected long fromUid;
    protected long toUid;
    protected int msgType = -1;
    protected int serverType;
    protected int contentType;
    protected byte[] contentBytes;
    protected String text;
    protected long sentTime;
    protected int readStatus;
    protected int outboundStatus;
    protected int impactUnread;
    protected int targetReadStatus;

    public ChatMessage() {
    }

    public ChatMessage(long id) {
        this.id = id;
    }

    /** A new outgoing message: a fresh local id and client seq from the store. */
    public ChatMessage(ChatMessageStore store) {
        this.id = ChatMessageStore.generateId();
        this.clientSeq = ChatMessageStore.generateClientSeq();
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        if (id >= 0) {
            values.put(COLUMN_ID, id);
        }
        values.put(COLUMN_SEQ, seq);
        values.put(COLUMN_CLIENT_SEQ, clientSeq);
        values.put(COLUMN_TARGET, target);
        values.put(COLUMN_TARGET_TYPE, targetType);
        values.put(COLUMN_FROM_UID, fromUid);
        values.put(COLUMN_TO_UID, toUid);
        values.put(COLUMN_MSG_TYPE, msgType);
        values.put(COLUMN_SERVER_TYPE, serverType);
        values.put(COLUMN_CONTENT_TYPE, contentType);
        values.put(COLUMN_CONTENT, contentBytes);
        values.put(COLUMN_TEXT, text);
        values.put(COLUMN_SENT_TIME, sentTime);
        values.put(COLUMN_READ_STATUS, readStatus);
        values.put(COLUMN_OUTBOUND_STATUS, outboundStatus);
        values.put(COLUMN_IMPACT_UNREAD, impactUnread);
        values.put(COLUMN_TARGET_READ_STATUS, targetReadStatus);
        if (attachmentContent != null) {
            values.put(COLUMN_ATTACHMENT_LIST, com.kwai.chat.components.mygson.GsonHelper.toJson(attachmentContent));
        }
        return values;
    }

    /** Copies the columns that the values hold; the others keep their value. */
    public void updateFromValues(ContentValues values) {
        if (values == null) {
            return;
        }
        if (values.containsKey(COLUMN_ID)) {
            id = values.getAsLong(COLUMN_ID);
        }
        if (values.containsKey(COLUMN_SEQ)) {
            seq = values.getAsLong(COLUMN_SEQ);
        }
        if (values.containsKey(COLUMN_CLIENT_SEQ)) {
            clientSeq = values.getAsLong(COLUMN_CLIENT_SEQ);
        }
        if (values.containsKey(COLUMN_TARGET)) {
            target = values.getAsLong(COLUMN_TARGET);
        }
        if (values.containsKey(COLUMN_TARGET_TYPE)) {
            targetType = values.getAsInteger(COLUMN_TARGET_TYPE);
        }
        if (values.containsKey(COLUMN_FROM_UID)) {
            fromUid = values.getAsLong(COLUMN_FROM_UID);
        }
        if (values.containsKey(COLUMN_TO_UID)) {
            toUid = values.getAsLong(COLUMN_TO_UID);
        }
        if (values.containsKey(COLUMN_MSG_TYPE)) {
            msgType = values.getAsInteger(COLUMN_MSG_TYPE);
        }
        if (values.containsKey(COLUMN_SERVER_TYPE)) {
            serverType = values.getAsInteger(COLUMN_SERVER_TYPE);
        }
        if (values.containsKey(COLUMN_CONTENT_TYPE)) {
            contentType = values.getAsInteger(COLUMN_CONTENT_TYPE);
        }
        if (values.containsKey(COLUMN_CONTENT)) {
            contentBytes = values.getAsByteArray(COLUMN_CONTENT);
        }
        if (values.containsKey(COLUMN_TEXT)) {
            text = values.getAsString(COLUMN_TEXT);
        }
        if (values.containsKey(COLUMN_SENT_TIME)) {
            sentTime = values.getAsLong(COLUMN_SENT_TIME);
        }
        if (values.containsKey(COLUMN_READ_STATUS)) {
            readStatus = values.getAsInteger(COLUMN_READ_STATUS);
        }
        if (values.containsKey(COLUMN_OUTBOUND_STATUS)) {
            outboundStatus = values.getAsInteger(COLUMN_OUTBOUND_STATUS);
        }
        if (values.containsKey(COLUMN_IMPACT_UNREAD)) {
            impactUnread = values.getAsInteger(COLUMN_IMPACT_UNREAD);
        }
        if (values.containsKey(COLUMN_TARGET_READ_STATUS)) {
            targetReadStatus = values.getAsInteger(COLUMN_TARGET_READ_STATUS);
        }
        if (values.getAsString(COLUMN_ATTACHMENT_LIST) != null) {
            attachmentContent = com.kwai.chat.components.mygson.GsonHelper.fromJson(values.getAsString(COLUMN_ATTACHMENT_LIST), AttachmentContent.class);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getClientSeq() {
        return clientSeq;
    }

    public void setClientSeq(long clientSeq) {
        this.clientSeq = clientSeq;
    }

    public long getTarget() {
        return target;
    }

    public long getTargetId() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void setTargetId(long target) {
        this.target = target;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getSender() {
        return fromUid;
    }

    public long getSenderId() {
        return fromUid;
    }

    public void setSender(long sender) {
        this.fromUid = sender;
    }

    public long getToUid() {
        return toUid;
    }

    /** The peer of a one-to-one message, or the group or room: the message's target. */
    public void setToUid(long toUid) {
        this.toUid = toUid;
        this.target = toUid;
    }

    /** A message that another user sent to the signed-in user. */
    public boolean isReceived() {
        return !AccountManager.getInstance().isUserId(fromUid);
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    /**
     * The type that the content is read by: the message's type, or for a type that this version
     * does not know (-1) the server's type kept with it.
     */
    public int getContentType() {
        return msgType == -1 ? contentType : msgType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public byte[] getContentBytes() {
        return contentBytes;
    }

    public void setContentBytes(byte[] contentBytes) {
        this.contentBytes = contentBytes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getOutboundStatus() {
        return outboundStatus;
    }

    public void setOutboundStatus(int outboundStatus) {
        this.outboundStatus = outboundStatus;
    }

    public int getImpactUnread() {
        return impactUnread;
    }

    public void setImpactUnread(int impactUnread) {
        this.impactUnread = impactUnread;
    }

    public int getTargetReadStatus() {
        return targetReadStatus;
    }

    public void setTargetReadStatus(int targetReadStatus) {
        this.targetReadStatus = targetReadStatus;
    }

    /** Sort keys of the message list: the server seq, then the client seq, then the local id. */
    public long getPrimarySortKey() {
        return seq;
    }

    public long getSecondarySortKey() {
        return clientSeq;
    }

    public long getTertiarySortKey() {
        return id;
    }

    // Values that the message list and the send path keep beside the stored row.

    /** The attachments of an image, audio or video message (parsed from the content bytes). */
    public static class AttachmentContent {
        private List<Attachment> attachments = new ArrayList<>();

        public List<Attachment> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<Attachment> attachments) {
            this.attachments = attachments != null ? attachments : new ArrayList<Attachment>();
        }

        /** The first attachment, or null. */
        public Attachment getAttachment() {
            return attachments.isEmpty() ? null : attachments.get(0);
        }

        public void setAttachment(Attachment attachment) {
            attachments = new ArrayList<>();
            if (attachment != null) {
                attachments.add(attachment);
            }
        }

        public boolean isEmpty() {
            return attachments.isEmpty();
        }

        /** Every attachment has a local file or a url. */
        public boolean isValid() {
            for (Attachment attachment : attachments) {
                if (attachment == null || (attachment.filePath == null && attachment.url == null)) {
                    return false;
                }
            }
            return true;
        }
    }

    protected AttachmentContent attachmentContent;
    protected SeqPlaceHolder placeHolder;
    protected String backupTips;
    protected long localId;
    protected int localStatus;
    protected long localSortSeq;
    protected int playedStatus;
    protected int visible = 1;
    protected int state;

    /**
     * The attachments of a voice, image or video message (types 2, 3, 4): those set on it, else the
     * ones its stored content holds.
     */
    public AttachmentContent getAttachmentContent() {
        if (attachmentContent == null && contentBytes != null && (msgType == 2 || msgType == 3 || msgType == 4)) {
            try {
                AttachmentContent content = new AttachmentContent();
                content.setAttachments(com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils.fromProtoAttachments(
                        com.kuaishou.im.nano.ImMessageContent.Attachments.parseFrom(contentBytes)));
                attachmentContent = content;
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                com.kwai.chat.components.log.Logger.e("ChatMessage attachments: " + e.getMessage());
            }
        }
        return attachmentContent;
    }

    public void setAttachmentContent(AttachmentContent attachmentContent) {
        this.attachmentContent = attachmentContent;
    }

    public AttachmentContent getAttachments() {
        return getAttachmentContent();
    }

    public void setAttachments(AttachmentContent attachmentContent) {
        this.attachmentContent = attachmentContent;
    }

    public SeqPlaceHolder getPlaceHolder() {
        return placeHolder;
    }

    public SeqPlaceHolder getSeqPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(SeqPlaceHolder placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setSeqId(long seq) {
        this.seq = seq;
    }

    /** The title of a message is its text (notice text, image caption, recall line). */
    public String getTitle() {
        return text;
    }

    public void setTitle(String title) {
        this.text = title;
    }

    public long getTimestampMs() {
        return sentTime;
    }

    public void setTimestampMs(long timestampMs) {
        this.sentTime = timestampMs;
    }

    public long getTimestamp() {
        return sentTime;
    }

    public long getServerTime() {
        return sentTime;
    }

    public void setContent(byte[] content) {
        this.contentBytes = content;
    }

    public String getBackupTips() {
        return backupTips;
    }

    public void setBackupTips(String backupTips) {
        this.backupTips = backupTips;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public long getLocalSortSeq() {
        return localSortSeq;
    }

    public void setLocalSortSeq(long localSortSeq) {
        this.localSortSeq = localSortSeq;
    }

    public int getPlayedStatus() {
        return playedStatus;
    }

    public void setPlayedStatus(int playedStatus) {
        this.playedStatus = playedStatus;
    }

    /** 1: shown in the list, 0: kept but hidden. */
    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The message's type (getMsgType), under the name that some callers use. */
    public int getMessageType() {
        return msgType;
    }

    public void setMessageType(int messageType) {
        this.msgType = messageType;
    }
}
