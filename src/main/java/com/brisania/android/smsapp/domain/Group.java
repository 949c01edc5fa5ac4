package com.brisania.android.smsapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A group of numbers or a class of students. number is the count of its entries, as the panel
 * sends it and the list shows it.
 */
@Data
@NoArgsConstructor
public class Group implements Parcelable {

    private String id;
    @SerializedName("adi")
    private String name;
    @SerializedName("sayi")
    private String number;

    protected Group(Parcel in) {
        id = in.readString();
        name = in.readString();
        number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
