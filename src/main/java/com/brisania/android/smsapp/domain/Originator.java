/*
 * Holds an id and a header; Gson reads the header from the key baslik.
 */
package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Originator implements Serializable {

    private String id;
    @SerializedName("baslik")
    private String header;
}
