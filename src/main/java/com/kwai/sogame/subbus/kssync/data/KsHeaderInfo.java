/*
 * Plain holder of a user's works count, avatar URL and name as strings.
 */
package com.kwai.sogame.subbus.kssync.data;

public class KsHeaderInfo {

    public String worksCount;
    public String avatarUrl;
    public String userName;

}
