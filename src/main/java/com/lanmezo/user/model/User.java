/*
 * Holds the logged-in user's basic profile (ids, names, avatar, phone number, sex) as public
 * strings that can travel in an Intent or Bundle. The Parcel constructor and writeToParcel handle
 * the six fields in the same order, and CREATOR rebuilds the object from a Parcel.
 */
package com.lanmezo.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户
 */
public class User implements Parcelable {
    public String userId;
    public String userName;
    public String nickName;
    public String avatar;
    public String phonenumber;
    public String sex;

    public User() {
    }

    /**
     * The read order must stay identical to the write order in writeToParcel, or values land in
     * the wrong fields.
     */
    protected User(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        phonenumber = in.readString();
        sex = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(phonenumber);
        dest.writeString(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so its name and modifiers must not
     * change.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
