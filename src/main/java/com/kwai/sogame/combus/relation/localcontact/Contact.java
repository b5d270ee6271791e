/*
 * Holds one phone contact for the UI: its display name, normalized phone number, MD5 key,
 * uppercased pinyin and the matched user profile. The Parcelable support writes only the profile's
 * uid and the three strings. So a contact read back from a Parcel carries a bare profile holding
 * just that uid, and no pinyin.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class Contact implements Parcelable{

    private String name;
    private String phone;
    private String key;
    private String pinyin;
    /**
     * Filled by ContactManager.getContacts from the profile map. Contacts built from store lookups
     * leave it null.
     */
    private ProfileCore profile;

    /**
     * Supplied through ContactCreator, which calls the package-private Parcel constructor below.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new ContactCreator();

    public Contact() {}

    public Contact(String name, String phone, String key) {
        this.name = name;
        this.phone = phone;
        this.key = key;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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
        // The profile must be set before writing, because its uid is written first. The field
        // order here must match the read order in the Parcel constructor.
        dest.writeLong(profile.getUid());
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(key);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Only the uid is restored into
     * a new ProfileCore.
     */
    Contact(Parcel in) {
        profile = new ProfileCore();
        profile.setUid(in.readLong());
        name = in.readString();
        phone = in.readString();
        key = in.readString();
    }
}
