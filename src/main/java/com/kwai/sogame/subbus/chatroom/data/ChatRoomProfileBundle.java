/*
 * Plain holder grouping one chat room, one profile and a list of member profiles. It has no
 * constructor, so each field is null until assigned.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

public class ChatRoomProfileBundle {

  public ChatRoomInfo room;
  public ProfileCore  profile;
  public List<UserProfile> members;
}
