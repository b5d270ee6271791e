/*
 * Process-wide hub that fans out per-platform banner status codes to registered receivers. Callers
 * pass a block id, a platform id and one of the STATUS_ codes. Load codes go to each receiver's
 * receiveLoadStatus, and display, click and dismiss codes go to receiveShowStatus. Each receiver
 * gets its own new StatusEvent. Any other code, including STATUS_UNKNOWN, reaches no receiver.
 */
package com.valretix.bannertemp;

import java.util.HashSet;
import java.util.Set;

public class PlatformStatusListener {

    public static final int STATUS_UNKNOWN = 0;
    /**
     * Load codes are 10 to 12 and show codes 13 to 16, with CLICK 15 and DISMISS 16;
     * dispatchStatus routes by its switch cases, not by numeric range.
     */
    public static final int STATUS_LOAD_START = 10;
    public static final int STATUS_LOAD_SUCCESSFUL = 11;
    public static final int STATUS_LOAD_FAILED = 12;
    public static final int STATUS_DISPLAY_SUCCESSFUL = 13;
    public static final int STATUS_DISPLAY_FAILED = 14;
    public static final int STATUS_DISMISS = 16;
    public static final int STATUS_CLICK = 15;

    /**
     * A HashSet, so a receiver added twice is notified once, and notification order does not
     * follow registration order.
     */
    private Set<IReceiver> receivers = new HashSet<>();

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and exactly once by the JVM's class initialization.
     */
    private static class InstanceHolder {
        private static PlatformStatusListener INSTANCE = new PlatformStatusListener();
    }

    public static PlatformStatusListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addReceiver(IReceiver receiver){
        // Null is ignored here, so dispatch never calls through a null receiver.
        if (receiver == null) {
            return;
        }
        receivers.add(receiver);
    }

    public void removeReceiver(IReceiver receiver) {
        receivers.remove(receiver);
    }

    public void dispatchStatus(String blockId, String platformId, int statusCode, String describe) {
        // Codes with no case fall to default and are dropped without notice.
        switch (statusCode) {
            case STATUS_LOAD_START:
            case STATUS_LOAD_FAILED:
            case STATUS_LOAD_SUCCESSFUL:
                dispatchLoadStatus(blockId, platformId, statusCode, describe);
                break;
            case STATUS_DISPLAY_FAILED:
            case STATUS_DISPLAY_SUCCESSFUL:
            case STATUS_CLICK:
            case STATUS_DISMISS:
                dispatchShowStatus(blockId, platformId, statusCode, describe);
                break;
            default:
                break;
        }
    }

    public void dispatchStatusByCode(String blockId, String platformId, int statusCode) {
        // Fills describe with the constant's name minus STATUS_, e.g. 11 gives LOAD_SUCCESSFUL; an
        // unmatched code keeps "" and is then dropped by dispatchStatus.
        String describe = "";
        switch (statusCode) {
            case STATUS_LOAD_START:
                describe = "LOAD_START";
                break;
            case STATUS_LOAD_FAILED:
                describe = "LOAD_FAILED";
                break;
            case STATUS_LOAD_SUCCESSFUL:
                describe = "LOAD_SUCCESSFUL";
                break;
            case STATUS_DISPLAY_FAILED:
                describe = "DISPLAY_FAILED";
                break;
            case STATUS_DISPLAY_SUCCESSFUL:
                describe = "DISPLAY_SUCCESSFUL";
                break;
            case STATUS_CLICK:
                describe = "CLICK";
                break;
            case STATUS_DISMISS:
                describe = "DISMISS";
                break;
            default:
                break;
        }
        dispatchStatus(blockId, platformId, statusCode, describe);
    }

    private void dispatchLoadStatus(String blockId, String platformId, int statusCode, String describe) {
        // Only the load path turns a null describe into ""; show events may carry a null message.
        if (describe == null) {
            describe = "";
        }
        for (IReceiver receiver : receivers) {
            // Each receiver gets a separate StatusEvent instance built from the same values.
            receiver.receiveLoadStatus(new StatusEvent(blockId, platformId, statusCode, describe));
        }
    }

    private void dispatchShowStatus(String blockId, String platformId, int statusCode, String describe) {
        for (IReceiver receiver : receivers) {
            receiver.receiveShowStatus(new StatusEvent(blockId, platformId, statusCode, describe));
        }
    }

    /**
     * An inner, non-static class, so each event holds a reference to the listener; its
     * package-private constructor limits creation to this package.
     */
    public class StatusEvent {
        private String blockId;
        private String platformId;
        private int code;
        private String message;
        private int lastStatus = -2;

        StatusEvent(String blockId, String platformId, int code, String message) {
            this.blockId = blockId;
            this.platformId = platformId;
            this.code = code;
            this.message = message;
        }

        public String getBlockId() {
            return blockId;
        }

        public String getPlatformId() {
            return platformId;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Both methods run on the thread that called dispatchStatus, once per receiver, in the set's
     * iteration order.
     */
    public interface IReceiver {
        void receiveLoadStatus(StatusEvent ev);
        void receiveShowStatus(StatusEvent ev);
    }

}
