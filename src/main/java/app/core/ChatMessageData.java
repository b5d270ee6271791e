/*
 * Holds one chat message row and converts it between a database cursor, ContentValues and the
 * server's pulled message list. Numeric fields start at a shared sentinel, and the text and blob
 * fields start at NULL_TEXT and NULL_BLOB, all meaning unset. toContentValues writes only set
 * fields, so an instance built from a few values updates only those columns, and applyValues
 * overwrites only the keys present. Equality and hashing use target, sender and clientSeq.
 * Attachments and the seq placeholder are stored as JSON strings and parsed back through
 * GsonHelper.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天消息的数据类
 *
 */
public class ChatMessageData implements DbRecord, PbParser {
    /**
     * Every long and int field starts at this same value, and toContentValues treats a field that
     * still holds it as unset and leaves it out.
     */
    protected long messageId = -2147389650L;// 消息ID
    protected long targetId = -2147389650L;// 目标ID
    protected long senderId = -2147389650L;// 发送者的ID
    protected long seq = -2147389650L;// 消息的Seq
    protected long clientSeq = -2147389650L;// 消息的ClientSeq
    protected long sentTime = -2147389650L;// 消息的发送时间
    protected int msgType = -2147389650;// 消息的类型
    protected int readStatus = -2147389650;// 消息的已读状态
    protected int outboundStatus = -2147389650;// 消息的发送状态
    /**
     * Compared by reference in toContentValues, so only the NULL_TEXT object itself counts as
     * unset.
     */
    protected String text = NULL_TEXT;//文字内容
    protected String unknownTips = NULL_TEXT;//未知文案
    /**
     * While null, no attachment column is written; the cursor constructor leaves it null when the
     * stored JSON is empty.
     */
    protected AttachmentHolder attachments = null;//附件
    protected SeqPlaceHolder seqPlaceHolder = null;
    /**
     * 消息内容的二进制
     */
    protected byte[] contentBytes = NULL_BLOB;
    /**
     * 原始消息的类型
     */
    protected int originMsgType = -2147389650;
    /**
     * 收到消息是否影响未读
     */
    protected int impactUnread = 0;
    /**
     * 对方看到消息的状态
     */
    protected int targetReadStatus = -2147389650;

    /**
     * Delegates to parseMessage, which returns null in this class.
     */
    @Override
    public Object parsePb(Object[] params) {
        return parseMessage(params);
    }

    /**
     * Leaves every field at its unset value.
     */
    protected ChatMessageData() {

    }

    public ChatMessageData(long messageId) {
        this.messageId = messageId;
    }

    /**
     * Only the columns present in values are set; the rest stay unset and are left out by
     * toContentValues.
     */
    public ChatMessageData(ContentValues values) {
        applyValues(values);
    }

    /**
     * Reads columns by position, so the query projection must list them in this order: _id,
     * target, sender, seq, clientSeq, sentTime, msgType, readStatus, outboundStatus, text,
     * unknownTips, attachmentList, seqPlaceHolder, contentBytes, originMsgType, impactUnread,
     * targetReadStatus.
     */
    public ChatMessageData(Cursor cursor) {
        messageId = cursor.getLong(0);
        targetId = cursor.getLong(1);
        senderId = cursor.getLong(2);
        seq = cursor.getLong(3);
        clientSeq = cursor.getLong(4);
        sentTime = cursor.getLong(5);
        msgType = cursor.getInt(6);
        readStatus = cursor.getInt(7);
        outboundStatus = cursor.getInt(8);
        text = cursor.getString(9);
        unknownTips = cursor.getString(10);
        String attachmentsStr = cursor.getString(11);
        // A null or empty JSON string leaves attachments null instead of being parsed.
        if (!TextUtils.isEmpty(attachmentsStr)) {
            attachments = GsonHelper.fromJson(attachmentsStr, AttachmentHolder.class);
        }
        String placeholderStr = cursor.getString(12);
        if (!TextUtils.isEmpty(placeholderStr)) {
            seqPlaceHolder = GsonHelper.fromJson(placeholderStr, SeqPlaceHolder.class);
        }
        // The text and blob fields are always replaced here, so toContentValues includes them even
        // when the cursor held null.
        contentBytes = cursor.getBlob(13);
        originMsgType = cursor.getInt(14);
        impactUnread = cursor.getInt(15);
        targetReadStatus = cursor.getInt(16);
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long target) {
        this.targetId = target;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long sender) {
        this.senderId = sender;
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

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUnknownTips() {
        return unknownTips;
    }

    public void setUnknownTips(String unknownTips) {
        this.unknownTips = unknownTips;
    }

    public AttachmentHolder getAttachments() {
        return attachments;
    }

    public void setAttachments(AttachmentHolder attachments) {
        this.attachments = attachments;
    }

    public SeqPlaceHolder getSeqPlaceHolder() {
        return seqPlaceHolder;
    }

    public void setSeqPlaceHolder(SeqPlaceHolder seqPlaceHolder) {
        this.seqPlaceHolder = seqPlaceHolder;
    }

    public byte[] getContentBytes() {
        return contentBytes;
    }

    public void setContentBytes(byte[] contentBytes) {
        this.contentBytes = contentBytes;
    }

    public int getOriginMsgType() {
        return originMsgType;
    }

    public void setOriginMsgType(int originMsgType) {
        this.originMsgType = originMsgType;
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

    /**
     * Builds values holding only the set fields. impactUnread is the exception and is always
     * written, since its default is 0 rather than the sentinel. A message with only targetId 100
     * set produces target=100 and impactUnread=0.
     */
    @Override
    public ContentValues toContentValues() {
        // Seventeen is the number of columns this method can write.
        ContentValues values = new ContentValues(17);
        if (messageId != -2147389650L) {
            values.put(BaseColumns._ID, messageId);
        }
        if (targetId != -2147389650L) {
            values.put("target", targetId);
        }
        if (senderId != -2147389650L) {
            values.put("sender", senderId);
        }
        if (seq != -2147389650L) {
            values.put("seq", seq);
        }
        if (clientSeq != -2147389650L) {
            values.put("clientSeq", clientSeq);
        }
        if (sentTime != -2147389650L) {
            values.put("sentTime", sentTime);
        }
        if (msgType != -2147389650) {
            values.put("msgType", msgType);
        }
        if (readStatus != -2147389650) {
            values.put("readStatus", readStatus);
        }
        if (outboundStatus != -2147389650) {
            values.put("outboundStatus", outboundStatus);
        }
        // Reference comparison with NULL_TEXT, as for unknownTips below.
        if (text != NULL_TEXT) {
            values.put("text", StringUtils.nullToEmpty(text));
        }
        if (unknownTips != NULL_TEXT) {
            values.put("unknownTips", StringUtils.nullToEmpty(unknownTips));
        }
        // Attachments and the placeholder are stored as JSON text produced by GsonHelper.
        if (attachments != null) {
            values.put("attachmentList", StringUtils.nullToEmpty(GsonHelper.toJson(attachments)));
        }
        if (seqPlaceHolder != null) {
            values.put("seqPlaceHolder", StringUtils.nullToEmpty(GsonHelper.toJson(seqPlaceHolder)));
        }
        if (contentBytes != NULL_BLOB) {
            values.put("contentBytes", contentBytes);
        }
        if (originMsgType != -2147389650) {
            values.put("originMsgType", originMsgType);
        }
        values.put("impactUnread", impactUnread);
        if (targetReadStatus != -2147389650) {
            values.put("targetReadStatus", targetReadStatus);
        }
        return values;
    }

    /**
     * Overwrites only fields whose key is present and leaves the others untouched;
     * ChatMessageBaseDao.update relies on this to show queried rows with the new values applied. A
     * null map changes nothing.
     */
    @Override
    public void applyValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey(BaseColumns._ID)) {
                messageId = values.getAsLong(BaseColumns._ID);
            }
            if (values.containsKey("target")) {
                targetId = values.getAsLong("target");
            }
            if (values.containsKey("sender")) {
                senderId = values.getAsLong("sender");
            }
            if (values.containsKey("seq")) {
                seq = values.getAsLong("seq");
            }
            if (values.containsKey("clientSeq")) {
                clientSeq = values.getAsLong("clientSeq");
            }
            if (values.containsKey("sentTime")) {
                sentTime = values.getAsLong("sentTime");
            }
            if (values.containsKey("msgType")) {
                msgType = values.getAsInteger("msgType");
            }
            if (values.containsKey("readStatus")) {
                readStatus = values.getAsInteger("readStatus");
            }
            if (values.containsKey("outboundStatus")) {
                outboundStatus = values.getAsInteger("outboundStatus");
            }
            if (values.containsKey("text")) {
                text = values.getAsString("text");
            }
            if (values.containsKey("unknownTips")) {
                unknownTips = values.getAsString("unknownTips");
            }
            if (values.containsKey("attachmentList")) {
                // Parsed from JSON, the reverse of what toContentValues stores.
                attachments = GsonHelper.fromJson(values.getAsString("attachmentList"), AttachmentHolder.class);
            }
            if (values.containsKey("seqPlaceHolder")) {
                seqPlaceHolder = GsonHelper.fromJson(values.getAsString("seqPlaceHolder"), SeqPlaceHolder.class);
            }
            if (values.containsKey("contentBytes")) {
                contentBytes = values.getAsByteArray("contentBytes");
            }
            if (values.containsKey("originMsgType")) {
                originMsgType = values.getAsInteger("originMsgType");
            }
            if (values.containsKey("impactUnread")) {
                impactUnread = values.getAsInteger("impactUnread");
            }
            if (values.containsKey("targetReadStatus")) {
                targetReadStatus = values.getAsInteger("targetReadStatus");
            }
        }
    }

    /**
     * Two messages are equal when they are the same class and target, sender and clientSeq match.
     * seq, messageId and the other fields are ignored, so this is looser than the four-column
     * keySelection the DAO uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatMessageData that = (ChatMessageData) o;

        if (targetId != that.targetId) return false;
        if (senderId != that.senderId) return false;
        return clientSeq == that.clientSeq;

    }

    /**
     * Hashes the same three fields equals compares, starting from 527; the xor with the upper 32
     * bits folds each long into an int. For target 1, sender 2 and clientSeq 3 it gives 528, then
     * 31*528+2=16370, then 31*16370+3=507473.
     */
    @Override
    public int hashCode() {
        int result = 527 + (int) (targetId ^ (targetId >>> 32));
        result = 31 * result + (int) (senderId ^ (senderId >>> 32));
        result = 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
        return result;
    }

    /**
     * Handles only a PullOldResponse as the first argument. Any other input, or a response whose
     * messages are all filtered out, returns null rather than an empty list.
     */
    @Override
    public ArrayList<ChatMessageData> parsePbArray(Object... messages) {
        if (messages != null && messages.length > 0) {
            if (messages[0] instanceof ImMessage.PullOldResponse) {
                ImMessage.PullOldResponse response = (ImMessage.PullOldResponse) messages[0];
                if (response != null) {
                    // The server time is saved before any message is examined, even when the
                    // response carries no messages.
                    ServerTimeSync.getInstance().saveServerTime(response.serverTime);
                    ImMessage.Message[] messageList = response.messages;
                    ArrayList<ChatMessageData> result = new ArrayList<>();
                    if (messageList != null && messageList.length > 0) {
                        ChatMessageData chatMessageData;
                        for (int i = 0; i < messageList.length; i++) {
                            // Each server message is converted with the response's server time,
                            // and a null conversion is skipped.
                            chatMessageData = ChatMessageUtils.toChatMessageData(messageList[i], 0L, 2, response.serverTime);
                            if (chatMessageData != null) {
                                // Image messages are kept only with a seq placeholder that is
                                // valid and not empty; other types need only a non-null
                                // conversion.
                                if (ChatMessageTypeEnum.isImage(chatMessageData.getMsgType())) {
                                    if (chatMessageData.getSeqPlaceHolder() != null
                                            && chatMessageData.getSeqPlaceHolder().isValid()
                                            && !chatMessageData.getSeqPlaceHolder().isEmpty()) {
                                        result.add(chatMessageData);
                                    }
                                } else {
                                    result.add(chatMessageData);
                                }
                            }
                        }
                    }
                    if (!result.isEmpty()) {
                        return result;
                    }
                }
            }
        }

        return null;
    }

    public ChatMessageData parseMessage(Object... params) {
        return null;
    }

    /**
     * Wraps the attachment list so it serializes as a JSON object with the list under the key
     * attList.
     */
    public static class AttachmentHolder {
        @SerializedName("attList")
        private final ArrayList<Attachment> attachments = new ArrayList<>();

        public void clear() {
            attachments.clear();
        }

        /**
         * Null attachments are ignored, so add never puts a null into the list.
         */
        public void add(Attachment attachment) {
            if (attachment != null) {
                attachments.add(attachment);
            }
        }

        public void addAll(List<Attachment> list) {
            if (list != null && !list.isEmpty()) {
                attachments.addAll(list);
            }
        }

        public Attachment getFirst() {
            return attachments.isEmpty() ? null : attachments.get(0);
        }

        /**
         * Returns the internal list itself, so changes made through it change the holder.
         */
        public ArrayList<Attachment> getList() {
            return attachments;
        }
    }

    /**
     * Prints contentBytes element by element, so large contents make long output.
     */
    @Override
    public String toString() {
        return "ChatMessageDataObj{"
                + "id=" + messageId
                + ", target=" + targetId
                + ", sender=" + senderId
                + ", seq=" + seq
                + ", clientSeq=" + clientSeq
                + ", sentTime=" + sentTime
                + ", msgType=" + msgType
                + ", readStatus=" + readStatus
                + ", outboundStatus=" + outboundStatus
                + ", text='" + text + '\''
                + ", unknownTips='" + unknownTips + '\''
                + ", attachmentList=" + attachments
                + ", seqPlaceHolder=" + seqPlaceHolder
                + ", content=" + Arrays.toString(contentBytes)
                + ", originMsgType=" + originMsgType
                + ", impactUnread=" + impactUnread
                + ", targetReadStatus=" + targetReadStatus
                + '}';
    }
}
