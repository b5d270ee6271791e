/*
 * Parses a background list response into item lists for custom and default backgrounds, plus a
 * combined list that holds custom items first and then default items. It also keeps the raw custom
 * image addresses as strings.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatRoomBackgroundList implements PbParser<ChatRoomBackgroundList>{
    // 用户自定义背景
    private ArrayList<ChatRoomBackgroundItem> mCustomBgImageList = new ArrayList<>();
    // 默认背景
    private ArrayList<ChatRoomBackgroundItem> mDefaultBgImageList = new ArrayList<>();
    // 所有背景
    private ArrayList<ChatRoomBackgroundItem> mAllBgImageList = new ArrayList<>();
    /**
     * Raw custom image addresses, kept alongside the item wrappers in mCustomBgImageList.
     */
    private List<String> mCustomList = new ArrayList<>();

    /**
     * Returns this only when the first argument is a background list response, and null otherwise.
     * Parsing appends to the existing lists, so parsing twice on one instance duplicates entries.
     */
    @Override
    public ChatRoomBackgroundList parsePb(Object... datas) {
        if (datas != null && datas.length > 0 && datas[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListResponse) datas[0];
            mCustomList.addAll(Arrays.asList(response.customizeBackgroundImg));
            // Custom items are added before default items, and this order sets their order in the
            // combined list. For example, 2 custom and 3 default give 5 combined items, with the
            // custom ones at 0 and 1.
            addProtoToList(response.customizeBackgroundImg, mCustomBgImageList, true);
            addProtoToList(response.defaultBackgroundImg, mDefaultBgImageList, false);
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<ChatRoomBackgroundList> parsePbArray(Object... datas) {
        return null;
    }

    /**
     * Wraps each string as an item with the given custom flag, then appends the whole target list
     * to the combined list. Empty or null input adds nothing to either list.
     */
    private void addProtoToList(String[] strs, List<ChatRoomBackgroundItem> list, boolean custom) {
        if (strs != null && strs.length > 0) {
            for (String item : strs) {
                list.add(new ChatRoomBackgroundItem(item, custom));
            }
            mAllBgImageList.addAll(list);
        }
    }

    public ArrayList<ChatRoomBackgroundItem> getCustomBgImageList() {
        return mCustomBgImageList;
    }

    public ArrayList<ChatRoomBackgroundItem> getDefaultBgImageList() {
        return mDefaultBgImageList;
    }

    public ArrayList<ChatRoomBackgroundItem> getAllBgImageList() {
        return mAllBgImageList;
    }

    public List<String> getCustomList() {
        return mCustomList;
    }

    /**
     * Builds 16 non-custom items that all use the current user's icon, with only the first one
     * selected. Only the combined list is filled, and the custom and default lists stay empty.
     */
    public static ChatRoomBackgroundList newTestInstance() {
        ChatRoomBackgroundList data = new ChatRoomBackgroundList();
        for (int i = 0; i < 16; i++) {
            ChatRoomBackgroundItem item = new ChatRoomBackgroundItem(MyAccountFacade.getMeIcon(), false, i == 0);
            data.mAllBgImageList.add(item);
        }
        return data;
    }
}
