/*
 * Holds a first name, last name and phone, mapped from the JSON keys given by SerializedName.
 * Lombok generates the accessors.
 */
package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Company implements Serializable {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("ceptelefon")
    private String phone;
}
