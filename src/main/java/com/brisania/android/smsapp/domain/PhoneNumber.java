package com.brisania.android.smsapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A number of a group or a student of a class; the panel uses the same keys as the forms that add
 * them. Equal by value, so the adapters find a number again by contains and indexOf.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PhoneNumber implements Parcelable {

    private String id;
    private String phone;
    @SerializedName("firstname")
    private String name;
    @SerializedName("lastname")
    private String surname;
    @SerializedName("groupid")
    private String groupId;
    @SerializedName("classid")
    private String classId;
    @SerializedName("studentid")
    private String studentId;

    protected PhoneNumber(Parcel in) {
        id = in.readString();
        phone = in.readString();
        name = in.readString();
        surname = in.readString();
        groupId = in.readString();
        classId = in.readString();
        studentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(groupId);
        dest.writeString(classId);
        dest.writeString(studentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
