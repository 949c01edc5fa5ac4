/*
 * In-memory cache shared by ApiHandler through one lazily created instance. It holds separate
 * group and class lists plus a least-recently-used map of phone-number lists keyed by strings. A
 * null list means not loaded, so callers fetch again; clearing resets a list to null rather than
 * emptying it.
 */
package com.brisania.android.smsapp.backend;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;

import java.util.List;

final class DataHolder {

    private static DataHolder instance;

    @Nullable
    private List<Group> classes;

    @Nullable
    public List<Group> getClasses() {
        return classes;
    }

    public void setClasses(List<Group> classes) {
        this.classes = classes;
    }

    private DataHolder() {
    }

    @NonNull
    static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }


    /**
     * With LruCache's default sizeOf each entry counts as 1, so at most 10 lists are kept. Putting
     * an eleventh key evicts the least recently used one, and a get counts as a use.
     */
    private LruCache<String, List<PhoneNumber>> phoneNumberCache = new LruCache<>(10);

    void clearNumberCache() {
        phoneNumberCache.evictAll();
    }

    @Nullable
    List<PhoneNumber> getPhones(@NonNull String key) {
        return phoneNumberCache.get(key);
    }

    void addToCache(@NonNull String key, @NonNull List<PhoneNumber> phoneNumbers) {
        phoneNumberCache.put(key, phoneNumbers);
    }

    @Nullable
    private List<Group> groups;

    @Nullable
    List<Group> getGroups() {
        return groups;
    }

    void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    void clearGroupCache() {
        groups = null;
    }

    void clearClassesCache() {
        classes = null;
    }
}
