/*
 * Maps a user record read by Gson, where each @SerializedName gives the JSON key for a field whose
 * key differs from its Java name.
 */
package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class User implements Serializable {
    private String id;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("dogumtarihi")
    private String birthDate;
    @SerializedName("ceptelefon")
    private String phone;
    @SerializedName("baslikli")
    private String header;
    /**
     * Also a string, so no numeric conversion occurs.
     */
    @SerializedName("numerik")
    private String number;
    private String password;
    @SerializedName("hedef_kullanici")
    private String targetUser;

}
