/*
 * Drives ApiHandler's panel calls against the stub panel seeded from stubs/seed.json, blocking on
 * each answer through AppTestBase's Answer. The helpers wrap the calls used most, and their
 * boolean chooses between groups of numbers and classes of students. Because the base class resets
 * the singletons before each test, every test starts with an empty cache and fresh stub data. The
 * tests cover sign-in, registration, group listing and caching, adding and updating numbers,
 * sending with reports, and purchases.
 */
package com.brisania.android.smsapp.backend;

import com.brisania.android.smsapp.AppTestBase;
import com.brisania.android.smsapp.SmsApp;
import com.brisania.android.smsapp.domain.AddNumberData;
import com.brisania.android.smsapp.domain.BaseResponse;
import com.brisania.android.smsapp.domain.Group;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.domain.Purchase;
import com.brisania.android.smsapp.domain.SendData;
import com.brisania.android.smsapp.domain.UserResponse;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The panel calls as the app makes them, against the stand-in. */
public class ApiHandlerTest extends AppTestBase {

    private ApiHandler api;

    @Before
    public void useApi() {
        // The superclass @Before methods run first, so this picks up the handler created after the
        // reset, with an empty cache.
        api = ApiHandler.getInstance();
    }

    /**
     * Each helper runs the main looper until the panel answers; on onError it returns null,
     * because Answer keeps no body then.
     */
    private BaseResponse createGroup(boolean students, String name) {
        Answer<BaseResponse> answer = new Answer<>();
        api.createGroup(students, name, PHONE, PASSWORD, answer);
        return answer.await();
    }

    private List<Group> groups(boolean students) {
        Answer<List<Group>> answer = new Answer<>();
        api.groups(students, PHONE, PASSWORD, answer);
        return answer.await();
    }

    private List<PhoneNumber> numbers(boolean students, String groupId) {
        Answer<List<PhoneNumber>> answer = new Answer<>();
        api.telephones(students, PHONE, PASSWORD, groupId, answer);
        return answer.await();
    }

    private BaseResponse addNumber(boolean students, AddNumberData data) {
        Answer<BaseResponse> answer = new Answer<>();
        api.addNumber(students, data, answer);
        return answer.await();
    }

    @Test
    public void signIn() {
        Answer<UserResponse> wrong = new Answer<>();
        // A wrong password still arrives through onSuccess with result false, not through onError;
        // otherwise await would return null and isResult would throw.
        api.login(PHONE, "yanlis", wrong);
        assertFalse(wrong.await().isResult());

        Answer<UserResponse> right = new Answer<>();
        api.login(PHONE, PASSWORD, right);
        UserResponse user = right.await();
        assertTrue(user.isResult());
        assertEquals(PASSWORD, user.getUser().getPassword());
        assertEquals("Deniz", user.getCompany().getFirstName());
        assertEquals("OKULUMUZ", user.getOriginators().get(0).getHeader());
        // After a sign-in the context holds a session cookie, and the laravel_session cookie is
        // expected to be left out of it.
        assertNotNull(SmsApp.getContext().getSessionCookie());
        assertFalse(SmsApp.getContext().getSessionCookie().contains("laravel_session"));
    }

    @Test
    public void registerAndForgotPassword() {
        Answer<BaseResponse> fresh = new Answer<>();
        // The second, identical registration is refused with result false, while the first one
        // succeeds.
        api.register("Ali", "Veli", "ali@example.com", "22222222220", "01.01.1990", "5320001122", fresh);
        assertTrue(fresh.await().isResult());
        Answer<BaseResponse> again = new Answer<>();
        api.register("Ali", "Veli", "ali@example.com", "22222222220", "01.01.1990", "5320001122", again);
        assertFalse(again.await().isResult());

        Answer<BaseResponse> known = new Answer<>();
        // Forgot-password succeeds for the phone just registered and returns false for a phone the
        // panel does not know.
        api.forgotPassword("5320001122", known);
        assertTrue(known.await().isResult());
        Answer<BaseResponse> unknown = new Answer<>();
        api.forgotPassword("5000000000", unknown);
        assertFalse(unknown.await().isResult());
    }

    @Test
    public void groupsAndClassesAreCreatedListedCachedAndRenamed() {
        assertTrue(createGroup(false, "Müşteriler").isResult());
        assertTrue(createGroup(true, "5-A").isResult());
        List<Group> groups = groups(false);
        assertEquals(1, groups.size());
        assertEquals("Müşteriler", groups.get(0).getName());
        // A new group reports "0" entries as text, matching Group, which keeps number as a String.
        assertEquals("0", groups.get(0).getNumber());
        assertEquals("5-A", groups(true).get(0).getName());
        // kept until a change
        assertSame(groups, groups(false));
        // After another group is created the listing holds 2 entries, so creating a group does not
        // leave the old cached list in place.
        createGroup(false, "Tedarikçiler");
        assertEquals(2, groups(false).size());

        Answer<BaseResponse> rename = new Answer<>();
        // Renames the first group listed; the next listing must be a different list whose first
        // entry carries the new name, so an update invalidates the cache as well.
        api.updateGroup(false, "Eski Müşteriler", PHONE, groups.get(0).getId(), PASSWORD, rename);
        assertTrue(rename.await().isResult());
        List<Group> renamed = groups(false);
        assertNotSame(groups, renamed);
        assertEquals("Eski Müşteriler", renamed.get(0).getName());

        Answer<List<Group>> refused = new Answer<>();
        // The cache is cleared first, or the cached list would answer and the wrong password would
        // never reach the panel; here the refusal arrives as onError, unlike the login's false
        // result.
        api.clearCache();
        api.groups(false, PHONE, "yanlis", refused);
        refused.await();
        assertTrue(refused.error);
    }

    @Test
    public void numbersAndStudentsAreAddedListedAndUpdated() {
        createGroup(false, "Müşteriler");
        createGroup(true, "5-A");
        String groupId = groups(false).get(0).getId();
        String classId = groups(true).get(0).getId();
        // The builder itself is kept so that the update below reuses the same fields with a new
        // phone and the number's id.
        AddNumberData.AddNumberDataBuilder number = AddNumberData.builder().username(PHONE).password(PASSWORD)
                .firstName("Can").lastName("Demir").birthday("01.01.2000").groupId(groupId).phone("5301112233");
        assertTrue(addNumber(false, number.build()).isResult());
        assertTrue(addNumber(true, AddNumberData.builder().username(PHONE).password(PASSWORD).firstName("Ece")
                .lastName("Ak").birthday("02.02.2012").classId(classId).studentId("42").parentGsm("5309998877")
                .phone("5305556677").build()).isResult());

        List<PhoneNumber> numbers = numbers(false, groupId);
        assertEquals(1, numbers.size());
        assertEquals("Can", numbers.get(0).getName());
        assertEquals(groupId, numbers.get(0).getGroupId());
        PhoneNumber student = numbers(true, classId).get(0);
        assertEquals("42", student.getStudentId());
        assertEquals(classId, student.getClassId());
        // The group list was fetched before the number was added; clearing the cache makes the
        // count be read anew as "1".
        api.clearCache();
        assertEquals("1", groups(false).get(0).getNumber());

        Answer<BaseResponse> update = new Answer<>();
        api.updateNumber(false, number.phone("5307778899").id(numbers.get(0).getId()).build(), update);
        assertTrue(update.await().isResult());
        // clearPhoneCache drops the number list fetched above, so the new phone shows; the count
        // staying at 1 shows the update replaced the entry rather than adding one.
        api.clearPhoneCache();
        List<PhoneNumber> updated = numbers(false, groupId);
        assertEquals(1, updated.size());
        assertEquals("5307778899", updated.get(0).getPhone());
    }

    @Test
    public void sentMessagesAreReported() {
        createGroup(false, "Müşteriler");
        Group group = groups(false).get(0);
        addNumber(false, AddNumberData.builder().username(PHONE).password(PASSWORD).firstName("Can")
                .groupId(group.getId()).phone("5301112233").build());
        // The group holds 5301112233, which the typed list repeats next to 5400000000; the test
        // only expects the panel's message to contain "2".
        SendData data = SendData.builder().phone(PHONE).password(PASSWORD).header("OKULUMUZ").message("Merhaba")
                .date("01.01.2027").groups(Collections.singletonList(group))
                .numbers(Arrays.asList(PhoneNumber.builder().phone("5301112233").build(), PhoneNumber.builder().phone("5400000000").build()))
                .build();
        Answer<BaseResponse> sent = new Answer<>();
        api.sendData(data, sent);
        assertTrue(sent.await().isResult());
        assertTrue(sent.body.getMessage().contains("2"));

        Answer<List<com.brisania.android.smsapp.domain.Report>> reports = new Answer<>();
        api.loadReports(PHONE, PASSWORD, reports);
        // Exactly one report is expected, the send above, with its header, message and date as
        // they were sent.
        assertEquals(1, reports.await().size());
        assertEquals("Merhaba", reports.body.get(0).getMessage());
        assertEquals("OKULUMUZ", reports.body.get(0).getHeader());
        assertEquals("01.01.2027", reports.body.get(0).getDate());

        // in classes mode a typed student number is that student, sent to the parents the switches name
        createGroup(true, "5-A");
        addNumber(true, AddNumberData.builder().username(PHONE).password(PASSWORD).firstName("Ece").classId(groups(true).get(0).getId())
                .studentId("42").parentGsm("5309998877").fatherGsm("5308887766").phone("5305556677").build());
        Answer<BaseResponse> toParents = new Answer<>();
        // The typed "42" is the studentId added just above; with both switches on, the expected 2
        // recipients match the two parent numbers given, parentGsm and fatherGsm.
        api.sendData(SendData.builder().phone(PHONE).password(PASSWORD).header("OKULUMUZ").message("Merhaba").numbers(Collections.singletonList(PhoneNumber.builder().phone("42").build()))
                .student(true).parent(true).father(true).build(), toParents);
        assertEquals("Mesajınız 2 alıcıya gönderildi", toParents.await().getMessage());
    }

    @Test
    public void productsBanksAndPurchases() {
        Answer<List<com.brisania.android.smsapp.domain.Product>> products = new Answer<>();
        api.loadProducts(PHONE, PASSWORD, products);
        // The seed's first package has sms "1000" and price "50", both kept as text.
        assertEquals("1000", products.await().get(0).getSms());
        assertEquals("50", products.body.get(0).getPrice());
        Answer<List<com.brisania.android.smsapp.domain.Bank>> banks = new Answer<>();
        api.loadBanks(PHONE, PASSWORD, banks);
        assertEquals("Ziraat Bankası", banks.await().get(0).getName());
        assertEquals("Panel Ltd", banks.body.get(0).getAccountName());

        // The builder is reused with bank "9", which is refused with false, and then with bank
        // "1", which is accepted; only the accepted purchase reaches panel.purchases, whose single
        // entry carries the packet under "paket".
        Purchase.PurchaseBuilder purchase = Purchase.newBuilder().username(PHONE).password(PASSWORD).packet("2").message("Havale yaptım");
        Answer<BaseResponse> unknownBank = new Answer<>();
        api.sendPurchase(purchase.bank("9").build(), unknownBank);
        assertFalse(unknownBank.await().isResult());
        Answer<BaseResponse> known = new Answer<>();
        api.sendPurchase(purchase.bank("1").build(), known);
        assertTrue(known.await().isResult());
        assertEquals(1, panel.purchases().size());
        assertEquals("2", panel.purchases().get(0).getAsJsonObject().get("paket").getAsString());
    }
}
