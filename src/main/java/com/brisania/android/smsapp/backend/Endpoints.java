/*
 * Retrofit interface for the panel API: each method is a POST relative to the base URL. All but
 * sendData send form-url-encoded fields whose names are the server's, not the Java parameter
 * names. Most methods send username and password with each request. Methods returning lists are
 * decoded by Gson into domain lists, login into UserResponse, and the rest into BaseResponse.
 */
package com.brisania.android.smsapp.backend;

import com.brisania.android.smsapp.domain.Bank;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.Product;
import com.brisania.android.smsapp.domain.Report;
import com.brisania.android.smsapp.domain.SendData;
import com.brisania.android.smsapp.domain.UserResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface Endpoints {

    @FormUrlEncoded
    @POST("login")
    Call<UserResponse> login(
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * ApiHandler passes tcNo to "tckimlik" and birthDate to "dogumtarihi". The last name is sent
     * under the literal key "lastame". Changing any of these strings changes what the server
     * receives.
     */
    @FormUrlEncoded
    @POST("register")
    Call<BaseResponse> register(
            @Field("tckimlik") String tcKimlik,
            @Field("name") String name,
            @Field("lastame") String lastName,
            @Field("gsm") String gsm,
            @Field("dogumtarihi") String birthDate,
            @Field("email") String email
    );

    /**
     * Sends only the phone number under "gsm", with no credentials.
     */
    @FormUrlEncoded
    @POST("unuttum")
    Call<BaseResponse> forgotPassword(@Field("gsm") String gsm);

    /**
     * {path} is filled at call time; ApiHandler passes "class" or "groups", so one method serves
     * both lists.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<List<Group>> groups(
            @Path("path") String path,
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * Differs from students only in path and in the id field name, "groupid" here and "classid"
     * there.
     */
    @FormUrlEncoded
    @POST("telephones")
    Call<List<PhoneNumber>> telephones(
            @Field("username") String username,
            @Field("password") String password,
            @Field("groupid") String groupId
    );

    @FormUrlEncoded
    @POST("students")
    Call<List<PhoneNumber>> students(
            @Field("username") String username,
            @Field("password") String password,
            @Field("classid") String classId
    );

    /**
     * ApiHandler fills {path} with "classcreate" or "groupscreate".
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseResponse> createGroup(
            @Path("path") String path,
            @Field("username") String username,
            @Field("password") String password,
            @Field("name") String name
    );

    /**
     * Posts to "telephone", singular, a different path from the "telephones" list call.
     */
    @FormUrlEncoded
    @POST("telephone")
    Call<BaseResponse> addTelephone(
            @Field("username") String username,
            @Field("password") String password,
            @Field("firstname") String firstname,
            @Field("lastname") String lastname,
            @Field("birthday") String birthday,
            @Field("groupid") String groupid,
            @Field("phone") String phone
    );

    /**
     * Beyond the telephone fields, adds classid in place of groupid, the camelCase parentGsm,
     * motherGsm and fatherGsm keys, and studentid.
     */
    @FormUrlEncoded
    @POST("student")
    Call<BaseResponse> addStudent(
            @Field("username") String username,
            @Field("password") String password,
            @Field("firstname") String firstname,
            @Field("lastname") String lastname,
            @Field("birthday") String birthday,
            @Field("classid") String classid,
            @Field("parentGsm") String parentGsm,
            @Field("motherGsm") String motherGsm,
            @Field("fatherGsm") String fatherGsm,
            @Field("studentid") String studentid,
            @Field("phone") String phone
    );

    @FormUrlEncoded
    @POST("report")
    Call<List<Report>> reports(
            @Field("username") String username,
            @Field("password") String password
    );

    @POST("send")
    Call<BaseResponse> sendData(@Body SendData sendData);

    @FormUrlEncoded
    @POST("products")
    Call<List<Product>> products(
            @Field("username") String username,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("banks")
    Call<List<Bank>> banks(
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * Posts to "product", singular, unlike the "products" list; bank, message and packet go out as
     * "banka", "mesaj" and "paket".
     */
    @FormUrlEncoded
    @POST("product")
    Call<BaseResponse> sendPurchase(
            @Field("username") String username,
            @Field("password") String password,
            @Field("banka") String bank,
            @Field("mesaj") String message,
            @Field("paket") String packet
    );

    @FormUrlEncoded()
    @POST("telephone")
    Call<BaseResponse> updateTelephone(
            @Field("username") String username,
            @Field("password") String password,
            @Field("firstname") String firstname,
            @Field("lastname") String lastname,
            @Field("birthday") String birthday,
            @Field("groupid") String groupid,
            @Field("phone") String phone,
            @Field("id") String id
    );

    /**
     * Same path and fields as addStudent plus "id".
     */
    @FormUrlEncoded()
    @POST("student")
    Call<BaseResponse> updateStudent(
            @Field("username") String username,
            @Field("password") String password,
            @Field("firstname") String firstname,
            @Field("lastname") String lastname,
            @Field("birthday") String birthday,
            @Field("classid") String classid,
            @Field("parentGsm") String parentGsm,
            @Field("motherGsm") String motherGsm,
            @Field("fatherGsm") String fatherGsm,
            @Field("studentid") String studentid,
            @Field("phone") String phone,
            @Field("id") String id
    );

    /**
     * Shares the create paths; on the wire it differs from createGroup only by the extra "id"
     * field.
     */
    @FormUrlEncoded()
    @POST("{path}")
    Call<BaseResponse> updateGroup(
            @Path("path") String path,
            @Field("username") String username,
            @Field("password") String password,
            @Field("name") String name,
            @Field("id") String id
    );

}
