/*
 * Keeps the device address book in step with a stored copy and with the server, and holds
 * contact-friend state in memory for the UI. Work is posted to its own TaskQueue.
 * ContactStateLoader restores state from the key-value cache. loadContactsFromDb reads phone
 * contacts, diffs them against stored records, uploads either everything or only the changes, and
 * fetches friends from a saved offset. Setters post ContactSettingChangeEvent, and some values
 * persist in AppBizCache under type 13 as strings. The dialog and permission helpers store the
 * last alert time before asking the user.
 */
package com.kwai.sogame.subbus.relation.localcontact;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.kwai.chat.components.appbiz.storage.AppBizCache;
import com.kwai.chat.components.appbiz.storage.CacheEntry;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.base.thread.TaskQueue;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DigestUtils2;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoCleanup;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.subbus.relation.localcontact.db.ContactRecord;
import com.kwai.sogame.subbus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.subbus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.subbus.relation.localcontact.event.ContactSettingChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 本地通讯录管理
 */
@MySingleton
public class ContactManager {

    private boolean inited = false;

    /**
     * Whether contact-friend notification is on. The caller persists it under contact_notify;
     * setContactNotify does not.
     */
    boolean contactNotify = false;

    /**
     * Count of stored contact records that have a user id, recounted from the store rather than
     * read from the cache.
     */
    long friendCount = 0;

    /**
     * Highest friend id returned by the last successful fetch, mirrored in contact_friend_offset.
     */
    long friendOffset = 0;

    /**
     * 2 means bound. It is stored under the selected_item cache key and set to 1 when a friend
     * fetch fails.
     */
    int bindState = 0;

    /**
     * Number of distinct normalized numbers read from the phone on the last load, persisted as
     * contact_count.
     */
    int contactCount = 0;

    int uploadCount = 0;

    /**
     * Queue that the state loader and the sync tasks are posted to; release shuts it down.
     */
    TaskQueue queue;

    private ContactManager() {
        queue = new TaskQueue("contact.queue");
    }

    public void release() {
        if (queue != null) {
            queue.shutdown();
        }
    }

    public void load() {
        queue.post(new ContactStateLoader(this));
    }

    public boolean isBound() {
        return bindState == 2;
    }

    public boolean isNotBound() {
        return bindState != 2;
    }

    public boolean isPermissionDenied() {
        return !PermissionChecker.hasPermission(AppContext.getContext());
    }

    public boolean isContactNotify() {
        return contactNotify;
    }

    /**
     * Memory state and the change event update at once. The ContactNotifyTask is posted only when
     * upload is true.
     */
    public void setContactNotify(boolean enable, boolean upload) {
        contactNotify = enable;

        EventBus2.post(new ContactNotifyChangeEvent());
        if(upload){
            queue.post(new ContactNotifyTask(this, enable));
        }
    }

    public long getFriendCount() {
        return friendCount;
    }

    /**
     * friendCount and friendOffset setters post the event but persist nothing. loadContactsFromDb
     * writes contact_friend_offset itself, and the loader recounts friendCount from the store.
     */
    public void setFriendCount(long count) {
        friendCount = count;
        EventBus2.post(new ContactSettingChangeEvent());
    }

    public long getFriendOffset() {
        return friendOffset;
    }

    public void setFriendOffset(long pos) {
        friendOffset = pos;
        EventBus2.post(new ContactSettingChangeEvent());
    }

    public int getContactCount() {
        return contactCount;
    }

    /**
     * Persists the count but, unlike the other setters, posts no event.
     */
    public void setContactCount(int count) {
        contactCount = count;
        putIntPref("contact_count", count);
    }

    /**
     * Saved under selected_item, the same key showUploadDialog reads back as its selected item.
     */
    public void setBindState(int state) {
        bindState = state;
        EventBus2.post(new ContactSettingChangeEvent());

        putIntPref("selected_item", state);
    }

    public void syncContacts(Context context) {
        queue.post(new ContactCheckTask(this, context));
    }

    public void reloadContacts() {
        queue.post(new ContactPromptTask(this));
    }

    /**
     * Does nothing unless context is a BaseFragmentActivity. The alert time is stored before the
     * dialog appears. The dialog, popup dismissal and statistics run on the main thread, since
     * Android UI work must happen there.
     */
    final void showKwaiBindAlert(Context context, @NonNull KwaiLoginHelper kwaiLoginHelper, boolean reload) {
        if (!(context instanceof BaseFragmentActivity)) {
            return;
        }

        putLongPref("last_alert_time", System.currentTimeMillis());

        AppContext.getMainHandler().post(() -> {
            new MyAlertDialog.Builder(context)
                    .setTitle(R.string.contact_kwai_alert_title)
                    .setMessage(R.string.contact_kwai_alert_message)
                    .setPositiveButton(R.string.contact_kwai_alert_ok,
                            new PermissionDialogClickListener(this, kwaiLoginHelper, context, reload))
                    .setNegativeButton(R.string.contact_kwai_alert_cancel,
                            new BindAllowClickListener(this, reload))
                    .show();

            SingletonManager.getInstance(KsSyncManager.class).dismissBindPopup();

            Map<String, String> event = new HashMap<>();
            event.put("type", "1");
            StatisticsManager.report("KWAI_BIND", event);
        });
    }

    public void showUploadDialog(Context context) {
        showUploadAlert(context, getIntPref("selected_item", 0));
    }

    /**
     * The negative button receives selectedItem.
     */
    void showUploadAlert(Context context, int selectedItem) {
        if (context == null) {
            return;
        }

        putLongPref("last_alert_time", System.currentTimeMillis());

        AppContext.getMainHandler().post(() -> {
            new MyAlertDialog.Builder(context)
                    .setTitle(R.string.contact_upload_alert_title)
                    .setMessage(R.string.contact_upload_alert_message)
                    .setPositiveButton(R.string.contact_upload_alert_ok,
                            new AllowPhoneBookClickListener(this, context))
                    .setNegativeButton(R.string.contact_upload_alert_cancel,
                            new SelectItemClickListener(this, selectedItem))
                    .show();

            StatisticsManager.report("GAME_AUTHORIZATION_PHONE_BOOK_1_POP");
        });
    }

    /**
     * The alert time is stored for any non-null context, but the permission request is made only
     * when the context is an Activity.
     */
    public void requestContactPermission(Context context) {
        if (context == null) {
            return;
        }

        putLongPref("last_alert_time", System.currentTimeMillis());

        if (context instanceof Activity) {
            PermissionActivity.requestPermission((Activity) context,
                    Manifest.permission.READ_CONTACTS, 8000);
        }
    }

    /**
     * The record's contact-version field holds the display name (loadContactsFromDb stores it
     * there), so it becomes the contact's name. Returns null when no stored record has this MD5.
     */
    public Contact findContactByPhone(String phoneMd5) {
        ContactRecord record = com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.findByPhoneMd5(phoneMd5);
        if (record == null) {
            return null;
        }

        return new Contact(record.getContactVersion(), record.getPhoneNumber(), record.getPhoneNumberMd5());
    }

    /**
     * Works like findContactByPhone but looks the record up by its phone number.
     */
    public Contact findContactByKey(String key) {
        ContactRecord record = com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.findByPhone(key);
        if (record == null) {
            return null;
        }

        return new Contact(record.getContactVersion(), record.getPhoneNumber(), record.getPhoneNumberMd5());
    }

    /**
     * Reads the stored records, keyed by MD5, and the device's phone contacts, then reconciles
     * them. If the query throws, as it does without contact permission, the cursor stays null and
     * the method returns before any state changes.
     */
    final void loadContactsFromDb() {
        //load from db
        Map<String, ContactRecord> localRecords = com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.getAllByPhoneMd5();

        int token = Logger.beginTrace("load contacts from db");
        //load from phone
        final String [] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        };

        Map<String, ContactRecord> phoneRecords = new HashMap<>();

        Cursor cursor = null;
        try {
            cursor = AppContext.getContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), "Can not load Phone Contact due to Permission");
        }
        if (null == cursor) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                String phoneNumber = cursor.getString(1);
                String displayName = cursor.getString(2);

                // An entry with no name uses its number as the name, so it can still pass the text
                // check below.
                if (TextUtils.isEmpty(displayName)) {
                    displayName = phoneNumber;
                }

                if(!StringUtils.isValidText((CharSequence) displayName)){
                    Logger.log("contact invalid name="+displayName);
                    continue;
                }

                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    // Numbers are parsed with CN as the default region and rebuilt as + country
                    // code + national number. For example, "010 1234 5678" gives 86 and
                    // 1012345678, stored as "+861012345678". The MD5 is taken of this string, so
                    // differently formatted copies of one number share a key.
                    Phonenumber.PhoneNumber phone = phoneUtil.parse(phoneNumber, "CN");
                    phoneNumber = String.format("+%d%d", phone.getCountryCode(), phone.getNationalNumber());

                    ContactRecord record = new ContactRecord();
                    record.setContactId(contactId);
                    record.setContactVersion(displayName);
                    record.setPhoneNumber(phoneNumber);
                    record.setPhoneNumberMd5(Md5Utils.encodeBytes(DigestUtils2.md5(phoneNumber)));

                    // Keyed by MD5, so when several rows normalize to the same number, the last
                    // one read wins. Numbers that fail to parse are logged and skipped.
                    phoneRecords.put(record.getPhoneNumberMd5(), record);
                } catch (NumberParseException e) {
                    Logger.e(phoneNumber + " " + e.getMessage());
                }
            }
        } finally {
            cursor.close();
        }

        Logger.endTrace(token);

        // Checked again after reading. Without permission only a settings event is posted, and the
        // contact count, uploads and friend fetch are all skipped.
        if (!PermissionChecker.hasPermission(AppContext.getContext())) {
            Logger.e("does not have permission");
            EventBus2.post(new ContactSettingChangeEvent());
            return;
        }

        //no contact
        if (phoneRecords == null || phoneRecords.isEmpty()) {
            // With no usable phone contacts the count becomes 0 and the method stops before the
            // diff, leaving stored records and the server alone.
            setContactCount(0);

            EventBus2.post(new ContactEmptyEvent());
            return;
        }

        setContactCount(phoneRecords.size());

        //diff
        List<ContactRecord> add = new ArrayList<>();
        // Example: stored {A:"Ann", B:"Bob"} against phone {B:"Bobby", C:"Cy"} gives delete A,
        // modify B and add C. Modify compares only the display name held in the contact version.
        List<ContactRecord> modify = new ArrayList<>();
        List<ContactRecord> delete = new ArrayList<>();

        if (localRecords != null) {
            for (ContactRecord record : localRecords.values()) {
                if (phoneRecords == null || !phoneRecords.containsKey(record.getPhoneNumberMd5())) {
                    delete.add(record);
                }
            }
        }

        if (phoneRecords != null) {
            for (ContactRecord record : phoneRecords.values()) {
                if (localRecords == null || !localRecords.containsKey(record.getPhoneNumberMd5())) {
                    add.add(record);
                } else {
                    ContactRecord localContact = localRecords.get(record.getPhoneNumberMd5());
                    if (!localContact.getContactVersion().equals(record.getContactVersion())) {
                        modify.add(record);
                    }
                }
            }
        }

        //upload
        if (!getBoolPref("has_uploaded", false)) {
            // Until a full upload has succeeded, every phone record is sent. After that, only a
            // non-empty diff triggers uploadDiff, and an unchanged book sends nothing.
            uploadContacts(new ArrayList<>(phoneRecords.values()));
        } else if ((add != null && !add.isEmpty())
                || (modify != null && !modify.isEmpty())
                || (delete != null && !delete.isEmpty())) {
            uploadDiff(add, modify, delete, phoneRecords.values());
        }

        //fetch friends
        long offset = getLongPref("contact_friend_offset", 0);
        // Friends are fetched from the saved offset whether or not anything was uploaded.
        ParseResult result = PhoneBookRequests.fetchFriends(offset);
        if (result.isSuccess()) {
            long id = 0;
            try {
                // The extra is taken as the new offset. If it is missing or not a long, id stays 0
                // and nothing is updated.
                id = (long) result.getExtra();
            } catch (Exception e) {
            }

            // Only a larger id counts as progress. The friend count is recounted from the store,
            // and then the new offset is saved.
            if (id > offset) {
                //more friends
                long count = com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.countWithUserId();
                setFriendCount(count);

                putLongPref("contact_friend_offset", id);

                // On the first fetch that finds friends, notification is switched on and persisted
                // without posting a ContactNotifyTask.
                if (offset == 0 && count > 0) {
                    putBoolPref("contact_notify", true);
                    setContactNotify(true, false);
                }

                setFriendOffset(id);
            }
        } else {
            // Any failed fetch sets bind state 1, which also writes selected_item.
            setBindState(1);
        }
    }

    /**
     * On success the store is replaced wholesale and has_uploaded is set. On failure neither
     * changes, so the next load tries a full upload again.
     */
    private void uploadContacts(List<ContactRecord> records) {
        if (PhoneBookRequests.uploadRecords(records)) {
            com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.clearAll();
            com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.saveAll(records, false);

            putBoolPref("has_uploaded", true);
        }
    }

    private void uploadDiff(List<ContactRecord> add, List<ContactRecord> modify,
                            List<ContactRecord> delete, Collection<ContactRecord> contacts) {
        // A null checksum leaves the store untouched, so the next load finds the same diff.
        // Otherwise the returned checksum is checked against all current phone contacts.
        byte[] checksum = PhoneBookRequests.modifyRecords(add, modify, delete);
        if (checksum == null) {
            return;
        }

        //check contacts md5
        boolean consistence = PhoneBookRequests.verifyChecksum(contacts, checksum);
        if (consistence) {
            // add is reused to hold add plus modify, so the caller's list is changed.
            add.addAll(modify);
            com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.saveAll(add, false);

            for (ContactRecord record : delete) {
                com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.remove(record);
            }
        } else {
            // A mismatch falls back to uploading everything, which also replaces the store.
            uploadContacts(new ArrayList<>(contacts));
        }
    }

    /**
     * Every preference is a string in AppBizCache type 13. An empty or missing value gives
     * defValue; otherwise the string is parsed.
     */
    long getLongPref(String key, long defValue) {
        String value = AppBizCache.get(13, key);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        return Long.parseLong(value);
    }

    boolean getBoolPref(String key, boolean defValue) {
        String value = AppBizCache.get(13, key);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Boolean.parseBoolean gives true only for "true", in any case; any other text is false.
        return Boolean.parseBoolean(value);
    }

    int getIntPref(String key, int defValue) {
        String value = AppBizCache.get(13, key);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        return Integer.parseInt(value);
    }

    private void putLongPref(String key, long value) {
        CacheEntry entry = new CacheEntry(key, String.valueOf(value),  13);
        AppBizCache.put(entry);
    }

    void putBoolPref(String key, boolean value) {
        CacheEntry entry = new CacheEntry(key, String.valueOf(value),  13);
        AppBizCache.put(entry);
    }

    void putIntPref(String key, int value) {
        CacheEntry entry = new CacheEntry(key, String.valueOf(value),  13);
        AppBizCache.put(entry);
    }

    /**
     * Returns null when the store is empty or the profile lookup fails, and otherwise a list that
     * may be empty. Records with no profile, and records with an empty name, are left out.
     */
    public List<Contact> getContacts() {
        List<ContactRecord> records = com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.getAll();
        if (records == null || records.isEmpty()) {
            return null;
        }

        long[] uids = new long[records.size()];
        for (int i = 0; i < records.size(); i++) {
            uids[i] = records.get(i).getUserId();
        }
        Map<Long, ProfileCore> profiles = ProfileBiz.getProfileCoreMap(uids);
        if (profiles == null) {
            return null;
        }

        List<Contact> contacts = new ArrayList<>();
        for (ContactRecord record : records) {
            ProfileCore profile = profiles.get(record.getUserId());
            if (profile == null) {
                continue;
            }

            Contact contact = new Contact();
            contact.setName(record.getContactVersion());
            contact.setPhone(record.getPhoneNumber());
            contact.setPhoneMd5(record.getPhoneNumberMd5());
            contact.setProfile(profile);

            if (!TextUtils.isEmpty(record.getContactVersion())) {
                // Pinyin with no separator, upper-cased; for example, "北京" gives "BEIJING". The
                // list keeps store order and is not sorted here.
                String sortKey = Pinyin.toPinyin(record.getContactVersion(), "").toUpperCase();
                contact.setSortKey(sortKey);

                contacts.add(contact);
            }
        }

        return contacts;
    }

    /**
     * Marked for automatic cleanup by the singleton framework; it shuts the queue down through
     * release.
     */
    @MySingletonAutoCleanup
    public void cleanup() {
        release();
    }
}
