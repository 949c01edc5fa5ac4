/*
 * Holds the data for adding a number, built through the Lombok builder and mapped to JSON by Gson.
 */
package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * The all-args constructor is package-private, so code outside this package must use builder().
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class AddNumberData implements Serializable {

    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String phone;
    private String motherGsm;
    private String fatherGsm;
    private String parentGsm;
    private String birthday;
    /**
     * Gson uses lowercase keys for these three fields; the others keep their field names.
     */
    @SerializedName("groupid")
    private String groupId;
    @SerializedName("classid")
    private String classId;
    @SerializedName("studentid")
    private String studentId;
    private String id;

}
