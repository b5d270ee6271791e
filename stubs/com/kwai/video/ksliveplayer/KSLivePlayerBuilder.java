package com.kwai.video.ksliveplayer;

import android.content.Context;

/**
 * Stand-in for the live-stream player SDK's builder (see KSLivePlayer).
 */
public class KSLivePlayerBuilder {

    private final Context context;
    private String dataSource;

    public KSLivePlayerBuilder(Context context) {
        this.context = context;
    }

    public KSLivePlayerBuilder setDataSource(String dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public KSLivePlayer build() {
        return new KSLivePlayer(context, dataSource);
    }
}
