package com.valretix.adutil.network;

/**
 * Sends the strategies' network events through the ad stat reporter.
 */
public final class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void report(NetworkEvent event) {
        if (event != null) {
            AdStatReporter.getInstance().sendReport(event.toReportEvent());
        }
    }

    public void reportEvent(NetworkEvent event) {
        report(event);
    }

    public void reportConfigEvent(NetworkEvent event) {
        report(event);
    }

    public void sendEvent(NetworkEvent event) {
        report(event);
    }

    public void send(NetworkEvent event) {
        report(event);
    }

    public void postEvent(NetworkEvent event) {
        report(event);
    }

    public void reportUrl(String url) {
        AdStatReporter.getInstance().reportRaw(url);
    }

    /** One event of an ad strategy; the setters chain. */
    public static class NetworkEvent {
        private String eventType;
        private String eventId;
        private String blockId;
        private String platformId;
        private String message;
        private String appKey;
        private int adType;
        private int configSource;
        private int eventCode;

        public NetworkEvent setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public NetworkEvent setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public String getEventId() {
            return eventId;
        }

        public NetworkEvent setBlockId(String blockId) {
            this.blockId = blockId;
            return this;
        }

        public String getBlockId() {
            return blockId;
        }

        public NetworkEvent setPlatformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        public String getPlatformId() {
            return platformId;
        }

        public NetworkEvent setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public NetworkEvent setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public NetworkEvent setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public NetworkEvent setConfigSource(int configSource) {
            this.configSource = configSource;
            return this;
        }

        public NetworkEvent setEventCode(int eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        AdStatReporter.ReportEvent toReportEvent() {
            AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                    .setEventType(eventType)
                    .setBlockId(blockId)
                    .setAdType(adType)
                    .setEventValue(message);
            if (eventId != null) {
                event.setBidId(eventId);
            }
            if (platformId != null) {
                event.setPlatformName(platformId);
            }
            if (configSource != 0) {
                event.setSspType(configSource);
            }
            if (eventCode != 0) {
                event.setEventValue(eventCode);
            }
            return event;
        }
    }
}
