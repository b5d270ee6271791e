/*
 * Holds one address-book entry (display name, phone number and its MD5 string) together with an
 * optional profile and a sort key, and can be sent through a Parcel. Only the profile's uid, the
 * name, the phone and the MD5 travel in a Parcel. The sort key and the rest of the profile are
 * lost on the other side.
 */
package com.kwai.sogame.subbus.relation.localcontact;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;

public class Contact implements Parcelable {

    private ProfileCore profile;

    private String name;

    private String phone;

    private String phoneMd5;

    /**
     * ContactManager.getContacts sets this to the upper-case pinyin of the name; it is not
     * parcelled.
     */
    private String sortKey;

    public Contact() { }

    public Contact(String name, String phone, String phoneMd5) {
        this.name = name;
        this.phone = phone;
        this.phoneMd5 = phoneMd5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneMd5() {
        return phoneMd5;
    }

    public void setPhoneMd5(String phoneMd5) {
        this.phoneMd5 = phoneMd5;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public ProfileCore getProfile() {
        return profile;
    }

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The profile must be set before parcelling, because its uid is written first.
        dest.writeLong(profile.getUid());
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(phoneMd5);
    }

    public static final Creator<Contact> CREATOR = new ContactCreator();

    /**
     * Rebuilds a ProfileCore that carries only the uid, reading fields in the order writeToParcel
     * wrote them.
     */
    Contact(Parcel in) {
        profile = new ProfileCore();
        profile.setUid(in.readLong());
        name = in.readString();
        phone = in.readString();
        phoneMd5 = in.readString();
    }
}
