/*
 * Sends phone-book data to the server over KwaiLink and reconciles friend matches with local
 * storage. The upload and modify methods turn each contact into a record. The record's name comes
 * from getContactVersion and its phone MD5 is decoded from hex to bytes. Each request is
 * serialized and sent synchronously, waiting up to 10000 ms for the reply. modifyPhoneBook returns
 * a server digest, and verifyMd5 rebuilds a comparable digest from a local contact collection.
 * syncFriends reads friend matches from a sync offset, deletes the matched contacts locally,
 * fetches their profiles and hands back the next offset.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGamePhoneBook;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.relation.profile.ProfileCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.core.ByteUtils;
import app.core.ContactDbUtils;
import app.core.ContactEntity;

public class ContactRequests {

    public static boolean uploadPhoneBook(List<ContactEntity> contactList) {
        ImGamePhoneBook.UploadPhoneBookRequest request = new ImGamePhoneBook.UploadPhoneBookRequest();
        List<ImGamePhoneBook.PhoneBookRecord> recordList = new ArrayList<>();
        for (ContactEntity entity : contactList) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = entity.getContactVersion();
            record.phoneNoMd5 = ByteUtils.fromHex(entity.getPhoneNumberMd5());
            // Only records whose name is well-formed Unicode are uploaded; the rest are dropped
            // without notice, and modifyPhoneBook applies no such check.
            if (StringUtils.isWellFormedUnicode((CharSequence) record.name)) {
                recordList.add(record);
            }
        }
        // When no record survives, for example when the input list is empty, records keeps its
        // default but the request is still sent.
        if (recordList != null && recordList.size() > 0) {
            request.records = recordList.toArray(new ImGamePhoneBook.PhoneBookRecord[recordList.size()]);
        }

        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("PhoneBook.Upload");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        // This blocks the calling thread until a reply arrives or 10000 ms pass.
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
        try {
            // Success means only that parsing did not throw; the parsed response body itself is
            // discarded.
            PacketResponseParser.parseResponse(responsePacket, ImGamePhoneBook.UploadPhoneBookResponse.class);
            return true;
        } catch (KwaiLinkPackProcessException e) {
            Logger.d(e.getMessage());
            return false;
        }
    }

    /**
     * The three lists fill newAdded, newRename and newRemoved in that order, and an empty list
     * leaves its field unset; every list must be non-null or the for-each throws.
     */
    public static byte[] modifyPhoneBook(List<ContactEntity> addList, List<ContactEntity> modifyList, List<ContactEntity> removeList) {
        ImGamePhoneBook.ModifyPhoneBookRequest request = new ImGamePhoneBook.ModifyPhoneBookRequest();
        List<ImGamePhoneBook.PhoneBookRecord> oneList = new ArrayList<>();
        for (ContactEntity entity : addList) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = entity.getContactVersion();
            record.phoneNoMd5 = ByteUtils.fromHex(entity.getPhoneNumberMd5());
            oneList.add(record);
        }
        if (oneList != null && oneList.size() > 0) {
            request.newAdded = oneList.toArray(new ImGamePhoneBook.PhoneBookRecord[oneList.size()]);
        }

        List<ImGamePhoneBook.PhoneBookRecord> twoList = new ArrayList<>();
        for (ContactEntity entity : modifyList) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = entity.getContactVersion();
            record.phoneNoMd5 = ByteUtils.fromHex(entity.getPhoneNumberMd5());
            twoList.add(record);
        }
        if (twoList != null && twoList.size() > 0) {
            request.newRename = twoList.toArray(new ImGamePhoneBook.PhoneBookRecord[twoList.size()]);
        }

        List<ImGamePhoneBook.PhoneBookRecord> threeList = new ArrayList<>();
        for (ContactEntity entity : removeList) {
            ImGamePhoneBook.PhoneBookRecord record = new ImGamePhoneBook.PhoneBookRecord();
            record.name = entity.getContactVersion();
            record.phoneNoMd5 = ByteUtils.fromHex(entity.getPhoneNumberMd5());
            threeList.add(record);
        }

        if (threeList != null && threeList.size() > 0) {
            request.newRemoved = threeList.toArray(new ImGamePhoneBook.PhoneBookRecord[threeList.size()]);
        }

        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("PhoneBook.Modify");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
        try {
            ImGamePhoneBook.ModifyPhoneBookResponse response = PacketResponseParser.parseResponse(
                    responsePacket, ImGamePhoneBook.ModifyPhoneBookResponse.class);
            // A null return marks a failed parse, so callers can tell it apart from a digest the
            // server actually returned.
            return response.md5;
        } catch (KwaiLinkPackProcessException e) {
            Logger.d(e.getMessage());
            return null;
        }
    }

    /**
     * Each contact's hex MD5 is decoded to bytes and Base64-encoded with NO_WRAP. The strings are
     * sorted so that collection order cannot change the result, then joined with commas and
     * hashed. For two contacts whose encodings sort as A then B, the hashed text is "A,B", and
     * that hash must match md5 byte for byte.
     */
    public static boolean verifyMd5(Collection<ContactEntity> allList, byte[] md5) {
        List<String> base64List = new ArrayList<>();
        for (ContactEntity entity : allList) {
            base64List.add(Base64.encodeToString(ByteUtils.fromHex(entity.getPhoneNumberMd5()), Base64.NO_WRAP));
        }
        Collections.sort(base64List);
        return Arrays.equals(md5, Md5Utils.md5Bytes(TextUtils.join(",", base64List)));
    }

    public static PbResult syncFriends(long syncOffset) {
        ImBasic.SyncCookie cookie = new ImBasic.SyncCookie();
        // The offset tells the server where the previous sync stopped.
        cookie.syncOffset = syncOffset;

        ImGamePhoneBook.PhoneBookFriendRequest request = new ImGamePhoneBook.PhoneBookFriendRequest();
        request.syncCookie = cookie;

        PacketData requestPacket = new PacketData();
        requestPacket.setTopic("PhoneBook.Friend");
        requestPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkManager.getInstance().sendSyncRaw(requestPacket, 10000);
        PbResult result = PbResult.parse(1, responsePacket, null,
                ImGamePhoneBook.PhoneBookFriendResponse.class, true);

        // On a null, failed or empty result the result is returned unchanged, and no local data is
        // touched.
        if (result == null || !result.isSuccess() || result.getRawData() == null) {
            return result;
        }
        ImGamePhoneBook.PhoneBookFriendResponse response = (ImGamePhoneBook.PhoneBookFriendResponse) result.getRawData();
        if (response.phoneBookFriend != null) {
            List<ContactEntity> removeList = new ArrayList<>();
            List<Long> uidList = new ArrayList<>();
            for (ImGamePhoneBook.PhoneBookFriend friend : response.phoneBookFriend) {
                // Entries marked deleted and entries without a friend object are skipped entirely.
                if (!friend.deleted && friend.friend != null) {
                    ContactEntity entity = new ContactEntity();
                    entity.setPhoneNumberMd5(ByteUtils.toHex(friend.phoneNoMd5));
                    entity.setUserId(friend.friend.uid);
                    uidList.add(friend.friend.uid);
                    removeList.add(entity);
                }
            }
            // The entities built here carry only the phone MD5 and user id of each matched friend,
            // and they are deleted from the local contact store.
            ContactDbUtils.deleteContacts(removeList);
            // Profiles for every matched uid are requested so that they are cached for display.
            ProfileCache.getInstance().fetchProfilesInBatches(uidList);
        }
        // The raw data is replaced by the next sync offset, a long, so callers read the offset
        // rather than the response from getRawData after a success.
        result.setRawData(response.syncCookie.syncOffset);
        return result;
    }
}
