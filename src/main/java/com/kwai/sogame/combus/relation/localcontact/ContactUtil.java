/*
 * Syncs the device phone book with the server over blocking long-connection calls and pulls back
 * the contacts who are registered users. Uploads send each contact's name plus its phone-number
 * MD5, which is converted from hex to raw bytes. The modify call returns a server digest that
 * checkMd5 can compare with a digest built from the local contacts. fetchContactFriend pages
 * through matched friends by sync offset, stores their user ids and asks for their profiles. Each
 * request waits up to 10000 ms.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGamePhoneBook;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.relation.localcontact.dao.ContactBiz;
import com.kwai.sogame.combus.relation.localcontact.dao.ContactDataObj;
import com.kwai.sogame.combus.relation.profile.ProfileInternalMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录同步辅助类
 */
public class ContactUtil {

    /**
     * Sends the whole list in one request. Returns true only when the response processes without
     * KwaiLinkPackProcessException; otherwise the message is logged and false is returned.
     */
    public static boolean uploadAllContacts(List<ContactDataObj> localContacts) {
        ImGamePhoneBook.UploadPhoneBookRequest uploadReq = new ImGamePhoneBook.UploadPhoneBookRequest();
        List<ImGamePhoneBook.PhoneBookRecord> records = new ArrayList<>();
        ImGamePhoneBook.PhoneBookRecord tempRecord;
        for (ContactDataObj dataObj : localContacts) {
            tempRecord = new ImGamePhoneBook.PhoneBookRecord();
            tempRecord.name = dataObj.getContactName();
            tempRecord.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(dataObj.getPhoneNumberMd5());
            // Contacts whose names fail the UTF-8 check are dropped one by one rather than failing
            // the upload; the diff upload below does no such filtering.
            if (StringUtils.isValidStringInUTF8(tempRecord.name)){
                records.add(tempRecord);
            }
        }
        // With no surviving records the records field stays unset, yet the request is still sent.
        if (records != null && records.size() > 0) {
            uploadReq.records = records.toArray(new ImGamePhoneBook.PhoneBookRecord[records.size()]);
        }
        PacketData request = new PacketData();
        request.setCommand("PhoneBook.Upload");
        request.setData(MessageNano.toByteArray(uploadReq));

        // Blocks the calling thread until a reply arrives or 10000 ms pass.
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            KwaiLinkPacketProcessor.processPacket(response, ImGamePhoneBook.UploadPhoneBookResponse.class);
            return true;
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w(e.getMessage());
            return false;
        }
    }

    /**
     * Builds one modify request from three diff lists, each converted the same way. Returns the
     * digest from the server's reply, or null when processing the reply throws.
     */
    public static byte[] uploadContacts(List<ContactDataObj> newAdded, List<ContactDataObj> newRename, List<ContactDataObj> newRemoved) {
        ImGamePhoneBook.ModifyPhoneBookRequest uploadReq = new ImGamePhoneBook.ModifyPhoneBookRequest();

        List<ImGamePhoneBook.PhoneBookRecord> list1 = new ArrayList<>();
        ImGamePhoneBook.PhoneBookRecord tempRecord;
        for (ContactDataObj dataObj : newAdded) {
            tempRecord = new ImGamePhoneBook.PhoneBookRecord();
            tempRecord.name = dataObj.getContactName();
            tempRecord.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(dataObj.getPhoneNumberMd5());
            list1.add(tempRecord);
        }
        // An empty list leaves its field unset rather than set to an empty array; the same holds
        // for the rename and removed lists.
        if (list1 != null && list1.size() > 0) {
            uploadReq.newAdded = list1.toArray(new ImGamePhoneBook.PhoneBookRecord[list1.size()]);
        }


        List<ImGamePhoneBook.PhoneBookRecord> list2 = new ArrayList<>();
        for (ContactDataObj dataObj : newRename) {
            tempRecord = new ImGamePhoneBook.PhoneBookRecord();
            tempRecord.name = dataObj.getContactName();
            tempRecord.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(dataObj.getPhoneNumberMd5());
            list2.add(tempRecord);
        }
        if (list2 != null && list2.size() > 0) {
            uploadReq.newRename = list2.toArray(new ImGamePhoneBook.PhoneBookRecord[list2.size()]);
        }

        List<ImGamePhoneBook.PhoneBookRecord> list3 = new ArrayList<>();
        for (ContactDataObj dataObj : newRemoved) {
            tempRecord = new ImGamePhoneBook.PhoneBookRecord();
            tempRecord.name = dataObj.getContactName();
            tempRecord.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(dataObj.getPhoneNumberMd5());
            list3.add(tempRecord);
        }
        if (list3 != null && list3.size() > 0) {
            uploadReq.newRemoved = list3.toArray(new ImGamePhoneBook.PhoneBookRecord[list3.size()]);
        }

        PacketData request = new PacketData();
        request.setCommand("PhoneBook.Modify");
        request.setData(MessageNano.toByteArray(uploadReq));

        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);

        try {
            // This digest is the value that checkMd5 takes as its md5 argument.
            ImGamePhoneBook.ModifyPhoneBookResponse modResponse = KwaiLinkPacketProcessor.processPacket(response, ImGamePhoneBook.ModifyPhoneBookResponse.class);
            return modResponse.md5;
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w(e.getMessage());
        }
        return null;
    }

    /**
     * Rebuilds the digest locally. Each hex MD5 becomes 16 bytes and then a 24-character Base64
     * string. The strings are sorted, joined with commas and hashed again with MD5. For example,
     * two contacts give "A...,B..." in sorted order, whatever order they were passed in. Duplicate
     * numbers are counted each time they appear.
     */
    public static boolean checkMd5(Collection<ContactDataObj> localContacts, byte[] md5) {
        List<String> phoneNumMd5Arr = new ArrayList<>();
        for (ContactDataObj dataObj : localContacts) {
            String base64md5 = Base64.encodeToString(ByteConvertUtils.hexStrToBytes(dataObj.getPhoneNumberMd5()), Base64.NO_WRAP);
            phoneNumMd5Arr.add(base64md5);
        }
        // Sorting makes the result independent of collection order; without it the same contacts
        // could give a different digest.
        Collections.sort(phoneNumMd5Arr);
        byte[] localMd5 = MD5Utils.getMd5ByteDigest(TextUtils.join(",", phoneNumMd5Arr));
        // Arrays.equals returns false when exactly one array is null, so a null server digest
        // never matches a real local digest.
        return Arrays.equals(md5, localMd5);
    }


    /**
     * Requests one page of phone-book friends starting at offset. On success, the response's
     * payload is replaced by the next offset, a Long, instead of the parsed message. On failure,
     * the parse result is returned unchanged and may be null.
     */
    public static GlobalPBParseResponse fetchContactFriend(long offset) {
        ImBasic.SyncCookie cookie = new ImBasic.SyncCookie();
        cookie.syncOffset = offset;
        ImGamePhoneBook.PhoneBookFriendRequest request = new ImGamePhoneBook.PhoneBookFriendRequest();
        request.syncCookie = cookie;

        PacketData requestData = new PacketData();
        requestData.setCommand("PhoneBook.Friend");
        requestData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(requestData,
                10000);

        GlobalPBParseResponse response =
                GlobalPBParseResponse.processPacket(
                        1,
                        responseData,
                        null,
                        ImGamePhoneBook.PhoneBookFriendResponse.class,
                        true);
        if (response != null && response.isSuccess() && response.getPbData() != null) {
            ImGamePhoneBook.PhoneBookFriendResponse rsp =
                    (ImGamePhoneBook.PhoneBookFriendResponse) response.getPbData();
            List<Long> userIds = new ArrayList<>();
            if (rsp.phoneBookFriend != null) {
                ContactDataObj contactDataObj;
                List<ContactDataObj> contactDataObjs = new ArrayList<>();
                for (ImGamePhoneBook.PhoneBookFriend phoneBookFriend : rsp.phoneBookFriend) {
                    // Entries flagged deleted, or with no friend attached, are skipped; nothing in
                    // this method clears their stored user id.
                    if (!phoneBookFriend.deleted && phoneBookFriend.friend != null) {
                        contactDataObj = new ContactDataObj();
                        contactDataObj.setPhoneNumberMd5(ByteConvertUtils.bytesToHexStr(phoneBookFriend.phoneNoMd5));
                        contactDataObj.setUserId(phoneBookFriend.friend.uid);
                        userIds.add(phoneBookFriend.friend.uid);
                        contactDataObjs.add(contactDataObj);
                    }
                }

                // Writes the phone-hash-to-uid pairs to local storage, then fetches core profiles
                // for the same uids. Both calls still run when no entry qualified.
                ContactBiz.updateUserId(contactDataObjs);
                ProfileInternalMgr.getInstance().getUserCoreProfilesFromServer(userIds);

            }
            // The caller reads this value back as the offset for the next page.
            response.setPbData(rsp.syncCookie.syncOffset);
        }

        return response;
    }

}
