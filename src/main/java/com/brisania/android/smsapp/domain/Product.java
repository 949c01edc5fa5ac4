package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * An SMS package of the panel. id and sms are shown with setText, so they are kept as text.
 */
@Data
public class Product implements Serializable {

    private String id;
    private String sms;
    @SerializedName("fiyat")
    private String price;
    @SerializedName("aciklama")
    private String description;
}
