/*
 * Holds the inputs of one SMS send request as a Serializable value, built through Lombok's
 * builder, with Lombok generating accessors, equals and hashCode over every field, including both
 * lists.
 */
package com.brisania.android.smsapp.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
@Builder
public class SendData implements Serializable {
    private boolean turkish;
    private String message;
    private boolean prefix;
    private String header;
    private String date;
    private List<Group> groups;
    private List<PhoneNumber> numbers;
    private boolean parent;
    private boolean father;
    private boolean mother;
    private String phone;
    private String password;
    /**
     * Fields left unset in the builder keep Java defaults: this stays 0 and the booleans false.
     */
    private int smsNumber;
    private boolean student;
    private boolean blacklist;


}
