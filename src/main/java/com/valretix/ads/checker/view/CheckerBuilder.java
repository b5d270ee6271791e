/*
 * Collects the look and configuration of a CheckerPanel and, in build, creates the four display
 * modules the panel is made from. Setters return the builder for chaining, and the nullable
 * Integer setters keep the default when given null. build must run on the main thread. It fills in
 * a MemoryLogStrategy if none was set, gives every module the same text size and color, and then
 * passes itself to the CheckerPanel constructor, which reads these fields and modules directly.
 */
package com.valretix.ads.checker.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.valretix.ads.checker.bean.CheckerConfig;
import com.valretix.ads.checker.logger.ILogStrategy;
import com.valretix.ads.checker.logger.MemoryLogStrategy;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import modules.AccessModule;
import modules.CacheModule;
import modules.ConfigModule;
import modules.LogModule;

public class CheckerBuilder {
    /**
     * Width and height become the overlay window's size, so by default the panel spans the screen
     * width and wraps its content height.
     */
    private final int defaultWidth = WindowManager.LayoutParams.MATCH_PARENT;
    private final int defaultHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private final int defaultTextSize = 14;
    private final int defaultTextColor = Color.BLACK;
    private final int defaultBackgroundColor = Color.WHITE;
    private final String defaultTitle = "";

    Context context;
    ILogStrategy logStrategy;
    int width;
    int height;
    int backgroundColor;
    // 文字颜色
    int textColor;
    // 字体大小
    int textSize;
    // 配置ID
    String configId;
    // Req Config
    JSONObject configJson = null;

    /**
     * setConfigIds swaps a null argument for an empty set, so this field is never null.
     */
    Set<String> configIds = new HashSet<>();
    // Checker View 配置(默认为null)
    CheckerConfig checkerConfig;

    /**
     * Assigned only by build and null before it; CheckerPanel copies them from here.
     */
    AccessModule accessModule;
    LogModule logModule;
    CacheModule cacheModule;
    ConfigModule configModule;


    private CheckerBuilder(@NonNull Context context) {
        this.width = defaultWidth;
        this.height = defaultHeight;
        this.textSize = defaultTextSize;
        this.textColor = defaultTextColor;
        this.backgroundColor = defaultBackgroundColor;

        this.context = context;
    }


    public static CheckerBuilder create(@NonNull Context context){
        return new CheckerBuilder(context);
    }

    public CheckerBuilder setLogStrategy(ILogStrategy logStrategy) {
        this.logStrategy = logStrategy;
        return this;
    }

    public CheckerBuilder setCheckerConfig(CheckerConfig checkerConfig) {
        this.checkerConfig = checkerConfig;
        return this;
    }

    public CheckerBuilder setConfigIds(Set<String> configIds) {
        this.configIds = (configIds == null) ? new HashSet<String>() : configIds;
        return this;
    }

    public CheckerBuilder setWidth(@Nullable Integer width) {
        if(width != null)
            this.width = width;
        return this;
    }

    public CheckerBuilder setHeight(@Nullable Integer height) {
        if(height != null)
            this.height = height;
        return this;
    }

    public CheckerBuilder setBackgroundColor(@Nullable Integer backgroundColor) {
        if(backgroundColor != null)
            this.backgroundColor = backgroundColor;
        return this;
    }

    public CheckerBuilder setTextColor(@Nullable Integer textColor) {
        if(textColor != null)
            this.textColor = textColor;
        return this;
    }

    public CheckerBuilder setTextSize(@Nullable Integer textSize) {
        if(textSize != null)
            this.textSize = textSize;
        return this;
    }

    /**
     * When the panel runs the access check, configJson takes priority over configId; either may
     * stay null.
     */
    public CheckerBuilder setConfigId(@Nullable String configId) {
        this.configId = configId;
        return this;
    }

    public CheckerBuilder setConfigJson(@Nullable JSONObject configJson){
        this.configJson = configJson;
        return this;
    }

    @MainThread
    public CheckerPanel build() {
        // Throws IllegalArgumentException when called off the main thread, before any module or
        // view is created.
        if(Looper.getMainLooper() != Looper.myLooper()){
            throw new IllegalArgumentException("must be main thread");
        }

        if(context == null){
            throw new IllegalArgumentException("context cannot be null");
        }

        if(logStrategy == null){
            logStrategy = new MemoryLogStrategy();
        }

        // The CheckerConfig reaches only the config module; the int text size is widened to float
        // for the module setters.
        configModule = new ConfigModule(context)
                .setTextSize((float) textSize)
                .setTextColor(textColor)
                .setCheckerConfig(checkerConfig);

        accessModule = new AccessModule(context).setTextSize((float) textSize).setTextColor(textColor);
        logModule = new LogModule(logStrategy, context).setTextSize((float) textSize).setTextColor(textColor);
        cacheModule = new CacheModule(context).setTextSize((float) textSize).setTextColor(textColor);

        // Must come last: the panel constructor reads the modules assigned above and would get
        // nulls if they were not yet created.
        return new CheckerPanel(this);
    }
}
