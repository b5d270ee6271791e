/*
 * Stand-in for the voice engine SDK's multi-user room (the engine is a device-side SDK that no
 * registry serves). Without a media server a room knows its own member alone: getEndpointById
 * finds the signed-in account (with audio while its mic is on) and nobody else.
 */
package com.tencent.av.sdk;

public class AVRoomMulti {

    private final String self;
    private final AVAudioCtrl audioCtrl;

    AVRoomMulti(String self, AVAudioCtrl audioCtrl) {
        this.self = self;
        this.audioCtrl = audioCtrl;
    }

    public AVEndpoint getEndpointById(String id) {
        if (id == null || !id.equals(self)) {
            return null;
        }
        return new AVEndpoint(id, audioCtrl.getMicState() != 0);
    }

    /** Data a member sent to the room. */
    public static class AVCustomData {
        public byte[] data;
    }

    /** Room events; the app overrides the ones it handles. */
    public interface EventListener {
        default void onEnterRoomComplete(int result, String errMsg) {
        }

        default void onExitRoomComplete() {
        }

        default void onRoomDisconnect(int reason, String errMsg) {
        }

        default void onEndpointsUpdateInfo(int eventId, String[] identifierList) {
        }

        default void onPrivilegeDiffNotify(int privilege) {
        }

        default void onSemiAutoRecvCameraVideo(String[] identifierList) {
        }

        default void onSemiAutoRecvScreenVideo(String[] identifierList) {
        }

        default void onSemiAutoRecvMediaFileVideo(String[] identifierList) {
        }

        default void onCameraSettingNotify(int width, int height, int fps) {
        }

        default void onRoomEvent(int type, int subtype, Object data) {
        }

        default void onDisableAudioIssue() {
        }

        default void onHwStateChangeNotify(boolean isFailed, boolean isEnable, boolean isSwitch, String id) {
        }

        default void onSwitchRoomComplete(int result, String errMsg) {
        }

        default void onRecvCustomData(AVCustomData data, String identifier) {
        }
    }

    /** What the app asks for when it enters a room. */
    public static class EnterParam {
        public final int relationId;
        public final long authBits;
        public final byte[] authBuffer;
        public final boolean enableHdAudio;
        public final boolean enableMic;
        public final boolean enableSpeaker;

        EnterParam(Builder b) {
            relationId = b.relationId;
            authBits = b.authBits;
            authBuffer = b.authBuffer;
            enableHdAudio = b.enableHdAudio;
            enableMic = b.enableMic;
            enableSpeaker = b.enableSpeaker;
        }

        public static class Builder {
            private final int relationId;
            private long authBits;
            private byte[] authBuffer;
            private boolean enableHdAudio;
            private boolean enableMic;
            private boolean enableSpeaker;

            public Builder(int relationId) {
                this.relationId = relationId;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                this.authBits = authBits;
                this.authBuffer = authBuffer;
                return this;
            }

            public Builder isEnableHdAudio(boolean enable) {
                this.enableHdAudio = enable;
                return this;
            }

            public Builder isEnableMic(boolean enable) {
                this.enableMic = enable;
                return this;
            }

            public Builder isEnableSpeaker(boolean enable) {
                this.enableSpeaker = enable;
                return this;
            }

            public EnterParam build() {
                return new EnterParam(this);
            }
        }
    }
}
