/*
 * Client for the SMS panel's HTTP API: each public method maps its arguments onto a call on the
 * Retrofit-generated Endpoints proxy, enqueues it, and reports back through an OnApiResponse
 * wrapped in Callback. Network results are delivered on the main thread because the callback
 * executor posts to the main Looper. Group lists, class lists and phone-number lists are cached in
 * the shared DataHolder. Reads check that cache first and answer at once on a hit. Create and
 * update calls clear the matching group or class list after a successful result. Login also stores
 * the session cookie on SmsApp before the listener hears back.
 */
package com.brisania.android.smsapp.backend;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.domain.AddNumberData;
import com.brisania.android.smsapp.domain.Bank;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.Product;
import com.brisania.android.smsapp.domain.Purchase;
import com.brisania.android.smsapp.domain.Report;
import com.brisania.android.smsapp.domain.SendData;
import com.brisania.android.smsapp.domain.UserResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {

    /**
     * Default panel root; the trailing slash matters because Retrofit rejects a base URL without
     * one and resolves relative paths such as "login" against it.
     */
    private static final String BASE_URL = "https://sms-panel.example/panel/app/";

    private static ApiHandler instance;

    /**
     * Creates the instance on first call with no locking; that first call also builds the Retrofit
     * client and binds the DataHolder.
     */
    public static ApiHandler getInstance() {
        if (instance == null) {
            instance = new ApiHandler();
        }
        return instance;
    }

    private final Endpoints endpoints;
    private final DataHolder dataHolder;

    private ApiHandler() {
        // The system property sms.panel.url replaces BASE_URL when set and must also end in a
        // slash. Posting callbacks through a main-Looper Handler means onResponse and onFailure,
        // and so every listener method reached over the network, run on the UI thread.
        endpoints = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("sms.panel.url", BASE_URL))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Endpoints.class);
        dataHolder = DataHolder.getInstance();
    }

    public void login(@NonNull String username, @NonNull String password, @NonNull OnApiResponse<UserResponse> onApiResponse) {
        endpoints.login(username, password).enqueue(new Callback<UserResponse>(onApiResponse) {
            @Override
            public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                // Example: "laravel_session=abc123; path=/" splits on ";" to
                // "laravel_session=abc123", and removing the prefix leaves "abc123". The cookie is
                // stored before super.onResponse, so the listener already sees it.
                String cookie = response.headers().get("Set-Cookie");
                if (cookie != null) {
                    try {
                        // Any exception, for example when getContext() is still null, is swallowed
                        // and the previously stored cookie stays in place.
                        SmsApp.getContext().setSessionCookie(cookie.split(";")[0].replace("laravel_session=", ""));
                    } catch (Exception ignored) {

                    }
                }
                super.onResponse(call, response);
            }
        });
    }

    public void register(@NonNull String name, @NonNull String lastName, @NonNull String email, @NonNull String tcNo, @NonNull String birthDate, @NonNull String phone, @NonNull OnApiResponse<BaseResponse> onApiResponse) {
        // Argument order differs from this method's parameters: tcNo goes first and phone is sent
        // as the gsm field.
        endpoints.register(tcNo, name, lastName, phone, birthDate, email).enqueue(new Callback<>(onApiResponse));
    }

    public void forgotPassword(@NonNull String gsm, @NonNull OnApiResponse<BaseResponse> onApiResponse) {
        endpoints.forgotPassword(gsm).enqueue(new Callback<>(onApiResponse));
    }

    public void groups(boolean students, @NonNull String username, @NonNull String password, @NonNull OnApiResponse<List<Group>> onApiResponse) {
        // students=true reads the class list and false the group list. A cached list, even an
        // empty one, answers on the calling thread with onResponse then onSuccess, without a
        // network round trip.
        final List<Group> cachedGroups;

        if (students) {
            cachedGroups = dataHolder.getClasses();
        } else {
            cachedGroups = dataHolder.getGroups();
        }

        if (cachedGroups != null) {
            onApiResponse.onResponse();
            onApiResponse.onSuccess(cachedGroups);
            return;
        }

        // The boolean picks the path segment "class" or "groups". Whatever body arrives replaces
        // the cached list before the listener is told. A null body leaves the cache null, so the
        // next call fetches again; onFailure does not touch the cache.
        endpoints.groups(students ? "class" : "groups", username, password).enqueue(new Callback<List<Group>>(onApiResponse) {
            @Override
            public void onResponse(@NonNull Call<List<Group>> call, @NonNull Response<List<Group>> response) {
                if (students) {
                    dataHolder.setClasses(response.body());
                } else {
                    dataHolder.setGroups(response.body());
                }
                super.onResponse(call, response);
            }
        });
    }


    /**
     * Drops every cached phone list, for classes and groups alike.
     */
    public void clearPhoneCache() {
        dataHolder.clearNumberCache();
    }


    /**
     * Empties all three caches, so the next groups or telephones call goes to the network.
     */
    public void clearCache() {
        dataHolder.clearGroupCache();
        dataHolder.clearClassesCache();
        dataHolder.clearNumberCache();
    }


    public void telephones(boolean students, @NonNull String username, @NonNull String password, @NonNull String groupId, @NonNull OnApiResponse<List<PhoneNumber>> onApiResponse) {
        // Classes and groups may share ids, so the kind is part of the key.
        final String cacheKey = (students ? "class:" : "group:") + groupId;
        // Example: groupId "7" gives key "class:7" when students is true and "group:7" otherwise.
        // A hit answers at once, as in groups().
        final List<PhoneNumber> cachedNumbers = dataHolder.getPhones(cacheKey);

        if (cachedNumbers != null) {
            onApiResponse.onResponse();
            onApiResponse.onSuccess(cachedNumbers);
            return;
        }
        Call<List<PhoneNumber>> callPhones;
        if (students) {
            callPhones = endpoints.students(username, password, groupId);
        } else {
            callPhones = endpoints.telephones(username, password, groupId);
        }

        callPhones.enqueue(new Callback<List<PhoneNumber>>(onApiResponse) {
            @Override
            public void onResponse(@NonNull Call<List<PhoneNumber>> call, @NonNull Response<List<PhoneNumber>> response) {
                // A null body is not cached, so a failed response is retried next time.
                // LruCache.put would also throw on a null value.
                if (response.body() != null) {
                    dataHolder.addToCache(cacheKey, response.body());
                }
                super.onResponse(call, response);
            }
        });
    }

    public void createGroup(boolean students, @NonNull String groupName, @NonNull String username, @NonNull String password, @NonNull OnApiResponse<BaseResponse> onApiResponse) {
        endpoints.createGroup(students ? "classcreate" : "groupscreate", username, password, groupName).enqueue(new Callback<BaseResponse>(onApiResponse) {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                // The listener is told first. Only a body whose isResult() is true clears the
                // matching list, so the next groups() call refetches it. The phone-number cache is
                // left as is.
                super.onResponse(call, response);
                if (response.body() != null && response.body().isResult()) {
                    if (students) {
                        dataHolder.clearClassesCache();
                    } else {
                        dataHolder.clearGroupCache();
                    }
                }
            }
        });

    }

    public void addNumber(boolean students, @NonNull AddNumberData addNumberData, @NonNull OnApiResponse<BaseResponse> onApiResponse) {
        Call<BaseResponse> call;

        // Students send classid, three guardian numbers and studentid; other numbers send groupid.
        // No cache is cleared here, so a cached phone list for that class or group keeps its old
        // contents until clearPhoneCache or clearCache runs.
        if(students) {
            call = endpoints.addStudent(
                    addNumberData.getUsername(),
                    addNumberData.getPassword(),
                    addNumberData.getFirstName(),
                    addNumberData.getLastName(),
                    addNumberData.getBirthday(),
                    addNumberData.getClassId(),
                    addNumberData.getParentGsm(),
                    addNumberData.getMotherGsm(),
                    addNumberData.getFatherGsm(),
                    addNumberData.getStudentId(),
                    addNumberData.getPhone()
            );
        } else {
            call = endpoints.addTelephone(
                    addNumberData.getUsername(),
                    addNumberData.getPassword(),
                    addNumberData.getFirstName(),
                    addNumberData.getLastName(),
                    addNumberData.getBirthday(),
                    addNumberData.getGroupId(),
                    addNumberData.getPhone()
            );
        }
        call.enqueue(new Callback<>(onApiResponse));

    }

    public void loadReports(@NonNull String username, @NonNull String password, @NonNull OnApiResponse<List<Report>> onApiResponse) {
        endpoints.reports(username, password).enqueue(new Callback<>(onApiResponse));
    }

    public void sendData(@NonNull SendData sendData, @NonNull OnApiResponse<BaseResponse> onApiResponse) {
        // The SendData object goes out as the request body rather than as form fields.
        endpoints.sendData(sendData).enqueue(new Callback<>(onApiResponse));
    }

    public void loadProducts(@NonNull String username, @NonNull String password, @NonNull OnApiResponse<List<Product>> onApiResponse) {
        endpoints.products(username, password).enqueue(new Callback<>(onApiResponse));
    }

    public void loadBanks(@NonNull String username, @NonNull String password, @NonNull OnApiResponse<List<Bank>> onApiResponse) {
        endpoints.banks(username, password).enqueue(new Callback<>(onApiResponse));
    }

    public void sendPurchase(@NonNull Purchase purchase, @NonNull OnApiResponse<BaseResponse> onApiResponse) {
        // Purchase getters are passed in the order the endpoint declares: username, password,
        // bank, message, packet.
        endpoints.sendPurchase(
                purchase.getUsername(),
                purchase.getPassword(),
                purchase.getBank(),
                purchase.getMessage(),
                purchase.getPacket()
        ).enqueue(new Callback<>(onApiResponse));
    }

    public void updateNumber(boolean students, @NonNull AddNumberData addNumberData, @NonNull OnApiResponse<BaseResponse> onApiResponse) {
        Call<BaseResponse> call;

        // Same field mapping and paths as addNumber, with the record id appended as the last
        // argument.
        if(students) {
            call = endpoints.updateStudent(
                    addNumberData.getUsername(),
                    addNumberData.getPassword(),
                    addNumberData.getFirstName(),
                    addNumberData.getLastName(),
                    addNumberData.getBirthday(),
                    addNumberData.getClassId(),
                    addNumberData.getParentGsm(),
                    addNumberData.getMotherGsm(),
                    addNumberData.getFatherGsm(),
                    addNumberData.getStudentId(),
                    addNumberData.getPhone(),
                    addNumberData.getId()
            );
        } else {
            call = endpoints.updateTelephone(
                    addNumberData.getUsername(),
                    addNumberData.getPassword(),
                    addNumberData.getFirstName(),
                    addNumberData.getLastName(),
                    addNumberData.getBirthday(),
                    addNumberData.getGroupId(),
                    addNumberData.getPhone(),
                    addNumberData.getId()
            );
        }
        call.enqueue(new Callback<>(onApiResponse));
    }

    /**
     * onApiResponse may be null here, which Callback tolerates by doing nothing. Note the
     * parameter order puts id before password, while the endpoint takes name then id.
     */
    public void updateGroup(boolean students, @NonNull String groupName, @NonNull String username, @NonNull String id, @NonNull String password, @Nullable OnApiResponse<BaseResponse> onApiResponse) {
        endpoints.updateGroup(students ? "classcreate" : "groupscreate", username, password, groupName, id).enqueue(new Callback<BaseResponse>(onApiResponse) {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                // Same rule as createGroup: the listener hears first, and only isResult() true
                // clears the matching class or group list.
                super.onResponse(call, response);
                if (response.body() != null && response.body().isResult()) {
                    if (students) {
                        dataHolder.clearClassesCache();
                    } else {
                        dataHolder.clearGroupCache();
                    }
                }
            }
        });
    }
}
