/*
 * Plain holder of the title, avatar URL and nick shown in the sync header.
 */
package com.kwai.sogame.subbus.kssync.data;

public class HeaderInfo {

    public String title;
    public String headerUrl;
    public String nick;
}
