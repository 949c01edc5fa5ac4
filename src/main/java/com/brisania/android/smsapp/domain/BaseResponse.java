/*
 * Holds a boolean result flag and a message, with Lombok-generated accessors.
 */
package com.brisania.android.smsapp.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseResponse implements Serializable {

    private boolean result;
    private String message;
}
