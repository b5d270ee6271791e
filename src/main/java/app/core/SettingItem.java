/*
 * Holds the display and state fields of one settings row. type and tag are fixed at construction,
 * while text, checked, selected and enabled can change later. Rows start unchecked and unselected,
 * and they start enabled unless the three-argument constructor says otherwise.
 */
package app.core;

public class SettingItem {

    /**
     * State codes 0 to 4 for callers; no field of this class stores them.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELED = 4;

    /**
     * Set by the constructor, with no setter.
     */
    private int type;
    /**
     * Null when the one-argument constructor is used.
     */
    private String tag;

    private String title;
    private String label;
    private String hint;
    private String description;
    private boolean checked;
    private boolean enabled;
    /**
     * No constructor sets this, so it starts false.
     */
    private boolean selected;

    public SettingItem(int type) {
        this.type = type;
        this.checked = false;
        this.enabled = true;
    }

    public SettingItem(int type, String tag) {
        this.type = type;
        this.tag = tag;
        this.checked = false;
        this.enabled = true;
    }

    /**
     * Lets a row start disabled; the other constructors start every row enabled.
     */
    public SettingItem(int type, String tag, boolean enabled) {
        this.type = type;
        this.tag = tag;
        this.checked = false;
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
