/*
 * Mutable holder for one player's seat position, description text, user profile, result record and
 * alive flag. It has no behaviour beyond getters and setters, and PlayerListView.showPlayers takes
 * a list of these.
 */
package app.core;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public class PlayerInfo {

    private int position;
    private String description;
    private UserProfile profile;
    private ResultRecordData record;
    private boolean alive;

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public ResultRecordData getRecord() {
        return record;
    }

    public void setRecord(ResultRecordData record) {
        this.record = record;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }
}
