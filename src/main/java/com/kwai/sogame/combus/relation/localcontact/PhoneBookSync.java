/*
 * Sends the device's contacts to the server over KwaiLink and pulls back which contacts belong to
 * registered users. uploadPhoneBook and modifyPhoneBook turn each ContactRecord into a
 * PhoneBookRecord. The record's name is the contact version string and its phone field is the
 * stored hex MD5 converted to raw bytes. Each request waits on sendSync with a 10000 ms timeout.
 * verifyChecksum checks a local record set against an MD5 digest such as the one modifyPhoneBook
 * returns. syncPhoneBook fetches friend matches from a sync offset, writes their user ids into the
 * contact store, fetches their profiles in a batch and hands back the next offset.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGamePhoneBook;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.relation.localcontact.store.ContactManager;
import com.kwai.sogame.combus.relation.localcontact.store.ContactRecord;
import com.kwai.sogame.combus.relation.profile.ProfileManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PhoneBookSync {

    /**
     * Waits on sendSync for up to 10000 ms and returns true only when the reply parses as
     * UploadPhoneBookResponse. A KwaiLinkPackProcessException is logged and turned into false.
     */
    public static boolean uploadPhoneBook(List<ContactRecord> contactRecordList) {
        ImGamePhoneBook.UploadPhoneBookRequest uploadPhoneBookRequest = new ImGamePhoneBook.UploadPhoneBookRequest();
        List<ImGamePhoneBook.PhoneBookRecord> records = new ArrayList<>();
        for (ContactRecord contactRecord : contactRecordList) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = contactRecord.getContactVersion();
            // The stored MD5 is a hex string, and hexStrToBytes packs every two hex characters
            // into one byte, so 32 characters become 16 bytes on the wire.
            record.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(contactRecord.getPhoneNumberMd5());
            // A contact whose version string fails the Base64 check is left out of the upload
            // rather than sent.
            if(Base64Utils.isValid(record.name)) {
                records.add(record);
            }
        }
        // The list is never null here. The size check leaves the records field as the constructor
        // set it when the input was empty or every contact was filtered out, and the request is
        // still sent.
        if(records != null && records.size() > 0) {
            uploadPhoneBookRequest.records = records.toArray(new ImGamePhoneBook.PhoneBookRecord[records.size()]);
        }
        PacketData req = new PacketData();
        req.setCommand("PhoneBook.Upload");
        req.setData(MessageNano.toByteArray(uploadPhoneBookRequest));
        PacketData result = KwaiLinkClientManager.getInstance().sendSync(req, 10000);
        try {
            PacketParseUtil.parseResponse(result, ImGamePhoneBook.UploadPhoneBookResponse.class);
            return true;
        } catch (KwaiLinkPackProcessException e1) {
            Logger.d(e1.getMessage());
        }
        return false;
    }

    /**
     * Builds one request carrying three deltas. Each delta is mapped the same way as in
     * uploadPhoneBook but without the Base64 filter, and an empty list leaves its field unset. All
     * three lists must be non-null because each one is iterated. Returns the response's md5 bytes,
     * or null when parsing fails.
     */
    public static byte[] modifyPhoneBook(List<ContactRecord> newAdded, List<ContactRecord> newRenamed, List<ContactRecord> newRemoved) {
        ImGamePhoneBook.ModifyPhoneBookRequest modifyPhoneBookRequest = new ImGamePhoneBook.ModifyPhoneBookRequest();
        List<ImGamePhoneBook.PhoneBookRecord> newAddeds = new ArrayList<>();
        for (ContactRecord contactRecord : newAdded) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = contactRecord.getContactVersion();
            record.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(contactRecord.getPhoneNumberMd5());
            newAddeds.add(record);
        }
        if(newAddeds != null && newAddeds.size() > 0) {
            modifyPhoneBookRequest.newAdded = newAddeds.toArray(new ImGamePhoneBook.PhoneBookRecord[newAddeds.size()]);
        }
        List<ImGamePhoneBook.PhoneBookRecord> newRenameds = new ArrayList<>();
        for (ContactRecord contactRecord : newRenamed) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = contactRecord.getContactVersion();
            record.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(contactRecord.getPhoneNumberMd5());
            newRenameds.add(record);
        }
        if(newRenameds != null && newRenameds.size() > 0) {
            modifyPhoneBookRequest.newRename = newRenameds.toArray(new ImGamePhoneBook.PhoneBookRecord[newRenameds.size()]);
        }
        List<ImGamePhoneBook.PhoneBookRecord> newRemoveds = new ArrayList<>();
        for (ContactRecord contactRecord : newRemoved) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = contactRecord.getContactVersion();
            record.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(contactRecord.getPhoneNumberMd5());
            newRemoveds.add(record);
        }
        if(newRemoveds != null && newRemoveds.size() > 0) {
            modifyPhoneBookRequest.newRemoved = newRemoveds.toArray(new ImGamePhoneBook.PhoneBookRecord[newRemoveds.size()]);
        }
        PacketData req = new PacketData();
        req.setCommand("PhoneBook.Modify");
        req.setData(MessageNano.toByteArray(modifyPhoneBookRequest));
        PacketData result = KwaiLinkClientManager.getInstance().sendSync(req, 10000);
        try {
            ImGamePhoneBook.ModifyPhoneBookResponse response = PacketParseUtil.parseResponse(result, ImGamePhoneBook.ModifyPhoneBookResponse.class);
            // This digest is the value a caller can later hand to verifyChecksum.
            return response.md5;
        } catch (KwaiLinkPackProcessException e1) {
            Logger.d(e1.getMessage());
        }
        return null;
    }

    /**
     * Rebuilds the server-style digest from local data. Each hex MD5 becomes bytes and then Base64
     * without line wraps. The strings are sorted, joined with commas, and the MD5 of that text is
     * compared byte by byte. For example, records yielding "B" and "A" in either order both hash
     * "A,B". A null checkSum never equals the computed digest.
     */
    public static boolean verifyChecksum(Collection<ContactRecord> records, byte[] checkSum) {
        List<String> result = new ArrayList<>();
        for (ContactRecord record : records) {
            result.add(Base64.encodeToString(ByteConvertUtils.hexStrToBytes(record.getPhoneNumberMd5()), Base64.NO_WRAP));
        }
        Collections.sort(result);
        return Arrays.equals(checkSum, Md5Utils.md5Bytes(TextUtils.join(",", result)));
    }

    /**
     * On success the result's extra is replaced with the next sync offset as a Long. Otherwise the
     * parsed result is returned unchanged, and it may be null.
     */
    public static PbResult syncPhoneBook(long synOffset){
        ImBasic.SyncCookie cookie = new ImBasic.SyncCookie();
        cookie.syncOffset = synOffset;
        ImGamePhoneBook.PhoneBookFriendRequest request = new ImGamePhoneBook.PhoneBookFriendRequest();
        request.syncCookie = cookie;
        PacketData packet = new PacketData();
        packet.setCommand("PhoneBook.Friend");
        packet.setData(MessageNano.toByteArray(request));
        PacketData data = KwaiLinkClientManager.getInstance().sendSync(packet, 10000);
        PbResult result =  PbResult.parsePacket(1, data,
                null, ImGamePhoneBook.PhoneBookFriendResponse.class, true);
        if(result != null && result.isSuccess() && result.getExtra() != null) {
            ImGamePhoneBook.PhoneBookFriendResponse response = (ImGamePhoneBook.PhoneBookFriendResponse) result.getExtra();
            if(response.phoneBookFriend != null) {
                List<ContactRecord> records = new ArrayList<>();
                List<Long> userIds = new ArrayList<>();
                for (ImGamePhoneBook.PhoneBookFriend friend : response.phoneBookFriend) {
                    // Deleted entries and entries without a friend are skipped, so their stored
                    // userId is not touched by this sync.
                    if(!friend.deleted && friend.friend != null) {
                        ContactRecord contactRecord = new ContactRecord();
                        contactRecord.setPhoneNumberMd5(ByteConvertUtils.bytesToHexStr(friend.phoneNoMd5));
                        contactRecord.setUserId(friend.friend.uid);
                        userIds.add(friend.friend.uid);
                        records.add(contactRecord);
                    }
                }
                // updateUserIds matches existing rows by phoneNumberMd5, so a friend whose hash is
                // not stored locally adds no row.
                ContactManager.updateUserIds(records);
                ProfileManager.getInstance().fetchProfilesBatched(userIds);
            }
            // Runs even when phoneBookFriend is null, so on every successful reply the caller
            // reads the next offset from the extra instead of the response object.
            result.setExtra(Long.valueOf(response.syncCookie.syncOffset));
        }
        return result;
    }
}
