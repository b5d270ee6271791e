/*
 * Defines a protobuf nano message with no fields of its own, plus two groups of int codes:
 * ActionType (0 to 17, in order) and ForwardType (0 to 5). Parsing reads every tag and skips each
 * one, so a parsed instance keeps nothing from the input. Writing is left to the MessageNano base
 * class.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CommonRecoClientLog extends MessageNano {

    /**
     * Source-retained, so these codes exist only as constants inlined into callers.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        /** 默认 */
        int ACT_UNKNOWN = 0;
        /** 展现 */
        int ACT_SHOW = 1;
        /** 点击  */
        int ACT_CLICK = 2;
        /** 喜欢 */
        int ACT_LIKE = 3;
        /** 播放 */
        int ACT_PLAY = 4;
        /** 分享 */
        int ACT_FORWARD = 5;
        /** 不喜欢 */
        int ACT_UNLIKE = 6;
        /** 标记 */
        int ACT_MARK = 7;
        /** 取消标记 */
        int ACT_UNMARK = 8;
        /** 关注 */
        int ACT_FOLLOW = 9;
        /** 取消关注  */
        int ACT_UNFOLLOW = 10;
        /** 评论  */
        int ACT_COMMENT = 11;
        /** 回复  */
        int ACT_REPLY = 12;
        /** 下载 */
        int ACT_DOWNLOAD = 13;
        /** 举报 */
        int ACT_REPORT = 14;
        /** 进入个人页 */
        int ACT_ENTER_PROFILE = 15;
        /** 点击[更多]按钮 */
        int ACT_CLICK_MORE = 16;
        /** 点击[详情]按钮 */
        int ACT_CLICK_DETAIL = 17;

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ForwardType {
        /**
         * 0 is the unknown value, as in ActionType.
         */
        int FW_UNKNOWN = 0;
        int FW_WECHAT = 1;
        int FW_WECHAT_TIMELINE = 2;
        int FW_QZONE = 3;
        int FW_QQ = 4;
        int FW_WEIBO = 5;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }

    /**
     * Every non-zero tag goes to the default branch. The whole input is therefore consumed field
     * by field and thrown away until tag 0 or an end-group tag stops the loop.
     */
    public CommonRecoClientLog parseFields(CodedInputByteBufferNano input) throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

}
