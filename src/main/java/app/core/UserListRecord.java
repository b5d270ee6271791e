/*
 * Carries a name, a list of UserInfoData and a timestamp in public mutable fields set by the
 * constructor.
 */
package app.core;

import java.util.List;

public class UserListRecord {
    public String name;
    public List<UserInfoData> users;
    public long timestamp;

    public UserListRecord(String name, List<UserInfoData> users, long timestamp){
        this.name = name;
        this.users = users;
        this.timestamp = timestamp;
    }
}
