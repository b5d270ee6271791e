/*
 * Mutable model for one row in a settings list. Type and extra are fixed at construction; display
 * text and the checked, visible and clickable flags are set afterwards.
 */
package com.kwai.sogame.combus.setting.model;

public class SettingItem {

    /**
     * Neither type nor extra has a setter, so both keep their constructor values for the item's
     * lifetime.
     */
    private int type;
    private String extra;
    private String title;
    private String value;
    /**
     * false until setChecked is called.
     */
    private boolean checked;
    private String summary;
    private String note;
    private boolean visible;
    private boolean clickable;

    /**
     * Every constructor starts the item hidden, so isVisible returns false until setVisible(true)
     * is called. Clickable starts true unless the three-argument form passes false.
     */
    public SettingItem(int type) {
        this.type = type;
        this.visible = false;
        this.clickable = true;
    }

    /**
     * With the one-argument constructor, extra stays null.
     */
    public SettingItem(int type, String extra) {
        this.type = type;
        this.extra = extra;
        this.visible = false;
        this.clickable = true;
    }

    public SettingItem(int type, String extra, boolean clickable) {
        this.type = type;
        this.extra = extra;
        this.visible = false;
        this.clickable = clickable;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

}
