/*
 * Mutable bean describing one option with a title, subtitle, image URL and selected index.
 */
package com.kwai.sogame.subbus.game.data;

public class GameOption {

    private String title;
    private String subtitle;
    private String imageUrl;
    /**
     * Starts at -1 rather than 0, so a freshly built option never reports index 0 until
     * setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
