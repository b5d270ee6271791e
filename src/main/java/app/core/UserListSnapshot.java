/*
 * Stores a name, a UserInfoData list reference and a timestamp in public fields that callers may
 * reassign.
 */
package app.core;

import java.util.List;

public class UserListSnapshot {
    public String name;
    public List<UserInfoData> users;
    public long timestamp;

    public UserListSnapshot(String name, List<UserInfoData> users, long timestamp){
        this.name = name;
        this.users = users;
        this.timestamp = timestamp;
    }
}
