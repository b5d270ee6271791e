/*
 * Holds the descriptive fields of one statistics event as ten independent properties with no
 * validation; every setter returns this, so an event can be built in one chained expression, e.g.
 * new StatisticsEvent().setName("a").setTag("b").
 */
package com.kwai.chat.components.statistics;

public class StatisticsEvent {

    private String name;
    private String label;
    private String category;
    private String action;
    private String extra;
    private String source;
    private String tag;
    /**
     * Defaults to false until setEnabled is called, while every String field stays null until set,
     * so readers must handle null for any property not given.
     */
    private boolean enabled;
    private String payload;
    private String extraInfo;

    public String getName() {
        return name;
    }

    /**
     * Stores the value without checks, so a null or empty name is kept as is, and calling a setter
     * twice keeps only the last value.
     */
    public StatisticsEvent setName(String name) {
        this.name = name;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public StatisticsEvent setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public StatisticsEvent setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getAction() {
        return action;
    }

    public StatisticsEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public StatisticsEvent setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getSource() {
        return source;
    }

    public StatisticsEvent setSource(String source) {
        this.source = source;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public StatisticsEvent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public StatisticsEvent setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public  StatisticsEvent setPayload(String payload) {
        this.payload = payload;
        return this;
    }
    /**
     * Getters compute nothing; each returns the stored reference exactly as last set.
     */
    public String getPayload() {
        return payload;
    }


    public StatisticsEvent setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
