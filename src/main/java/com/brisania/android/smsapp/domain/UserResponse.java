/*
 * Maps a Gson-parsed reply carrying a result flag, a user, a company and originators.
 */
package com.brisania.android.smsapp.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class UserResponse {
    private boolean result;
    @SerializedName("uye")
    private User user;
    @SerializedName("bayi")
    private Company company;
    /**
     * Gson leaves this null when the key is absent.
     */
    @SerializedName("orginator")
    private List<Originator> originators;
}
