/*
 * Carries one surveyor application (personal details, ID images, invitation codes, review status
 * and reason, bank card and payment data) as plain public string fields, so it can be passed
 * between screens inside an Intent or Bundle. The Parcel constructor and writeToParcel move the
 * same 22 strings in one fixed order, and CREATOR is how Android rebuilds the object on the
 * receiving side.
 */
package com.lanmezo.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 勘察员申请信息（资料、认证、银行卡、审核状态 ACCEPT / REJECTION / NORMAL）
 */
public class SurveyApplyBean implements Parcelable {
    public String surveyId;
    public String userId;
    public String surveyName;
    public String surveyPhone;
    public String sysUserSexDictData;
    public String surveyDegreeDictData;
    public String surveyPost;
    public String surveyAddress;
    public String regionCode;
    public String surveyFrontFile;
    public String surveyReverseFile;
    public String surveyInvitationCode;
    public String surveyUserInvitation;
    public String applyStatusDictData;
    public String surveyReason;
    public String sureyElectronCard;
    public String surveyBankImgUrl;
    public String surveyBankName;
    public String surveyBankNumber;
    public String surveyBankAccount;
    public String surveyBankAddress;
    public String surveyPaymentCode;

    /**
     * Leaves every field null, for code that fills the fields one by one.
     */
    public SurveyApplyBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field. A field
     * written as null is read back as null.
     */
    protected SurveyApplyBean(Parcel in) {
        surveyId = in.readString();
        userId = in.readString();
        surveyName = in.readString();
        surveyPhone = in.readString();
        sysUserSexDictData = in.readString();
        surveyDegreeDictData = in.readString();
        surveyPost = in.readString();
        surveyAddress = in.readString();
        regionCode = in.readString();
        surveyFrontFile = in.readString();
        surveyReverseFile = in.readString();
        surveyInvitationCode = in.readString();
        surveyUserInvitation = in.readString();
        applyStatusDictData = in.readString();
        surveyReason = in.readString();
        sureyElectronCard = in.readString();
        surveyBankImgUrl = in.readString();
        surveyBankName = in.readString();
        surveyBankNumber = in.readString();
        surveyBankAccount = in.readString();
        surveyBankAddress = in.readString();
        surveyPaymentCode = in.readString();
    }

    /**
     * Each field takes one writeString call; its position here must match the read in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(surveyId);
        dest.writeString(userId);
        dest.writeString(surveyName);
        dest.writeString(surveyPhone);
        dest.writeString(sysUserSexDictData);
        dest.writeString(surveyDegreeDictData);
        dest.writeString(surveyPost);
        dest.writeString(surveyAddress);
        dest.writeString(regionCode);
        dest.writeString(surveyFrontFile);
        dest.writeString(surveyReverseFile);
        dest.writeString(surveyInvitationCode);
        dest.writeString(surveyUserInvitation);
        dest.writeString(applyStatusDictData);
        dest.writeString(surveyReason);
        dest.writeString(sureyElectronCard);
        dest.writeString(surveyBankImgUrl);
        dest.writeString(surveyBankName);
        dest.writeString(surveyBankNumber);
        dest.writeString(surveyBankAccount);
        dest.writeString(surveyBankAddress);
        dest.writeString(surveyPaymentCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SurveyApplyBean> CREATOR = new Creator<SurveyApplyBean>() {
        @Override
        public SurveyApplyBean createFromParcel(Parcel in) {
            return new SurveyApplyBean(in);
        }

        @Override
        public SurveyApplyBean[] newArray(int size) {
            return new SurveyApplyBean[size];
        }
    };
}
