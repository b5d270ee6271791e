/*
 * Drives phone-book syncing for the app. The singleton keeps an in-memory mirror of settings that
 * are stored as strings in AppBizDataManager group 13. Package tasks run on its single taskQueue,
 * and dialogs are posted to the main handler. loadContacts reads device phone rows and formats
 * each number as "+<country><national>". It keys each row by the MD5 hex of that string and
 * compares the result with the local store. It then uploads everything or only the changes, and
 * finally pulls the server friend offset. UI listeners learn about changes through EventBus
 * events.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.appbiz.data.AppBizRecord;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.store.ContactRecord;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactManager {
    /**
     * volatile with the double check in getInstance makes a fully constructed instance visible to
     * every thread and creates it at most once.
     */
    private  static  volatile  ContactManager instance = null;
    private boolean initialized = false;
    public static ContactManager getInstance(){

        if(instance == null)
        {
            synchronized (ContactManager.class)
            {
                if(instance == null)
                {
                    instance = new ContactManager();
                }
            }
        }

        return instance;
    }

    /**
     * In-memory copy of "contact_notify", filled by InitSettingsTask and turned on after the first
     * sync that finds a friend.
     */
    boolean notifyEnabled = false;

    /**
     * Holds the friend count returned by the store's countFriends(), refreshed on settings load
     * and on each advancing sync.
     */
    long localVersion = 0;
    /**
     * Mirror of "contact_friend_offset". It stays 0 until a sync returns a larger offset, and
     * isSyncEnabled requires it to be above 0.
     */
    long friendOffset = 0;

    /**
     * Value 1 is also stored after the first upload prompt is declined or a sync fails, and 3
     * after a later prompt is declined.
     */
    int selectedItem = 0; //user choice: 0-none selected, 2-chose to upload
    int contactCount = 0; //number of loaded phone contacts

    int alertCount = 0; // counts alert checks, alerts show from the second one
    /**
     * Every task in this package is posted here, including follow-ups from dialog clicks, so store
     * reads, network calls and setting writes stay off the calling thread.
     */
    ThreadHandler taskQueue = new ThreadHandler("contact.queue");

    private ContactManager(){

    }

    public void loadSettings(){
        // Until this task has run, the in-memory fields keep their defaults of 0 and false, and
        // isBound() and resumeSyncIfBound() see no choice.
        taskQueue.post(new InitSettingsTask(this));
    }

    public boolean isBound(){
       return selectedItem == 2;
    }

    public boolean isSyncEnabled(){
        // All four conditions must hold. For example, notifications on and bound with permission
        // still give false while friendOffset is 0.
        return notifyEnabled && !isUnbound() && !isPermissionDenied() && (getFriendOffset() > 0);
    }


    /**
     * The memory value and the UI event change at once. The stored value is written on the queue
     * only when upload is true. loadContacts passes false because it has already stored the value
     * itself.
     */
    public void setNotifyEnabled(boolean enabled, boolean upload) {
        notifyEnabled = enabled;

        EventBusUtils.post(new ContactNotifyChangeEvent());
        if(upload)
        {
            taskQueue.post(new NotifySettingTask(this, enabled));
        }
    }

    public long getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(long version) {
        localVersion = version;
        //update ui
        EventBusUtils.post(new ContactSettingChangeEvent());
    }

    public long getFriendOffset() {
        return friendOffset;
    }

    public void setFriendOffset(long offset) {
        friendOffset = offset;
        //update ui
        EventBusUtils.post(new ContactSettingChangeEvent());
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
        // Writes to the store on the caller's thread. It posts no event, unlike the other setters.
        putIntSetting("contact_count", contactCount);
    }

    public boolean isUnbound() {
        // Exact negation of isBound(), so every value other than 2, including 1 and 3, counts as
        // unbound.
        return selectedItem != 2;
    }

    public boolean isPermissionDenied(){
        return ! PermissionChecker.hasContactsPermission(AppContext.getContext());
    }

    /**
     * Updates memory, tells the UI and then persists. UploadChoiceTask, UploadContactsTask and
     * loadContacts call it from the queue.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        //update ui
        EventBusUtils.post(new ContactSettingChangeEvent());
        putIntSetting("selected_item", selectedItem);
    }

    /**
     * check alert show on target page
     * @param topActivity
     */
    public void checkAlerts(Context topActivity){

        // The context is captured now and used later on the queue thread, where the choice of
        // alert is made.
        taskQueue.post(new AlertCheckTask(this, topActivity));

    }

    public void syncContacts(){

        taskQueue.post(new UploadContactsTask(this));
    }

    /**
     * Only a BaseFragmentActivity is accepted, because the confirm listener casts the context to
     * that type. last_alert_time is stamped on the calling thread before the dialog is posted to
     * the main thread. clearBindPop runs after show() so the next check does not offer the bind
     * alert again. The statistics type is 1 for shown, 2 for confirm (KwaiBindConfirmListener) and
     * 3 for skip (KwaiBindSkipListener).
     */
    final void showKwaiBindAlert(final Context ctx, @NonNull KwaiLoginHelper friendHelper, final boolean allowed) {
        if(!(ctx instanceof BaseFragmentActivity))
        {
            return;
        }
        //set last alert moment
        putLongSetting("last_alert_time", System.currentTimeMillis());
        AppContext.getMainHandler().post(() -> {

            new  MyAlertDialog.Builder(ctx)
                    .setTitle(R.string.contact_kwai_alert_title)
                    .setMessage(R.string.contact_kwai_alert_message)
                    .setPositiveButton(R.string.contact_kwai_alert_ok, new KwaiBindConfirmListener(this, friendHelper, ctx,allowed))
                    .setNegativeButton(R.string.contact_kwai_alert_cancel, new KwaiBindSkipListener(this, allowed))
                    .show();

            KsSyncManager.getInstance().clearBindPop();
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            StatisticsReporter.report("KWAI_BIND", params);
        });

    }
    public void promptSelected(Context ctx){

        // Reads the stored choice rather than the in-memory field, so it gives the right decline
        // behaviour even before loadSettings has finished.
        showUploadAlert(ctx, getIntSetting("selected_item", 0));
    }

    /**
     * choice is passed to the decline listener, where 0 leads to a stored choice of 1 and any
     * other value to 3. A null context returns before the time is stamped.
     */
    void showUploadAlert(final Context ctx, final int choice) {
        if(ctx == null) {
            return;
        }

        //set last alert moment
        putLongSetting("last_alert_time", System.currentTimeMillis());
        AppContext.getMainHandler().post(() -> {
            new  MyAlertDialog.Builder(ctx)
                    .setTitle(R.string.contact_upload_alert_title)
                    .setMessage(R.string.contact_upload_alert_message)
                    .setPositiveButton(R.string.contact_upload_alert_ok, new UploadAllowListener(this, ctx))
                    .setNegativeButton(R.string.contact_upload_alert_cancel, new UploadAlertListener(this, choice))
                    .show();

            StatisticsReporter.report("GAME_AUTHORIZATION_PHONE_BOOK_1_POP");
        });

    }

    public   void requestContactPermission(Context ctx) {

        if(ctx == null)
        {
            return;
        }
        //set last alert moment
        putLongSetting("last_alert_time", System.currentTimeMillis());

        if(ctx instanceof Activity)
        {
            PermissionActivity.start((Activity) ctx, "android.permission.READ_CONTACTS", 8000);
        }
    }

    public Contact findContact(String key) {
        // key is the MD5 hex produced in loadContacts. The record's contactVersion field holds the
        // display name stored there, so it becomes the Contact name.
        ContactRecord rec = com.kwai.sogame.combus.relation.localcontact.store.ContactManager.findByMd5(key);
        if(rec == null)
        {
            return null;
        }
        return new Contact(rec.getContactVersion(), rec.getPhoneNumber(), rec.getPhoneNumberMd5());
    }

    public Contact findContactByPhone(String phone) {
        // phone must be in the "+<country><national>" form written by loadContacts to match a
        // record.
        ContactRecord rec = com.kwai.sogame.combus.relation.localcontact.store.ContactManager.findByPhoneNumber(phone);
        if(rec == null)
        {
            return null;
        }
        return new Contact(rec.getContactVersion(), rec.getPhoneNumber(), rec.getPhoneNumberMd5());
    }

    /**
     * Blocking. It does a content-resolver query, network sync and store writes, and it runs on
     * taskQueue from AlertCheckTask or UploadContactsTask.
     */
    final void loadContacts() {

        Map<String, ContactRecord> preContacts = com.kwai.sogame.combus.relation.localcontact.store.ContactManager.getContactMap();
        Map<String, ContactRecord> contacts = new  HashMap<>();
        Cursor cursor = null;
        // Set the columns to retrieve for each phone entry
        String[] columnsToReturn = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};

        int timer = Logger.startTimer("load contacts from db");
        try {
            // Reads every phone row of every contact. A contact with two numbers gives two rows
            // and so two records.
            cursor = AppContext.getContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  //Uri
                    columnsToReturn,         //Projection
                    null,                              //Selection
                    null,                              //Selection args (none)
                    null);
        }
        catch(Exception exp)
        {
            // A failed query leaves cursor null, and the null check below returns with the store
            // untouched.
            Logger.error(this.getClass().getSimpleName(), "Can not load Phone Contact due to Permission");
        }
        if(cursor == null) {
            return ;
        }

        try{
            while(cursor.moveToNext())
            {
                String contactId = cursor.getString(0);
                String number = cursor.getString(1);
                String name = cursor.getString(2);
                if(TextUtils.isEmpty(name))
                {
                    // A row with no display name uses its raw number as the name, so it is still
                    // stored and uploaded.
                    name = number;
                }
                // Names that fail Base64Utils.isValid are dropped along with their numbers.
                if(!Base64Utils.isValid(name))
                {
                    //skip contacts with invalid names
                    Logger.log("contact invalid name=" + name);
                    continue;
                }

                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    // Numbers without a leading "+" are read as Chinese numbers. For example "138
                    // 0013 8000" gives country code 86 and national number 13800138000, so output
                    // is "+8613800138000".
                    Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, "CN");
                    String output = String.format("+%d%d", phoneNumber.getCountryCode(),phoneNumber.getNationalNumber());

                    String key = ByteConvertUtils.bytesToHexStr(Md5Utils.md5Bytes(output));

                    ContactRecord record = new ContactRecord();
                    record.setContactId(contactId);
                    record.setContactVersion(name);
                    record.setPhoneNumber(output);
                    record.setPhoneNumberMd5(key);
                    // Rows with the same normalized number share a key. The later row replaces the
                    // earlier one and keeps its name.
                    contacts.put(record.getPhoneNumberMd5(), record);
                }
                catch (NumberParseException e) {
                    //numbers that cannot be parsed are skipped
                    Logger.error(number + " " +e.getMessage());
                }
            }
        }
        finally{
            IoUtils.closeQuietly(cursor);
        }
        Logger.endTimer(timer);

        // Permission is checked again after the read. If it is missing, an empty result is not
        // treated as an empty phone book: only the UI is refreshed and nothing is stored.
        if (!PermissionChecker.hasContactsPermission(AppContext.getContext()))
        {
            Logger.error("does not have permission");
            //upadte ui
            EventBusUtils.post(new ContactSettingChangeEvent());
            return ;
        }
        if(contacts != null && ! contacts.isEmpty()) {
            setContactCount(contacts.size());
            List<ContactRecord> update = new ArrayList<>();
            List<ContactRecord> add = new ArrayList<>();
            List<ContactRecord> delete = new ArrayList<>();

            if(preContacts != null)
            {
                // Stored records whose key no longer appears on the device are collected for
                // deletion.
                for (ContactRecord rec : preContacts.values()) {
                    if ((contacts != null) && contacts.containsKey(rec.getPhoneNumberMd5())) {
                        continue;
                    }
                    delete.add(rec);
                }
            }
            if(contacts != null)
            {
                // A key that is not in the store is an addition. A known key whose stored name
                // differs from the current name is an update.
                for (ContactRecord rec : contacts.values()) {
                    if (!((preContacts != null) && preContacts.containsKey(rec.getPhoneNumberMd5()))) {
                        add.add(rec);
                    } else {
                        String oldName = preContacts.get(rec.getPhoneNumberMd5()).getContactVersion();
                        String newName = rec.getContactVersion();
                        if (!oldName.equals(newName)) {
                            update.add(rec);
                        }
                    }
                }
            }
            boolean uploaded = getBooleanSetting("has_uploaded", false);
            // Until has_uploaded is set, every contact is sent as a full upload instead of a delta.
            if(! uploaded ){
                //upload all
                uploadAllContacts(new ArrayList<>(contacts.values()));
            }
            else{
                // When nothing was added, changed or removed, no delta request is sent, but the
                // server sync below still runs.
                if( (add != null && ! add.isEmpty()) || (update != null && ! update.isEmpty()) || (delete != null && ! delete.isEmpty())) {
                    uploadChanges(add, update, delete, contacts.values());
                }
            }

            //get upload data from server
            long offset = getLongSetting("contact_friend_offset", 0);
            // The request sends the last stored offset. A response extra that is not a Long leaves
            // newOffset at 0, which skips the update.
            PbResult response = PhoneBookSync.syncPhoneBook(offset);
            if (response.isSuccess()) {
                long newOffset = 0;
                try{
                    newOffset = (Long) response.getExtra();
                }catch (Exception e){}
                // Local state changes only when the offset grows. For example, offset 0 and
                // newOffset 5 with 3 friends stores 5, sets localVersion to 3 and turns
                // notifications on.
                if(newOffset > offset)
                {
                    long ver = com.kwai.sogame.combus.relation.localcontact.store.ContactManager.countFriends();
                    setLocalVersion(ver);
                    putLongSetting("contact_friend_offset", newOffset);
                    //check if first time update
                    if(offset == 0 && ver > 0)
                    {
                        putBooleanSetting("contact_notify", true);
                        setNotifyEnabled(true, false);
                    }
                    // friendOffset changes last, after the stored offset and the notify setting,
                    // so isSyncEnabled sees the new offset only once those are in place.
                    setFriendOffset(newOffset);
                }
            }
            else{
                //sync failed
                setSelectedItem(1);
            }

        }
        else
        {
            // A readable but empty phone book resets the count and tells listeners. The store and
            // the server are left untouched.
            setContactCount(0);
            EventBusUtils.post(new ContactEmptyEvent());
        }

    }

    /**
     * Only when the upload succeeds is the store replaced and has_uploaded set. After a failure,
     * the next load tries a full upload again.
     */
    private void uploadAllContacts(List<ContactRecord> add) {

        if(PhoneBookSync.uploadPhoneBook(add))
        {
            com.kwai.sogame.combus.relation.localcontact.store.ContactManager.clearAll();
            com.kwai.sogame.combus.relation.localcontact.store.ContactManager.saveContacts(add, false);
            putBooleanSetting("has_uploaded", true);
        }
    }

    private void uploadChanges(List<ContactRecord> add, List<ContactRecord> update, List<ContactRecord> delete, Collection<ContactRecord> contacts) {

        // A null checksum leaves the store unchanged, so the next load computes the same delta and
        // sends it again.
        byte[] checksum = PhoneBookSync.modifyPhoneBook(add, update, delete);
        if(checksum == null) {
            //faild
            return ;
        }

        // The returned checksum is checked against the full current set. On a mismatch everything
        // is uploaded again, which also rebuilds the store.
        if(PhoneBookSync.verifyChecksum(contacts, checksum))
        {
            // Extends the caller's add list so that additions and updates are saved in one call.
            add.addAll(update);
            com.kwai.sogame.combus.relation.localcontact.store.ContactManager.saveContacts(add, true);
            for(ContactRecord rec : delete)
            {
                com.kwai.sogame.combus.relation.localcontact.store.ContactManager.saveContact(rec);
            }
        }
        else
        {
            uploadAllContacts(new ArrayList<ContactRecord>(contacts));
        }

    }

    long getLongSetting(String key, long defValue){

        // Values are strings in group 13. A missing or empty value gives defValue, and non-numeric
        // text throws NumberFormatException.
        String value = AppBizDataManager.getValue(13, key);
        if(TextUtils.isEmpty(value))
        {
            return defValue;
        }

        return Long.parseLong(value);
    }

    boolean getBooleanSetting(String key, boolean defValue){
        String value = AppBizDataManager.getValue(13, key);
        if(TextUtils.isEmpty(value))
        {
            return defValue;
        }
        // Any text other than "true" (case-insensitive) parses as false.
        return Boolean.parseBoolean(value);
    }

    int getIntSetting(String key, int defValue) {

        String value = AppBizDataManager.getValue(13, key);
        if(TextUtils.isEmpty(value))
        {
            return defValue;
        }

        return Integer.parseInt(value);
    }

    private void putLongSetting(String key, long value){
        // Written with String.valueOf so the getters can parse the value back.
        AppBizDataManager.saveRecord(new AppBizRecord(key, String.valueOf(value), 13));
    }

    void putBooleanSetting(String key, boolean value){
        AppBizDataManager.saveRecord(new AppBizRecord(key, String.valueOf(value), 13));
    }

    void putIntSetting(String key, int value) {

        AppBizDataManager.saveRecord(new AppBizRecord(key, String.valueOf(value), 13));
    }

    /**
     * Returns null rather than an empty list when there are no friend records or no profile map.
     */
    public List<Contact> getContacts(){

        List<ContactRecord> records = com.kwai.sogame.combus.relation.localcontact.store.ContactManager.getFriendContacts();
        if(records == null || records.isEmpty())
        {
            return null;
        }
        long[] uids = new long[records.size()];
        for(int i = 0; i < records.size();i ++)
        {
            uids[i] = records.get(i).getUserId();
        }

        Map<Long, ProfileCore> map = ProfileBiz.getProfileCoreMap(uids);
        if(map == null)
        {
            return null;
        }
        List<Contact> contacts = new  ArrayList<>();
        ProfileCore profile = null;
        for(ContactRecord rec : records) {

            // Records without a loaded profile are skipped, so the result can be shorter than
            // records.
            profile = map.get(rec.getUserId());
            if(profile == null)
            {
                continue;
            }

            Contact contact = new Contact();
            contact.setName(rec.getContactVersion());
            contact.setPhone(rec.getPhoneNumber());
            contact.setKey(rec.getPhoneNumberMd5());
            contact.setProfile(profile);
            if(!TextUtils.isEmpty(rec.getContactVersion())) {
                // The pinyin is uppercased with no separator, so "张三" becomes "ZHANGSAN". Records
                // with an empty name are not added at all.
                contact.setPinyin(Pinyin.toPinyin(rec.getContactVersion(), "").toUpperCase());
                contacts.add(contact);
            }
        }


        return contacts;
    }

    public void resumeSyncIfBound() {

        // Uses the in-memory choice, so it has effect only after loadSettings has run and only
        // when the choice is 2.
        if(PermissionChecker.hasContactsPermission(AppContext.getContext()))
        {
            if(isBound())
            {
                syncContacts();
            }
        }
    }
}
