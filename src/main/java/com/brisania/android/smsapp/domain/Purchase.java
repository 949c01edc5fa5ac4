package com.brisania.android.smsapp.domain;

import lombok.Builder;
import lombok.Data;

/**
 * A purchase request: the package, the bank the member pays into and a note.
 */
@Data
@Builder(builderMethodName = "newBuilder")
public class Purchase {

    private String username;
    private String password;
    private String bank;
    private String message;
    private String packet;
}
