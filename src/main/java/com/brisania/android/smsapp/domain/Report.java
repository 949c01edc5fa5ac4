package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * One sent message as the panel's report lists it.
 */
@Data
public class Report implements Serializable {

    @SerializedName("baslik")
    private String header;
    @SerializedName("mesaj")
    private String message;
    @SerializedName("tarih")
    private String date;
}
