/*
 * Wraps a travel message envelope whose content field holds a second encoded protobuf. The
 * constructor reads messageType and decodes that inner payload into a matching MessageContent, and
 * toProto reverses the path by asking the content for its own bytes. The static helpers test
 * message type values and are used inside the constructor's decoding.
 */
package com.kwai.sogame.subbus.chat.data;

import android.support.annotation.IntRange;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.chat.components.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 心动旅途消息
 */
public class TravelMessage implements MessageContent {

    private int msgId;
    private int messageType;
    /**
     * Public, so callers can replace it directly as well as through setContent; null when the type
     * is unknown or decoding failed.
     */
    public MessageContent content;
    private long scenarioId;

    public TravelMessage(ImGameFriendTravel.TravelMessage proto) {
        if (proto != null) {
            this.msgId = proto.msgId;
            this.messageType = proto.messageType;
            this.scenarioId = proto.scenarioId;
            try {
                // Types 1, 2 and 6, 3, 5 and 7, and 4 each select a protobuf class; any other
                // type, such as 0, leaves content null without an error.
                switch (this.messageType) {
                    case 1:
                        this.content = new DescMessageContent(ImGameFriendTravel.DescMessage.parseFrom(proto.content));
                        break;
                    case 2:
                    case 6:
                        this.content = new OptionMessageContent(ImGameFriendTravel.DescAndOptionMessage.parseFrom(proto.content));
                        break;
                    case 3:
                    case 5:
                    case 7:
                        // Within this shared case exactly one branch matches: for messageType 5
                        // the first test fails and the second selects DescAndAudioMessage, and the
                        // type is handed to TravelDescMessage alongside the payload.
                        if (isType3(this.messageType)) {
                            this.content = new TravelDescMessage(this.messageType, ImGameFriendTravel.DescAndInputBoxMessage.parseFrom(proto.content));
                        } else if (isType5(this.messageType)) {
                            this.content = new TravelDescMessage(this.messageType, ImGameFriendTravel.DescAndAudioMessage.parseFrom(proto.content));
                        } else if (isType7(this.messageType)) {
                            this.content = new TravelDescMessage(this.messageType, ImGameFriendTravel.DescAndPhotoMessage.parseFrom(proto.content));
                        }
                        break;
                    case 4:
                        this.content = new TravelAlbumMessage(ImGameFriendTravel.DescAndAlbumPhotoMessage.parseFrom(proto.content));
                        break;
                }
            } catch (Exception err) {
                Logger.logException(err);
            }
        }
    }

    public int getMsgId() {
        return msgId;
    }

    public int getMessageType() {
        return messageType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getScenarioId() {
        return scenarioId;
    }

    public ImGameFriendTravel.TravelMessage toProto() {
        ImGameFriendTravel.TravelMessage proto = new ImGameFriendTravel.TravelMessage();
        proto.msgId = this.msgId;
        proto.messageType = this.messageType;
        // Needs a non-null content, which the constructor does not guarantee for unknown types or
        // failed parses.
        proto.content = this.content.toBytes();
        proto.scenarioId = this.scenarioId;
        return proto;
    }

    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toProto());
    }

    /**
     * Declares the range 0 to 7 with source retention only, so nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 7)
    public @interface TMT {
    }

    public static boolean isType1(int messageType) {
        return 1 == messageType;
    }

    public static boolean isType3(int messageType) {
        return 3 == messageType;
    }

    public static boolean isType5(int messageType) {
        return 5 == messageType;
    }

    public static boolean isType7(int messageType) {
        return 7 == messageType;
    }

    // The three input kinds of a travel question (see TravelTextQABubbleChildView): 3 asks for
    // text in an input box, 5 for an audio answer, 7 for a photo.
    public static boolean isInputBoxType(int messageType) {
        return isType3(messageType);
    }

    public static boolean isAudioType(int messageType) {
        return isType5(messageType);
    }

    public static boolean isPhotoType(int messageType) {
        return isType7(messageType);
    }

    /**
     * Each Msg helper calls the matching Type helper, which calls isType3, isType5 or isType7, so
     * all three layers give the same answer for a value.
     */
    public static boolean isInputBoxMsg(int messageType) {
        return isInputBoxType(messageType);
    }

    public static boolean isAudioMsg(int messageType) {
        return isAudioType(messageType);
    }

    public static boolean isPhotoMsg(int messageType) {
        return isPhotoType(messageType);
    }
}
