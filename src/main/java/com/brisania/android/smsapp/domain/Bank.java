/*
 * Holds one bank account record that Gson maps from JSON keys that differ from the Java names.
 * Lombok supplies accessors and equality.
 */
package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Bank implements Serializable {

    private String id;
    @SerializedName("adi")
    private String name;
    @SerializedName("sahibi")
    private String accountName;
    @SerializedName("hesapno")
    private String accountNumber;
    private String iban;
    @SerializedName("sube")
    private String branchCode;
}
