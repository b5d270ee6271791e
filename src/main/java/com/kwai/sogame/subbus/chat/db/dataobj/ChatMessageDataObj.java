/*
 * Holds one row of the chat message table and moves it between a database Cursor, ContentValues
 * and Gson JSON, and builds rows from a server pull-old response. Every field starts at a
 * sentinel, so toContentValues() writes only the columns that were actually set and can serve
 * partial updates. updateByContentValues() is its inverse: it reads back only the keys present.
 * The Cursor constructor instead relies on a fixed column order. Equality and hashing use only
 * target, sender and clientSeq, so a stored row and an incoming copy of the same message compare
 * equal.
 */
package com.kwai.sogame.subbus.chat.db.dataobj;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天消息表数据对象
 */
public class ChatMessageDataObj implements ContentValuesable, IPBParse<ChatMessageDataObj> {

    // marks a numeric field as unset, so it is left out of toContentValues()
    private static final int INVALID_INT = -2147389650;
    /** Marks content that was never set; compared by identity, so it is never written. */
    private static final byte[] INVALID_BYTES = new byte[0];
    /**
     * Same sentinel magnitude as INVALID_INT, widened to long; a genuine stored value equal to it
     * would be dropped by toContentValues() like an unset one.
     */
    private static final long INVALID_LONG = -2147389650L;

    /**
     * Written under the column key "_id", not "id".
     */
    protected long id = INVALID_LONG;
    protected long target = INVALID_LONG;
    protected long sender = INVALID_LONG;
    protected long seq = INVALID_LONG;
    protected long clientSeq = INVALID_LONG;
    protected long sentTime = INVALID_LONG;
    protected int msgType = INVALID_INT;
    protected int readStatus = INVALID_INT;
    protected int outboundStatus = INVALID_INT;

    /**
     * Compared by reference in toContentValues(), so only a String set through setText, the Cursor
     * or ContentValues (not the initial INVALID_STRING instance) is written.
     */
    protected String text = INVALID_STRING;
    protected String unknownTips = INVALID_STRING;
    /**
     * Null means "not set": no attachmentList column is written, and the Cursor constructor leaves
     * it null for an empty column.
     */
    protected AttachmentList attachmentList = null;
    protected SeqPlaceHolder seqPlaceHolder = null;

    protected byte[] content = INVALID_BYTES;

    protected int originMsgType = INVALID_INT;
    /**
     * Unlike the other numeric fields this has no sentinel, so toContentValues() always writes it,
     * 0 by default.
     */
    protected int impactUnread = 0;
    protected int targetReadStatus = INVALID_INT;

    /**
     * Leaves every field at its sentinel, so toContentValues() yields only impactUnread = 0 until
     * setters are called.
     */
    protected ChatMessageDataObj() {
    }

    /**
     * With only the id set, toContentValues() yields "_id" plus impactUnread = 0, so an update
     * built from this object also writes impactUnread.
     */
    public ChatMessageDataObj(long id) {
        this.id = id;
    }

    /**
     * Keys missing from cv keep their sentinels and are skipped again when written back.
     */
    public ChatMessageDataObj(ContentValues cv) {
        updateByContentValues(cv);
    }

    /**
     * Reads columns purely by position, not by name: the query must select exactly these 17
     * columns in this order, from _id at index 0 to targetReadStatus at index 16.
     */
    public ChatMessageDataObj(Cursor cursor) {
        int columnIndex = 0;
        id = cursor.getLong(columnIndex++);
        target = cursor.getLong(columnIndex++);
        sender = cursor.getLong(columnIndex++);
        seq = cursor.getLong(columnIndex++);
        clientSeq = cursor.getLong(columnIndex++);
        sentTime = cursor.getLong(columnIndex++);
        msgType = cursor.getInt(columnIndex++);
        readStatus = cursor.getInt(columnIndex++);
        outboundStatus = cursor.getInt(columnIndex++);
        text = cursor.getString(columnIndex++);
        unknownTips = cursor.getString(columnIndex++);
        // An empty or null JSON column leaves attachmentList null rather than an empty list.
        String attachmentListStr = cursor.getString(columnIndex++);
        if (!TextUtils.isEmpty(attachmentListStr)) {
            attachmentList = MyGson.fromJson(attachmentListStr, AttachmentList.class);
        }
        String seqPlaceHolderStr = cursor.getString(columnIndex++);
        if (!TextUtils.isEmpty(seqPlaceHolderStr)) {
            seqPlaceHolder = MyGson.fromJson(seqPlaceHolderStr, SeqPlaceHolder.class);
        }
        // Stored under the column name "contentBytes" in the ContentValues form.
        content = cursor.getBlob(columnIndex++);
        originMsgType = cursor.getInt(columnIndex++);
        impactUnread = cursor.getInt(columnIndex++);
        targetReadStatus = cursor.getInt(columnIndex++);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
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

    public AttachmentList getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(AttachmentList attachmentList) {
        this.attachmentList = attachmentList;
    }

    public SeqPlaceHolder getSeqPlaceHolder() {
        return seqPlaceHolder;
    }

    public void setSeqPlaceHolder(SeqPlaceHolder seqPlaceHolder) {
        this.seqPlaceHolder = seqPlaceHolder;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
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

    @Override
    public ContentValues toContentValues() {
        // Capacity 17 matches the number of columns this method can write.
        ContentValues cv = new ContentValues(17);
        if (id != INVALID_LONG) {
            cv.put("_id", id);
        }
        if (target != INVALID_LONG) {
            cv.put("target", target);
        }
        if (sender != INVALID_LONG) {
            cv.put("sender", sender);
        }
        if (seq != INVALID_LONG) {
            cv.put("seq", seq);
        }
        if (clientSeq != INVALID_LONG) {
            cv.put("clientSeq", clientSeq);
        }
        if (sentTime != INVALID_LONG) {
            cv.put("sentTime", sentTime);
        }
        if (msgType != INVALID_INT) {
            cv.put("msgType", msgType);
        }
        if (readStatus != INVALID_INT) {
            cv.put("readStatus", readStatus);
        }
        if (outboundStatus != INVALID_INT) {
            cv.put("outboundStatus", outboundStatus);
        }

        // A reference check, so text is written even when set to an empty or null string.
        if (text != INVALID_STRING) {
            cv.put("text", StringUtils.getStringNotNull(text));
        }
        if (unknownTips != INVALID_STRING) {
            cv.put("unknownTips", StringUtils.getStringNotNull(unknownTips));
        }
        if (attachmentList != null) {
            cv.put("attachmentList", StringUtils.getStringNotNull(MyGson.toJson(attachmentList)));
        }
        if (seqPlaceHolder != null) {
            cv.put("seqPlaceHolder", StringUtils.getStringNotNull(MyGson.toJson(seqPlaceHolder)));
        }
        // Identity check against the shared sentinel array: a separately created empty array is
        // still written.
        if (content != INVALID_BYTES) {
            cv.put("contentBytes", content);
        }
        if (originMsgType != INVALID_INT) {
            cv.put("originMsgType", originMsgType);
        }
        // Written unconditionally because impactUnread has no unset state.
        cv.put("impactUnread", impactUnread);
        if (targetReadStatus != INVALID_INT) {
            cv.put("targetReadStatus", targetReadStatus);
        }
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        // A null argument leaves the object unchanged.
        if (values != null) {
            if (values.containsKey("_id")) {
                // getAsLong returns a boxed Long; a present key whose value is null or not
                // convertible to a number makes the unboxing throw NullPointerException. The same
                // holds for every getAsLong and getAsInteger below.
                id = values.getAsLong("_id");
            }
            if (values.containsKey("target")) {
                target = values.getAsLong("target");
            }
            if (values.containsKey("sender")) {
                sender = values.getAsLong("sender");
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
                // The stored JSON string is parsed back into an AttachmentList with MyGson,
                // mirroring toContentValues().
                attachmentList = MyGson.fromJson(values.getAsString("attachmentList"), AttachmentList.class);
            }
            if (values.containsKey("seqPlaceHolder")) {
                seqPlaceHolder = MyGson.fromJson(values.getAsString("seqPlaceHolder"), SeqPlaceHolder.class);
            }
            if (values.containsKey("contentBytes")) {
                content = values.getAsByteArray("contentBytes");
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
     * Identity is the triple target, sender and clientSeq. id, seq, content and statuses are
     * ignored, so a locally sent message and its server echo with the same clientSeq are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChatMessageDataObj dataObj = (ChatMessageDataObj) o;
        return target == dataObj.target && sender == dataObj.sender && clientSeq == dataObj.clientSeq;
    }

    /**
     * Combines the same three fields as equals(), folding each long's high 32 bits into its low 32
     * bits by XOR, so equal objects always hash equally.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (int) (target ^ (target >>> 32));
        result = 31 * result + (int) (sender ^ (sender >>> 32));
        result = 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
        return result;
    }

    @Override
    public ChatMessageDataObj parsePb(Object... args) {
        return null;
    }

    /**
     * Accepts only an ImMessage.PullOldResponse in args[0]; any other or missing argument returns
     * null.
     */
    @Override
    public ArrayList<ChatMessageDataObj> parsePbArray(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImMessage.PullOldResponse) {
                ImMessage.PullOldResponse response = (ImMessage.PullOldResponse) args[0];
                if (response != null) {
                    // Server time is recorded once per response, before any message is converted,
                    // and the same response.serverTime is passed to each conversion.
                    LocalServerTimeManager.getInstance().initServerTime(response.serverTime);
                    ImMessage.Message[] messages = response.messages;
                    ArrayList<ChatMessageDataObj> chatMessages = new ArrayList<>();
                    if (messages != null && messages.length > 0) {
                        for (int i = 0; i < messages.length; i++) {
                            // Messages the converter returns as null are dropped silently.
                            ChatMessageDataObj chatMessageDataObj = ChatMessageUtils.getChatMessageDataObjFromMessagePb(messages[i], 0L, 2, response.serverTime);
                            if (chatMessageDataObj != null) {
                                // Placeholder messages are kept only when their SeqPlaceHolder is
                                // present, valid and non-empty. For example, of three messages
                                // where one is a placeholder with an empty SeqPlaceHolder, two are
                                // returned.
                                if (ChatMessageTypeEnum.isSeqPlaceHolderMsg(chatMessageDataObj.getMsgType())) {
                                    if (chatMessageDataObj.getSeqPlaceHolder() != null && chatMessageDataObj.getSeqPlaceHolder().isValid() && !chatMessageDataObj.getSeqPlaceHolder().isEmpty()) {
                                        chatMessages.add(chatMessageDataObj);
                                    }
                                } else {
                                    chatMessages.add(chatMessageDataObj);
                                }
                            }
                        }
                    }
                    // Returns null rather than an empty list when nothing survives, so callers
                    // must check for null.
                    if (!chatMessages.isEmpty()) {
                        return chatMessages;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // content is printed element by element via Arrays.toString, so large blobs make long
        // output.
        return "ChatMessageDataObj{" +
                "id=" + id +
                ", target=" + target +
                ", sender=" + sender +
                ", seq=" + seq +
                ", clientSeq=" + clientSeq +
                ", sentTime=" + sentTime +
                ", msgType=" + msgType +
                ", readStatus=" + readStatus +
                ", outboundStatus=" + outboundStatus +
                ", text='" + text + '\'' +
                ", unknownTips='" + unknownTips + '\'' +
                ", attachmentList=" + attachmentList +
                ", seqPlaceHolder=" + seqPlaceHolder +
                ", content=" + Arrays.toString(content) +
                ", originMsgType=" + originMsgType +
                ", impactUnread=" + impactUnread +
                ", targetReadStatus=" + targetReadStatus +
                '}';
    }

    /**
     * Gson (de)serialises the list under the JSON key "attList". The list field is final and
     * initialised, so it is never null, even after clear().
     */
    public static class AttachmentList {
        @SerializedName("attList")
        private final ArrayList<Attachment> attachmentList = new ArrayList<>();

        public void clear() {
            attachmentList.clear();
        }

        public void addAttachment(Attachment attachment) {
            // Null attachments are ignored.
            if (attachment != null) {
                attachmentList.add(attachment);
            }
        }

        public void addAttachment(List<Attachment> attachments) {
            // A null or empty list is ignored; null elements inside a non-empty list are still
            // added by addAll.
            if (attachments != null && !attachments.isEmpty()) {
                attachmentList.addAll(attachments);
            }
        }

        /**
         * Returns null when the list is empty, otherwise the element at index 0.
         */
        public Attachment getFirstAttachment() {
            return attachmentList.isEmpty() ? null : attachmentList.get(0);
        }

        /**
         * Returns the internal list itself, so changes made through it alter this AttachmentList
         * and its next JSON form.
         */
        public ArrayList<Attachment> getAttachmentList() {
            return attachmentList;
        }
    }
}
