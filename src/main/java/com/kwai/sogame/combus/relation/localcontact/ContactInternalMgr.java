/*
 * Keeps the device address book in sync with a server. It reads phone contacts from the system
 * provider, normalizes each number to E.164, hashes it with MD5, and compares the result against
 * the stored copy. It then uploads either the full list or only the added, renamed and removed
 * entries, and finally fetches contact friends from a saved offset. Each setting is kept as a
 * string in a key-value store under module 13 and mirrored in fields that initNewContactNotify
 * loads. Storage, checks and uploads run on one background queue, while the prompts are posted to
 * the UI handler and report the user's choice back through setPerssionSelect or the stored bind
 * choice.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.NonPersistentHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.relation.friend.mgr.KwaiInternalMgr;
import com.kwai.sogame.combus.relation.localcontact.dao.ContactBiz;
import com.kwai.sogame.combus.relation.localcontact.dao.ContactDataObj;
import com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.kssync.KsSyncManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactInternalMgr {

    private static final String HAS_UPLOADED = "has_uploaded";
    private static final String CONTACT_COUNT = "contact_count";
    private static final String CONTACT_NOTIFY = "contact_notify";
    private static final String CONTACT_FRIEND_OFFST = "contact_friend_offset";
    private static final String SELECTED_ALERT_ITEM = "selected_item";
    /**
     * The user's answer to the upload prompt, stored under SELECTED_ALERT_ITEM and also reused for
     * KWAI_SELECTED_ALERT_ITEM: 0 means never asked, 1 means refused (ask again after the
     * interval), 2 means allowed, and 3 means stop asking.
     */
    private static final int SELECT_ITEM_NOT_SELECT = 0;
    private static final int SELECT_ITEM_NOT_UPLOAD = 1;//用户选择了不允许
    private static final int SELECT_ITEM_UPLOAD = 2;//用户选择了允许

    private static final int SELECT_ITEM_NEVER_ASK_AGAIN = 3;//不再询问

    private static final String LAST_ALERT_TIME = "last_alert_time";
    /**
     * One week in milliseconds: 7 * 86400 * 1000 = 604,800,000. This still fits in an int before
     * it is widened to long, so the product does not overflow.
     */
    private static final long CHECK_ALERT_INTERVAL = 7 * 86400 * 1000;
    private static final String KWAI_SELECTED_ALERT_ITEM = "kwai_selected_item";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ContactInternalMgr sInstance = null;
    private boolean mHasChecked = false;

    /**
     * The in-memory notify flag. It is persisted under CONTACT_NOTIFY only when
     * setShouldShowNotify is asked to, or when friends first appear in uploadContact.
     */
    boolean mShouldShowNotify = false;

    /**
     * These mirror stored values and are filled by initNewContactNotify. Until that posted task
     * runs, they hold these defaults.
     */
    long friendCount = 0;
    long friendOffset = 0;
    int perssionSelect = 0;
    int contactCount = 0;
    /**
     * Counts checkUpdate runs since this instance was created. It is never persisted, so after a
     * process restart the first run is skipped again.
     */
    int conversationBeVisibleTime = 0;

    NonPersistentHandlerThread mContactHandlerThread;

    public static ContactInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (ContactInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new ContactInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private ContactInternalMgr() {
        // The single queue that serializes storage reads and writes, uploads and the checkUpdate
        // decision.
        mContactHandlerThread = new NonPersistentHandlerThread("contact.queue");
    }

    public void destroy() {
        if (mContactHandlerThread != null) {
            mContactHandlerThread.destroy();
        }
    }

    /**
     * Loads the persisted settings and the stored friend count on the queue, then posts
     * ContactSettingChangeEvent so listeners re-read the fields.
     */
    public void initNewContactNotify() {
        mContactHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                friendOffset = getLong(CONTACT_FRIEND_OFFST, 0);
                mShouldShowNotify = getBoolean(CONTACT_NOTIFY, false);
                friendCount = ContactBiz.friendCount();
                perssionSelect = getInt(SELECTED_ALERT_ITEM, SELECT_ITEM_NOT_SELECT);
                contactCount = getInt(CONTACT_COUNT, 0);
                EventBusProxy.post(new ContactSettingChangeEvent());
            }
        });
    }

    /**
     * True only when the stored answer is 2. An upload failure in uploadContact resets the answer
     * to 1, which turns this back to false.
     */
    public boolean isUploaded() {
        return perssionSelect == SELECT_ITEM_UPLOAD;
    }

    /**
     * Shows the new-friend notice only if the flag is set, the user allowed uploading, contact
     * permission is granted, and at least one friend fetch has advanced the offset.
     */
    public boolean shouldShowNotify() {
        return mShouldShowNotify
                && !shouldShowAskAlert()
                && !shouldShowPermissionAlert()
                && getFriendOffset() > 0;
    }

    /**
     * The event is posted at once on the caller's thread. Persisting is optional and happens later
     * on the queue, so the stored flag can lag the field.
     */
    public void setShouldShowNotify(boolean shouldShowNotify, boolean toStorage) {
        mShouldShowNotify = shouldShowNotify;
        EventBusProxy.post(new ContactNotifyChangeEvent());
        if (toStorage) {
            mContactHandlerThread.post(new Runnable() {
                @Override
                public void run() {
                    save(CONTACT_NOTIFY, shouldShowNotify);
                }
            });
        }
    }

    public long getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(long friendCount) {
        this.friendCount = friendCount;
        EventBusProxy.post(new ContactSettingChangeEvent());
    }

    public long getFriendOffset() {
        return friendOffset;
    }

    public void setFriendOffset(long ofs) {
        this.friendOffset = ofs;
        EventBusProxy.post(new ContactSettingChangeEvent());
    }

    public int getContactCount() {
        return contactCount;
    }

    /**
     * Saves synchronously on the caller's thread and posts no event. Within this class it is only
     * called from uploadContact on the queue.
     */
    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
        save(CONTACT_COUNT, contactCount);
    }

    public boolean shouldShowAskAlert() {
        // Any answer other than 2 counts as still needing the prompt, including 3 (never ask
        // again).
        return perssionSelect != SELECT_ITEM_UPLOAD;
    }

    public boolean shouldShowPermissionAlert() {
        return !PermissionUtils.checkContactPermission(GlobalData.app());
    }

    /**
     * Updates the field, broadcasts the change, then persists synchronously on the calling thread.
     * Every call in this class runs on the queue.
     */
    public void setPerssionSelect(int select) {
        perssionSelect = select;
        EventBusProxy.post(new ContactSettingChangeEvent());
        save(SELECTED_ALERT_ITEM, perssionSelect);
    }

    /**
     * Returns true at most once per instance. It needs a logged-in account and a link able to
     * send, and it sets mHasChecked only once both hold, so a failed precondition leaves the one
     * chance unused.
     */
    private boolean canCheck() {
        //没有登录
        if (!MyAccountManager.getInstance().isLogin()) {
            return false;
        }

        if (!KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            return false;
        }

        //已经check过一次了
        if (mHasChecked) {
            return false;
        }

        mHasChecked = true;
        return true;
    }


    /**
     * The decision runs on the queue. A pending bind hint always wins and is shown on every run.
     * Otherwise the first run is skipped, and from the second run on the stored answer picks the
     * path: 0 shows the upload prompt, 1 re-prompts only after a week, 3 does nothing, and any
     * other value either opens the permission screen (at most once a week) or uploads.
     */
    public void checkUpdate(final Context context) {
        mContactHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                conversationBeVisibleTime++;
                // The bind choice is stored apart from the upload choice. A stored 0 means the
                // bind prompt counts as a first refusal.
                int kiSelect = getInt(KWAI_SELECTED_ALERT_ITEM, SELECT_ITEM_NOT_SELECT);
                KwaiInternalMgr ki = KwaiInternalMgr.newInstance();
                if (KsSyncManager.getInstance().isShowBindHint()) {
                    kwaiBindReq(context, ki, kiSelect == SELECT_ITEM_NOT_SELECT);
                    return;
                }

                // For example, the first run after start leaves the counter at 1 and returns here.
                // The second run has 2 and continues.
                if (conversationBeVisibleTime < 2) {
                    return;
                }

                long lastAlert = getLong(LAST_ALERT_TIME, 0);
                long now = System.currentTimeMillis();
                int select = getInt(SELECTED_ALERT_ITEM, SELECT_ITEM_NOT_SELECT);
                if (select == SELECT_ITEM_NOT_SELECT && conversationBeVisibleTime >= 2) {
                    showUploadAlert(context, select);
                } else if (select == SELECT_ITEM_NOT_UPLOAD) {
                    // Example: if the last prompt was 8 days ago, now - lastAlert = 691,200,000,
                    // which exceeds 604,800,000, so the prompt is shown again. At 6 days it is
                    // not.
                    if (((now - lastAlert) > CHECK_ALERT_INTERVAL) && conversationBeVisibleTime >= 2) {
                        showUploadAlert(context, select);
                    }
                } else if (select != SELECT_ITEM_NEVER_ASK_AGAIN && conversationBeVisibleTime >= 2) {
                    // Without permission this branch never uploads. It returns after possibly
                    // opening the permission screen, and the weekly limit uses the same last-alert
                    // time as the prompts.
                    if (!PermissionUtils.checkContactPermission(GlobalData.app())) {
                        if (((now - lastAlert) > CHECK_ALERT_INTERVAL)) {
                            showPermissionAlert(context);
                        }

                        return;
                    }

                    uploadContact();
                }
            }
        });
    }

    /**
     * Marks the answer as allowed before uploading, so isUploaded is true even if the upload then
     * fails early.
     */
    public void uploadDirect() {
        mContactHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                setPerssionSelect(SELECT_ITEM_UPLOAD);
                uploadContact();
            }
        });
    }

    /**
     * Only a BaseFragmentActivity can start binding, so other contexts return before anything is
     * recorded. The alert time is saved before the dialog appears, which means the weekly timer
     * starts when the prompt is shown, not when it is answered.
     */
    final void kwaiBindReq(final Context context, @NonNull final KwaiInternalMgr kimgr, final boolean firstTime) {
        if (!(context instanceof BaseFragmentActivity)) {
            return;
        }

        save(LAST_ALERT_TIME, System.currentTimeMillis());
        GlobalData.getGlobalUIHandler().post(() -> {
            new MyAlertDialog.Builder(context).setTitle(R.string.contact_kwai_alert_title)
                    .setMessage(R.string.contact_kwai_alert_message)
                    .setPositiveButton(R.string.contact_kwai_alert_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Binding success, or the case where the other app is absent, stores
                            // 2. Failure or cancel stores 1 on a first refusal and 3 otherwise.
                            // These callbacks save on whatever thread the listener is invoked on.
                            kimgr.bindKwai((BaseFragmentActivity) context, new KwaiInternalMgr.OnKwaiBindCompleteListener() {
                                @Override
                                public void onKwaiBindSucc() {
                                    save(KWAI_SELECTED_ALERT_ITEM, SELECT_ITEM_UPLOAD);
                                }

                                @Override
                                public void onKwaiBindFail(boolean noKwai) {
                                    if (noKwai) {
                                        save(KWAI_SELECTED_ALERT_ITEM, SELECT_ITEM_UPLOAD);
                                    } else {
                                        save(KWAI_SELECTED_ALERT_ITEM, firstTime ? SELECT_ITEM_NOT_UPLOAD : SELECT_ITEM_NEVER_ASK_AGAIN);
                                    }
                                }

                                @Override
                                public void onKwaiBindCancel() {
                                    save(KWAI_SELECTED_ALERT_ITEM, firstTime ? SELECT_ITEM_NOT_UPLOAD : SELECT_ITEM_NEVER_ASK_AGAIN);
                                }
                            });
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "2");
                            Statistics.onEvent("KWAI_BIND", map);
                        }
                    })
                    .setNegativeButton(R.string.contact_kwai_alert_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "3");
                            Statistics.onEvent("KWAI_BIND", map);
                            // Saving is moved to the queue because this click handler runs on the
                            // UI thread.
                            mContactHandlerThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    save(KWAI_SELECTED_ALERT_ITEM, firstTime ? SELECT_ITEM_NOT_UPLOAD : SELECT_ITEM_NEVER_ASK_AGAIN);
                                }
                            });
                        }
                    })
                    .show();
            // Runs right after the dialog is shown, before the user answers, so the bind hint is
            // cleared even if the dialog is dismissed without a choice. Statistics type 1 counts
            // showings, while types 2 and 3 count the two buttons.
            KsSyncManager.getInstance().cleanBindState();
            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            Statistics.onEvent("KWAI_BIND", map);
        });
    }

    /**
     * Reads the current stored answer first, so the cancel button can tell a first refusal from a
     * later one.
     */
    public void showUploadAlert(final Context context) {
        final int curSelect = getInt(SELECTED_ALERT_ITEM, SELECT_ITEM_NOT_SELECT);
        showUploadAlert(context, curSelect);
    }

    /**
     * A null context returns before the alert time is saved. Otherwise the time is saved at once,
     * so the weekly re-prompt in checkUpdate counts from this showing whatever the user picks.
     */
    final void showUploadAlert(final Context context, final int curSelect) {
        if (context == null) {
            return;
        }
        save(LAST_ALERT_TIME, System.currentTimeMillis());
        GlobalData.getGlobalUIHandler().post(() -> {
            new MyAlertDialog.Builder(context).setTitle(R.string.contact_upload_alert_title)
                    .setMessage(R.string.contact_upload_alert_message)
                    .setPositiveButton(R.string.contact_upload_alert_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Statistics.onEvent("GAME_AUTHORIZATION_PHONE_BOOK_1_ALLOW");
                            //没有权限，跳转到权限获取界面
                            if (!PermissionUtils.checkContactPermission(GlobalData.app())) {
                                showPermissionAlert(context);
                                return;
                            }

                            uploadDirect();
                        }
                    })
                    .setNegativeButton(R.string.contact_upload_alert_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mContactHandlerThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A refusal from the never-asked state stores 1, which allows
                                    // a re-prompt after a week. A refusal from any other state
                                    // stores 3, which stops checkUpdate from asking again.
                                    if (curSelect == SELECT_ITEM_NOT_SELECT) {
                                        setPerssionSelect(SELECT_ITEM_NOT_UPLOAD);
                                    } else {
                                        setPerssionSelect(SELECT_ITEM_NEVER_ASK_AGAIN);
                                    }
                                }
                            });
                        }
                    })
                    .show();
            Statistics.onEvent("GAME_AUTHORIZATION_PHONE_BOOK_1_POP");
        });
    }

    /**
     * Records the alert time even when the context is not an Activity and no screen is launched,
     * so a weekly retry is still used up.
     */
    public void showPermissionAlert(final Context context) {
        if (context == null) {
            return;
        }
        save(LAST_ALERT_TIME, System.currentTimeMillis());
        if (context instanceof Activity) {
            PermissionActivity.startActivity((Activity) context, Manifest.permission.READ_CONTACTS, 8000);
        }
    }

    /**
     * 使用localid
     */
    public Contact getContact(String contactId) {
        // Returns null when nothing is stored for this id. Otherwise it copies the stored name,
        // the normalized number and its hash.
        ContactDataObj obj = ContactBiz.getContactData(contactId);
        if (obj == null) {
            return null;
        }

        Contact c = new Contact(obj.getContactName(), obj.getPhoneNumber(), obj.getPhoneNumberMd5());
        return c;
    }

    /**
     * 使用联系人的电话号码
     */
    public Contact getContactByPhone(String phoneMd5) {
        // The lookup key is the MD5 hex of the E.164 number, as built in uploadContact, and not
        // the raw number.
        ContactDataObj obj = ContactBiz.getContactDataByPhone(phoneMd5);
        if (obj == null) {
            return null;
        }
        Contact c = new Contact(obj.getContactName(), obj.getPhoneNumber(), obj.getPhoneNumberMd5());
        return c;
    }

    /**
     * Must run on the queue because it does blocking provider queries, database writes and network
     * calls. It reads and normalizes the contacts, checks permission, updates the count, uploads
     * the full list or the diff, then fetches friends.
     */
    final void uploadContact() {
        // Snapshot of the previously stored contacts. The diff below looks entries up in it by
        // number hash.
        Map<String, ContactDataObj> daoMap = ContactBiz.getAllContactDataMap();
        //Map<phoneMd5, ContactDataObj>
        Map<String, ContactDataObj> phones = new HashMap<>();

        int pid = MyLog.psv("load contacts from db");
        Cursor cur = null;
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = {
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,

            };

            // Without permission the query can throw. The error is logged and cur stays null, so
            // the method returns below without posting any event.
            cur = GlobalData.app().getContentResolver().query(uri, projection, null, null, null);
        } catch (Exception e) {
            MyLog.e(getClass().getSimpleName(), "Can not load Phone Contact due to Permission");
        }

        if (cur == null) {
            return;
        }

        try {
            while (cur.moveToNext()) {
                String localId = cur.getString(0);
                String number = cur.getString(1);
                String name = cur.getString(2);
                // Contacts with no display name fall back to their number. Names that are not
                // valid UTF-8 are skipped entirely.
                if (TextUtils.isEmpty(name)) {
                    name = number;
                }

                if (!StringUtils.isValidStringInUTF8(name)) {
                    MyLog.v("contact invalid name=" + name);
                    continue;
                }

                try {
                    // Numbers without a leading plus are read as Chinese numbers. The country code
                    // and the national number are then joined, so for example code 86 with
                    // national number 1234 becomes "+861234".
                    Phonenumber.PhoneNumber pn = PhoneNumberUtil.getInstance().parse(number, "CN");
                    String e164number = String.format("+%d%d", pn.getCountryCode(), pn.getNationalNumber());
                    ContactDataObj obj = new ContactDataObj();
                    obj.setContactId(localId);
                    obj.setContactName(name);
                    obj.setPhoneNumber(e164number);
                    String md5 = ByteConvertUtils.bytesToHexStr(MD5Utils.getMd5ByteDigest(e164number));
                    obj.setPhoneNumberMd5(md5);
                    // Keyed by hash, so several rows that normalize to the same number collapse
                    // into one entry, and the last row read wins.
                    phones.put(obj.getPhoneNumberMd5(), obj);

                } catch (NumberParseException e) {
                    // Numbers that cannot be parsed are logged and left out of the sync.
                    MyLog.e(number + " " + e.getMessage());
                }

            }
        } finally {
            CloseUtils.closeQuietly(cur);
        }

        MyLog.pev(pid);

        // Permission is checked again after reading. If it is missing, listeners are told to
        // refresh and nothing is uploaded or stored.
        if (!PermissionUtils.checkContactPermission(GlobalData.app())) {
            MyLog.e("does not have permission");
            EventBusProxy.post(new ContactSettingChangeEvent());
            return;
        }

        //加载电话号码为空
        if (phones == null || phones.isEmpty()) {
            setContactCount(0);
            EventBusProxy.post(new ContactEmptyEvent());
            return;
        }

        setContactCount(phones.size());

        //需要新增加的, 新增加的电话号
        List<ContactDataObj> addedPhones = new ArrayList<>();

        //需要修改的的, 修改的电话号
        List<ContactDataObj> modifyPhones = new ArrayList<>();

        //需要删除的，删除的电话号
        List<ContactDataObj> delPhones = new ArrayList<>();

        // Stored entries whose hash no longer appears on the device are treated as deleted.
        if (daoMap != null) {
            for (ContactDataObj obj : daoMap.values()) {
                if (phones != null && phones.containsKey(obj.getPhoneNumberMd5())) {
                    continue;
                }
                delPhones.add(obj);
            }
        }

        if (phones != null) {
            // A hash already stored under a different name counts as modified. An unknown hash
            // counts as added, and an unchanged entry goes in neither list.
            for (ContactDataObj obj : phones.values()) {
                if (daoMap != null && daoMap.containsKey(obj.getPhoneNumberMd5())) {
                    ContactDataObj t = daoMap.get(obj.getPhoneNumberMd5());
                    if (!t.getContactName().equals(obj.getContactName())) {
                        modifyPhones.add(obj);
                    }
                } else {
                    addedPhones.add(obj);
                }
            }
        }

        // Until one full upload has succeeded, every run sends the whole current list. After that,
        // a run sends only a non-empty diff.
        boolean hasUploaded = getBoolean(HAS_UPLOADED, false);
        //所有的电话号上传到服务器
        if (!hasUploaded) {
            uploadAll(new ArrayList<>(phones.values()));
        } else {
            if ((addedPhones != null && !addedPhones.isEmpty())
                    || (modifyPhones != null && !modifyPhones.isEmpty())
                    || (delPhones != null && !delPhones.isEmpty())) {
                uploadDiff(addedPhones, modifyPhones, delPhones, phones.values());
            }
        }

        // The friend fetch runs after the upload step whether or not the upload succeeded. The
        // response data is taken as the new offset.
        long ofst = getLong(CONTACT_FRIEND_OFFST, 0);
        GlobalPBParseResponse response = ContactUtil.fetchContactFriend(ofst);
        if (response.isSuccess()) {
            long newFriendOfst = 0;
            try {
                // If the data is not a Long, the offset stays 0 and the check below returns,
                // because 0 never exceeds the saved offset.
                newFriendOfst = (Long) response.getPbData();
            } catch (Exception e) {

            }

            if (newFriendOfst <= ofst) {
                return;
            }

            long count = ContactBiz.friendCount();

            setFriendCount(count);
            save(CONTACT_FRIEND_OFFST, newFriendOfst);

            //第一次有好友
            if (ofst == 0 && count > 0) {
                save(CONTACT_NOTIFY, true);
                setShouldShowNotify(true, false);
            }

            setFriendOffset(newFriendOfst);
        } else {
            //失败了，重新显示
            setPerssionSelect(SELECT_ITEM_NOT_UPLOAD);
        }
    }

    /**
     * On success the stored table is fully replaced by the uploaded list and HAS_UPLOADED is set.
     * On failure both are left untouched, so the next run tries a full upload again.
     */
    private void uploadAll(List<ContactDataObj> addedPhones) {
        boolean success = ContactUtil.uploadAllContacts(addedPhones);
        if (!success) {
            return;
        }
        //全部上传成功了
        ContactBiz.deleteAllContactData();
        ContactBiz.bulkInsertContactData(addedPhones, false);
        save(HAS_UPLOADED, true);
    }

    private void uploadDiff(List<ContactDataObj> addedPhones, List<ContactDataObj> modifyPhones,
                            List<ContactDataObj> delPhones, Collection<ContactDataObj> phones) {

        // A null response stores nothing, so the next run computes the same diff and sends it
        // again.
        byte[] data = ContactUtil.uploadContacts(addedPhones, modifyPhones, delPhones);
        if (data == null) {
            return;
        }

        // The response is checked against the full current set. A match applies the diff locally,
        // while a mismatch falls back to re-uploading and re-storing everything.
        boolean parseRet = ContactUtil.checkMd5(phones, data);
        if (parseRet) {
            // This mutates the caller's added list, so afterwards it holds both the added and the
            // renamed entries, which are written in one bulk insert.
            addedPhones.addAll(modifyPhones);
            ContactBiz.bulkInsertContactData(addedPhones, false);
            for (ContactDataObj obj : delPhones) {
                ContactBiz.delete(obj);
            }
        } else {//再全部上传一遍试试
            List<ContactDataObj> data1 = new ArrayList<>(phones);
            uploadAll(data1);
        }
    }

    /**
     * Values are stored as decimal strings under module 13, and a missing or empty value returns
     * the default. A stored value that is not a number makes Long.parseLong throw a
     * NumberFormatException. getInt behaves the same way with Integer.parseInt.
     */
    final long getLong(String key, long defaultValue) {
        int moduleId = 13;
        String ret = KvtBiz.getValue(moduleId, key);
        if (TextUtils.isEmpty(ret)) {
            return defaultValue;
        } else {
            return Long.parseLong(ret);
        }
    }

    final boolean getBoolean(String key, boolean defValue) {
        int moduleId = 13;
        String ret = KvtBiz.getValue(moduleId, key);
        if (TextUtils.isEmpty(ret)) {
            return defValue;
        } else {
            // Boolean.parseBoolean returns true only for "true", ignoring case. Any other
            // non-empty text reads as false rather than as the default.
            return Boolean.parseBoolean(ret);
        }
    }

    final int getInt(String key, int defValue) {
        int moduleId = 13;
        String ret = KvtBiz.getValue(moduleId, key);
        if (TextUtils.isEmpty(ret)) {
            return defValue;
        } else {
            return Integer.parseInt(ret);
        }
    }

    /**
     * Writes the value with String.valueOf so the matching getter above can parse it back. Each
     * save overload runs on the caller's thread.
     */
    private void save(String key, long l) {
        int moduleId = 13;
        KvtDataObj obj = new KvtDataObj(key, String.valueOf(l), moduleId);
        KvtBiz.insertKvt(obj);
    }

    private void save(String key, boolean val) {
        int moduleId = 13;
        KvtDataObj obj = new KvtDataObj(key, String.valueOf(val), moduleId);
        KvtBiz.insertKvt(obj);
    }

    private void save(String key, int val) {
        int moduleId = 13;
        KvtDataObj obj = new KvtDataObj(key, String.valueOf(val), moduleId);
        KvtBiz.insertKvt(obj);
    }

    /**
     * Joins the stored contact friends with their cached profiles by user id. It returns null when
     * there are no friends or no profile map, and otherwise a possibly empty list.
     */
    public List<Contact> getLocalContacts() {
        List<ContactDataObj> contactFriends = ContactBiz.getContactFriendData();
        if (contactFriends == null || contactFriends.isEmpty()) {
            return null;
        }

        long[] uids = new long[contactFriends.size()];
        for (int i = 0; i < contactFriends.size(); i++) {
            ContactDataObj data = contactFriends.get(i);
            uids[i] = data.getUserId();
        }

        Map<Long, ProfileCore> coreMap = ProfileBiz.getProfileCoreMapInDB(uids);
        if (coreMap == null) {
            return null;
        }
        List<Contact> nearUserList = new ArrayList<>();
        for (ContactDataObj data : contactFriends) {
            ProfileCore core = coreMap.get(data.getUserId());
            // Friends without a cached profile are dropped, as are those with an empty contact
            // name.
            if (core == null) {
                continue;
            }
            Contact contact = new Contact();
            contact.setName(data.getContactName());
            contact.setPhone(data.getPhoneNumber());
            contact.setPhoneMd5(data.getPhoneNumberMd5());

            contact.setUser(core);
            if (!TextUtils.isEmpty(data.getContactName())) {
                // The pinyin is the name's pinyin joined with no separator and uppercased.
                contact.setPinyin(Pinyin.toPinyin(data.getContactName(), "").toUpperCase());
                nearUserList.add(contact);
            }

        }
        return nearUserList;
    }

    public void cleanup() {
        destroy();
    }

    /**
     * Uploads only when permission is granted and the user already allowed it. This path never
     * shows a prompt.
     */
    public void checkAndUploadContacts() {
        if (!PermissionUtils.checkContactPermission(GlobalData.app())) {
            return;
        }
        if (!isUploaded()) {
            return;
        }
        uploadDirect();
    }
}
