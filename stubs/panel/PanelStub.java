package panel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A stand-in for the SMS panel's server, not the real one: it serves every path of the app's
 * backend/Endpoints under /panel/app/ on 127.0.0.1, starts from the seed file (members, dealer,
 * originators, banks, products) and keeps everything else in memory. Every call checks the
 * member's phone and password; a list call with a wrong one answers 401.
 * Run alone: mvn -B -q test-compile exec:java -Dexec.mainClass=panel.PanelStub -Dexec.classpathScope=test -Dexec.args=8080
 */
public class PanelStub {

    public static final String PATH = "/panel/app/";

    private final HttpServer server;
    private final JsonObject seed;
    private final JsonArray members;
    /** Groups and classes: id, adi, kind ("groups" or "class"), owner (the member's phone). */
    private final JsonArray groups = new JsonArray();
    /** Numbers and students: the form's fields, with owner and kind. */
    private final JsonArray numbers = new JsonArray();
    private final JsonArray sent = new JsonArray();
    private final JsonArray purchases = new JsonArray();
    private int nextId = 1;

    public PanelStub(int port, String seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        members = seed.getAsJsonArray("members");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PanelStub stub = new PanelStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/seed.json");
        System.out.println("Panel stand-in at " + stub.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** The purchase requests received so far. */
    public synchronized JsonArray purchases() {
        return purchases.deepCopy();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(PATH.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = "send".equals(call) ? jsonForm(body) : parseForm(body);
        JsonObject member = member(form.get(call.equals("send") ? "phone" : "username"), form.get("password"));
        JsonElement answer;
        switch (call) {
            case "login":
                answer = login(exchange, member);
                break;
            case "register":
                answer = register(form);
                break;
            case "unuttum":
                answer = find(members, "ceptelefon", form.get("gsm")) != null
                        ? result(true, "Yeni şifreniz SMS ile gönderildi")
                        : result(false, "Bu numara kayıtlı değil");
                break;
            case "groups":
            case "class":
            case "telephones":
            case "students":
            case "report":
            case "products":
            case "banks":
                if (member == null) {
                    send(exchange, 401, result(false, "Yetkisiz"));
                    return;
                }
                answer = list(call, form, member);
                break;
            case "groupscreate":
            case "classcreate":
                answer = member == null ? unauthorized() : saveGroup(call.equals("classcreate") ? "class" : "groups", form, member);
                break;
            case "telephone":
            case "student":
                answer = member == null ? unauthorized() : saveNumber(call.equals("student") ? "class" : "groups", form, member);
                break;
            case "send":
                answer = member == null ? unauthorized() : sendMessage(JsonParser.parseString(body).getAsJsonObject(), member);
                break;
            case "product":
                answer = member == null ? unauthorized() : purchase(form, member);
                break;
            default:
                send(exchange, 404, result(false, "Bilinmeyen istek"));
                return;
        }
        send(exchange, 200, answer);
    }

    private JsonElement login(HttpExchange exchange, JsonObject member) {
        if (member == null) {
            return result(false, "Telefon veya şifre hatalı");
        }
        exchange.getResponseHeaders().add("Set-Cookie", "laravel_session=" + UUID.randomUUID() + "; path=/; httponly");
        JsonObject answer = result(true, null);
        answer.add("uye", member);
        answer.add("bayi", seed.get("bayi"));
        answer.add("orginator", seed.get("orginator"));
        return answer;
    }

    private JsonElement register(Map<String, String> form) {
        String gsm = form.get("gsm");
        if (isEmpty(gsm) || find(members, "ceptelefon", gsm) != null) {
            return result(false, "Bu numara zaten kayıtlı");
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", String.valueOf(members.size() + 1));
        member.addProperty("tckimlik", form.get("tckimlik"));
        member.addProperty("first_name", form.get("name"));
        member.addProperty("last_name", form.get("lastame"));
        member.addProperty("ceptelefon", gsm);
        member.addProperty("dogumtarihi", form.get("dogumtarihi"));
        member.addProperty("email", form.get("email"));
        member.addProperty("password", String.valueOf(100000 + (UUID.randomUUID().hashCode() & 0x7ffff) % 900000));
        members.add(member);
        return result(true, "Kaydınız alındı, şifreniz SMS ile gönderildi");
    }

    private JsonElement list(String call, Map<String, String> form, JsonObject member) {
        String owner = member.get("ceptelefon").getAsString();
        JsonArray answer = new JsonArray();
        switch (call) {
            case "groups":
            case "class":
                for (JsonElement element : groups) {
                    JsonObject group = element.getAsJsonObject();
                    if (owner.equals(str(group, "owner")) && call.equals(str(group, "kind"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", str(group, "id"));
                        row.addProperty("adi", str(group, "adi"));
                        row.addProperty("sayi", String.valueOf(entries(group).size()));
                        answer.add(row);
                    }
                }
                return answer;
            case "telephones":
            case "students":
                JsonObject group = ownGroup(call.equals("students") ? "class" : "groups", form.get(call.equals("students") ? "classid" : "groupid"), owner);
                return group == null ? answer : entries(group);
            case "report":
                for (JsonElement element : sent) {
                    if (owner.equals(str(element.getAsJsonObject(), "owner"))) {
                        answer.add(element);
                    }
                }
                return answer;
            default:
                return seed.get(call);
        }
    }

    private JsonElement saveGroup(String kind, Map<String, String> form, JsonObject member) {
        String name = form.get("name");
        if (isEmpty(name)) {
            return result(false, "Ad boş olamaz");
        }
        String label = kind.equals("class") ? "Sınıf" : "Grup";
        if (form.containsKey("id")) {
            JsonObject group = ownGroup(kind, form.get("id"), str(member, "ceptelefon"));
            if (group == null) {
                return result(false, label + " bulunamadı");
            }
            group.addProperty("adi", name);
            return result(true, label + " güncellendi");
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", String.valueOf(nextId++));
        group.addProperty("adi", name);
        group.addProperty("kind", kind);
        group.addProperty("owner", str(member, "ceptelefon"));
        groups.add(group);
        return result(true, label + " oluşturuldu");
    }

    private JsonElement saveNumber(String kind, Map<String, String> form, JsonObject member) {
        String groupKey = kind.equals("class") ? "classid" : "groupid";
        String owner = str(member, "ceptelefon");
        if (ownGroup(kind, form.get(groupKey), owner) == null) {
            return result(false, kind.equals("class") ? "Sınıf bulunamadı" : "Grup bulunamadı");
        }
        if (isEmpty(form.get("phone"))) {
            return result(false, "Telefon boş olamaz");
        }
        JsonObject number;
        if (form.containsKey("id")) {
            number = find(numbers, "id", form.get("id"));
            if (number == null || !owner.equals(str(number, "owner"))) {
                return result(false, "Kayıt bulunamadı");
            }
        } else {
            number = new JsonObject();
            number.addProperty("id", String.valueOf(nextId++));
            number.addProperty("owner", owner);
            numbers.add(number);
        }
        for (String key : new String[]{"firstname", "lastname", "birthday", groupKey, "phone", "studentid", "parentGsm", "motherGsm", "fatherGsm"}) {
            if (form.containsKey(key)) {
                number.addProperty(key, form.get(key));
            }
        }
        return result(true, form.containsKey("id") ? "Kayıt güncellendi" : "Kayıt eklendi");
    }

    private JsonElement sendMessage(JsonObject data, JsonObject member) {
        String header = str(data, "header");
        if (find(seed.getAsJsonArray("orginator"), "baslik", header) == null) {
            return result(false, "Başlık bulunamadı");
        }
        if (isEmpty(str(data, "message"))) {
            return result(false, "Mesaj boş olamaz");
        }
        boolean student = data.has("student") && data.get("student").getAsBoolean();
        Set<String> recipients = new LinkedHashSet<>();
        if (data.has("groups")) {
            for (JsonElement element : data.getAsJsonArray("groups")) {
                JsonObject group = ownGroup(student ? "class" : "groups", str(element.getAsJsonObject(), "id"), str(member, "ceptelefon"));
                if (group != null) {
                    for (JsonElement entry : entries(group)) {
                        addRecipients(recipients, data, entry.getAsJsonObject());
                    }
                }
            }
        }
        if (data.has("numbers")) {
            for (JsonElement element : data.getAsJsonArray("numbers")) {
                // a listed entry of the member's own is sent as from its group, and so is a typed
                // student number of the member's in classes mode; any other typed entry at its phone
                JsonObject stored = find(numbers, "id", str(element.getAsJsonObject(), "id"));
                if (stored == null || !str(member, "ceptelefon").equals(str(stored, "owner"))) {
                    stored = student ? ownStudent(str(element.getAsJsonObject(), "phone"), str(member, "ceptelefon")) : null;
                }
                if (stored != null) {
                    addRecipients(recipients, data, stored);
                } else if (!isEmpty(str(element.getAsJsonObject(), "phone"))) {
                    recipients.add(str(element.getAsJsonObject(), "phone"));
                }
            }
        }
        if (recipients.isEmpty()) {
            return result(false, "Alıcı bulunamadı");
        }
        JsonObject record = new JsonObject();
        record.addProperty("owner", str(member, "ceptelefon"));
        record.addProperty("baslik", header);
        record.addProperty("mesaj", str(data, "message"));
        record.addProperty("tarih", str(data, "date"));
        record.add("alicilar", new Gson().toJsonTree(recipients));
        sent.add(record);
        return result(true, "Mesajınız " + recipients.size() + " alıcıya gönderildi");
    }

    /** A student's parents get it where the switches say so; anyone else gets it at the phone. */
    private static void addRecipients(Set<String> recipients, JsonObject data, JsonObject entry) {
        boolean toParents = false;
        for (String[] pair : new String[][]{{"parent", "parentGsm"}, {"mother", "motherGsm"}, {"father", "fatherGsm"}}) {
            if (data.has(pair[0]) && data.get(pair[0]).getAsBoolean()) {
                toParents = true;
                if (!isEmpty(str(entry, pair[1]))) {
                    recipients.add(str(entry, pair[1]));
                }
            }
        }
        if (!toParents && !isEmpty(str(entry, "phone"))) {
            recipients.add(str(entry, "phone"));
        }
    }

    private JsonElement purchase(Map<String, String> form, JsonObject member) {
        JsonObject bank = find(seed.getAsJsonArray("banks"), "id", form.get("banka"));
        JsonObject product = find(seed.getAsJsonArray("products"), "id", form.get("paket"));
        if (bank == null || product == null) {
            return result(false, "Banka veya paket bulunamadı");
        }
        JsonObject record = new JsonObject();
        record.addProperty("owner", str(member, "ceptelefon"));
        record.addProperty("banka", str(bank, "id"));
        record.addProperty("paket", str(product, "id"));
        record.addProperty("mesaj", form.get("mesaj"));
        purchases.add(record);
        return result(true, "Satın alma isteğiniz alındı: " + str(product, "sms") + " SMS, " + str(bank, "adi"));
    }

    private JsonObject member(String phone, String password) {
        JsonObject member = find(members, "ceptelefon", phone);
        return member != null && str(member, "password").equals(password) ? member : null;
    }

    private JsonObject ownGroup(String kind, String id, String owner) {
        JsonObject group = find(groups, "id", id);
        return group != null && kind.equals(str(group, "kind")) && owner.equals(str(group, "owner")) ? group : null;
    }

    private JsonObject ownStudent(String studentId, String owner) {
        for (JsonElement element : numbers) {
            JsonObject number = element.getAsJsonObject();
            if (studentId != null && studentId.equals(str(number, "studentid")) && owner.equals(str(number, "owner"))
                    && ownGroup("class", str(number, "classid"), owner) != null) {
                return number;
            }
        }
        return null;
    }

    private JsonArray entries(JsonObject group) {
        String key = "class".equals(str(group, "kind")) ? "classid" : "groupid";
        JsonArray entries = new JsonArray();
        for (JsonElement element : numbers) {
            if (str(group, "id").equals(str(element.getAsJsonObject(), key))) {
                entries.add(element);
            }
        }
        return entries;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value != null && value.equals(str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static JsonObject unauthorized() {
        return result(false, "Telefon veya şifre hatalı");
    }

    private static JsonObject result(boolean result, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        if (message != null) {
            answer.addProperty("message", message);
        }
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The send call's sign-in fields, from its JSON body. */
    private static Map<String, String> jsonForm(String body) {
        JsonObject data = JsonParser.parseString(body).getAsJsonObject();
        Map<String, String> form = new HashMap<>();
        form.put("phone", str(data, "phone"));
        form.put("password", str(data, "password"));
        return form;
    }

    private static void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
