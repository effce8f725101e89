/*
 * Part of the stand-in for the CRM app's PHP web API (stubs/crm-server); not the real server.
 * The data held in memory (loaded from seed.json at start) and every endpoint's answer, computed from that
 * data and from what the request carries. See /work/shared/SERVER.md for the rules followed here.
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    private static final String[] LOOKUPS = {"get_leadsource", "lead_sources", "get_contact_types", "contact_types",
            "get_plot_categories", "plot_categories", "get_tasktype", "task_types", "get_taskstatus", "task_statuses",
            "get_closereasons", "close_reasons"};
    private static final String[] USER_ONLY = {"password", "projects"};
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("uuuu-MM-dd");

    private final JsonObject seed;
    private final List<JsonObject> users;
    private final List<JsonObject> projects;
    private final List<JsonObject> clients;
    private final List<JsonObject> leads;
    private final List<JsonObject> followups;
    private final List<JsonObject> recordings;
    private final Path uploads;
    private long fileCounter = System.currentTimeMillis();

    Store(JsonObject seed, Path uploads) throws IOException {
        this.seed = seed.deepCopy();
        this.users = objects("users");
        this.projects = objects("projects");
        this.clients = objects("clients");
        this.leads = objects("leads");
        this.followups = objects("followups");
        this.recordings = objects("recordings");
        this.uploads = uploads;
        Files.createDirectories(uploads);
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    // ---------------------------------------------------------------- replies

    static JsonObject list(Iterable<? extends JsonElement> items) {
        JsonArray data = new JsonArray();
        for (JsonElement e : items) data.add(e.deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.add("data", data);
        return o;
    }

    static JsonObject message(boolean ok, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? "true" : "false");
        o.addProperty("message", text);
        o.addProperty("values", text);
        return o;
    }

    private static JsonObject dropDown(String code, String desciption) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desciption", desciption);
        return o;
    }

    // ---------------------------------------------------------------- users

    private JsonObject user(String userId) {
        return find(users, u -> eq(s(u, "user_id"), userId));
    }

    private String userName(String userId) {
        JsonObject u = user(userId);
        return u == null ? null : s(u, "name");
    }

    private static JsonObject registerCrate(JsonObject user) {
        JsonObject r = user.deepCopy();
        for (String k : USER_ONLY) r.remove(k);
        return r;
    }

    private static JsonObject userReply(JsonObject user, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.addProperty("iserror", user == null ? "true" : "false");
        if (user == null) {
            o.addProperty("values", error);
            o.addProperty("message", error);
        } else {
            JsonArray values = new JsonArray();
            values.add(registerCrate(user));
            o.add("values", values);
        }
        return o;
    }

    /** Login.php: the LoginModel carries user_id and password. */
    JsonObject login(JsonObject body) {
        JsonObject u = user(s(body, "user_id"));
        if (u == null || !eq(s(u, "password"), s(body, "password"))) u = null;
        return userReply(u, "Invalid user id or password");
    }

    /** Validatecurrentuser.php: LoginModel {user_id, device_id, ip_address}. */
    JsonObject validateUser(JsonObject body) {
        return userReply(user(s(body, "user_id")), "User not found");
    }

    // ---------------------------------------------------------------- GET crmappapi.php

    JsonObject get(Map<String, String> q) {
        if (q.containsKey("getappversion")) {
            JsonArray data = new JsonArray();
            data.add(seed.getAsJsonObject("appversion"));
            return list(data);
        }
        String id = q.get("id");
        if (q.containsKey("get_Users")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : users) {
                if (id != null && (eq(s(u, "user_id"), id) || eq(s(u, "authorized_by"), id))) {
                    out.add(dropDown(s(u, "user_id"), s(u, "name")));
                }
            }
            return list(out);
        }
        if (q.containsKey("get_Userswiseproject")) {
            JsonObject u = user(id);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : projects) {
                if ("all".equalsIgnoreCase(id) || (u != null && contains(u.getAsJsonArray("projects"), s(p, "code")))) {
                    out.add(dropDown(s(p, "code"), s(p, "desciption")));
                }
            }
            return list(out);
        }
        if (q.containsKey("get_projects")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : projects) out.add(dropDown(s(p, "code"), s(p, "desciption")));
            return list(out);
        }
        if (q.containsKey("get_projectbloack")) {
            JsonObject p = find(projects, x -> eq(s(x, "code"), id));
            return list(p == null || !p.has("blocks") ? new JsonArray() : p.getAsJsonArray("blocks"));
        }
        for (int i = 0; i < LOOKUPS.length; i += 2) {
            if (q.containsKey(LOOKUPS[i])) {
                return list(seed.has(LOOKUPS[i + 1]) ? seed.getAsJsonArray(LOOKUPS[i + 1]) : new JsonArray());
            }
        }
        if (q.containsKey("get_nextmeetingby")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : users) {
                if (id != null && contains(u.getAsJsonArray("projects"), id)) out.add(dropDown(s(u, "user_id"), s(u, "name")));
            }
            return list(out);
        }
        if (q.containsKey("get_clients")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : clients) out.add(clientOut(c));
            return list(out);
        }
        if (q.containsKey("get_clientsbyid")) {
            JsonObject c = client(id);
            if (c == null) return message(false, "Client not found");
            return list(List.of(clientOut(c)));
        }
        if (q.containsKey("ValidateClientWithID")) {
            JsonObject c = client(id);
            if (c == null) return message(false, "NewClient");
            JsonObject o = new JsonObject();
            o.addProperty("status", "true");
            JsonArray cl = new JsonArray();
            cl.add(clientOut(c));
            o.add("client", cl);
            o.add("MyLeads", list(select(leads, l -> eq(s(l, "memberid"), s(c, "mobile_no")))).get("data"));
            return o;
        }
        if (q.containsKey("get_myleads")) {
            return list(select(leads, l -> id != null && eq(s(l, "lead_officer"), id)));
        }
        if (q.containsKey("get_All_pendingleads")) {
            return list(select(leads, l -> passes(l, q) && pending(l)));
        }
        if (q.containsKey("get_All_pendingfollowsup")) {
            return list(select(leads, l -> passes(l, q) && pending(l) && due(l, q)));
        }
        if (q.containsKey("getIntrestLevel")) {
            int[] all = new int[3];
            int[] pend = new int[3];
            int dueCount = 0;
            for (JsonObject l : leads) {
                if (!passes(l, q)) continue;
                int level = level(s(l, "interest_level"));
                if (level >= 0) all[level]++;
                if (pending(l)) {
                    if (level >= 0) pend[level]++;
                    if (due(l, q)) dueCount++;
                }
            }
            JsonObject st = new JsonObject();
            st.addProperty("pendingtotalfollowup", dueCount);
            st.addProperty("pendingtotalcountlow", pend[0]);
            st.addProperty("pendingtotalcountmedium", pend[1]);
            st.addProperty("pendingtotalcountHigh", pend[2]);
            st.addProperty("totalcountlow", all[0]);
            st.addProperty("totalcountmedium", all[1]);
            st.addProperty("totalcountHigh", all[2]);
            return list(List.of(st));
        }
        if (q.containsKey("get_mytask")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : recordings) {
                if (id != null && eq(s(r, "sendto"), id) && eq(s(r, "status"), "T")) out.add(recordingOut(r));
            }
            return list(out);
        }
        if (q.containsKey("getcallreport")) {
            // the flag carries the signed-in user's id (the screen fills the flag slot); userid is the one asked for
            String user = q.get("userid");
            boolean any = user == null || user.isEmpty() || "all".equalsIgnoreCase(user);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : recordings) {
                boolean mine = any || eq(s(r, "followupadbyid"), user) || eq(s(r, "sendto"), user);
                if (mine && inRange(recordingDate(r), q)) out.add(recordingOut(r));
            }
            return list(out);
        }
        return message(false, "Unknown request");
    }

    // ---------------------------------------------------------------- filters

    /** Project, lead officer and posting-date filter of the dashboard's lead requests. */
    private static boolean passes(JsonObject lead, Map<String, String> q) {
        String project = q.get("projectid");
        boolean anyProject = project == null || project.isEmpty() || project.equals("Select Project")
                || project.equalsIgnoreCase("all");
        if (!anyProject && !eq(s(lead, "project_id"), project)) return false;
        String user = q.get("userid");
        boolean anyUser = user == null || user.isEmpty() || user.equalsIgnoreCase("all");
        if (!anyUser && !eq(s(lead, "lead_officer"), user)) return false;
        return inRange(parseDate(s(lead, "posting_date")), q);
    }

    /** fromdate/todate bound the date inclusively; an empty (or unreadable) bound is open. */
    private static boolean inRange(LocalDate date, Map<String, String> q) {
        LocalDate from = parseDate(q.get("fromdate"));
        LocalDate to = parseDate(q.get("todate"));
        if (from == null && to == null) return true;
        if (date == null) return false;
        return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
    }

    private static boolean pending(JsonObject lead) {
        String type = s(lead, "next_meeting_type");
        return !"Done".equals(type) && !"Closed".equals(type);
    }

    /** next_meeting_date on or before todate (today when todate is empty). */
    private static boolean due(JsonObject lead, Map<String, String> q) {
        LocalDate next = parseDate(s(lead, "next_meeting_date"));
        LocalDate to = parseDate(q.get("todate"));
        return next != null && !next.isAfter(to == null ? LocalDate.now() : to);
    }

    private static int level(String interest) {
        if ("Low".equalsIgnoreCase(interest)) return 0;
        if ("Medium".equalsIgnoreCase(interest)) return 1;
        if ("High".equalsIgnoreCase(interest)) return 2;
        return -1;
    }

    /** dd-MM-yyyy or d-M-yyyy (what the dashboard sends) or yyyy-MM-dd (what the forms send); else null. */
    static LocalDate parseDate(String text) {
        if (text == null || text.isBlank()) return null;
        for (DateTimeFormatter f : new DateTimeFormatter[]{DMY, YMD}) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** A recording's day: its date text, else its end (or start) time in milliseconds. */
    private static LocalDate recordingDate(JsonObject r) {
        LocalDate d = parseDate(s(r, "date"));
        if (d != null) return d;
        for (String k : new String[]{"endTimestamp", "startTimestamp"}) {
            try {
                long ms = r.has(k) && !r.get(k).isJsonNull() ? r.get(k).getAsLong() : 0;
                if (ms > 0) return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
            } catch (RuntimeException ignored) {
                // not a number
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- clients

    private JsonObject client(String mobile) {
        return mobile == null ? null : find(clients, c -> eq(s(c, "mobile_no"), mobile) || eq(s(c, "client_id"), mobile));
    }

    /** A client as sent out: project_name from its project, leads = the number of its leads. */
    private JsonObject clientOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject p = find(projects, x -> eq(s(x, "code"), s(c, "project")));
        if (p != null) o.addProperty("project_name", s(p, "desciption"));
        o.addProperty("leads", String.valueOf(select(leads, l -> eq(s(l, "memberid"), s(c, "mobile_no"))).size()));
        return o;
    }

    /** POST crmappapi.php with addnewclint: op_type I adds, U updates the client with that client_id. */
    JsonObject saveClient(JsonObject body) {
        String op = s(body, "op_type");
        JsonObject c = body.deepCopy();
        c.remove("access_key");
        c.remove("addnewclint");
        c.remove("op_type");
        if ("I".equals(op)) {
            String mobile = s(body, "mobile_no");
            if (mobile == null || mobile.isEmpty()) return message(false, "Mobile number is required");
            if (client(mobile) != null) return message(false, "Client " + mobile + " already exists");
            c.addProperty("client_id", mobile);
            c.addProperty("id", String.valueOf(nextId(clients, "id")));
            if (s(c, "posting_date") == null) c.addProperty("posting_date", LocalDate.now().format(STORED));
            clients.add(c);
            return message(true, "Client " + s(c, "member_name") + " saved");
        }
        if ("U".equals(op)) {
            JsonObject old = find(clients, x -> eq(s(x, "client_id"), s(body, "client_id")));
            if (old == null) return message(false, "Client not found");
            for (String k : c.keySet()) if (!k.equals("client_id") && !k.equals("leads")) old.add(k, c.get(k));
            return message(true, "Client " + s(old, "member_name") + " updated");
        }
        return message(false, "Unknown op_type " + op);
    }

    // ---------------------------------------------------------------- leads

    private JsonObject lead(String id) {
        return id == null ? null : find(leads, l -> eq(s(l, "id"), id));
    }

    private void setOfficer(JsonObject lead, String officer) {
        if (officer == null) return;
        lead.addProperty("lead_officer", officer);
        String name = userName(officer);
        lead.addProperty("lead_officer_name", name);
        lead.addProperty("mangername", name);
    }

    /** savenewleads.php: the files (stored) and the Lead part (JSON of model.Lead). */
    JsonObject saveLead(JsonObject in, List<Multipart.Part> files) throws IOException {
        JsonObject c = client(s(in, "memberLeadId"));
        if (c == null) return message(false, "Client " + s(in, "memberLeadId") + " not found");
        String projectId = s(in, "project_id");
        JsonObject p = find(projects, x -> eq(s(x, "code"), projectId));
        if (p == null) return message(false, "Project " + projectId + " not found");
        String audio = s(in, "f_audio_rec");
        for (Multipart.Part f : files) audio = storeFile(f.filename, f.data);
        JsonObject l = new JsonObject();
        l.addProperty("id", String.valueOf(nextId(leads, "id")));
        l.addProperty("project_lead_no", projectId + "-" + (select(leads, x -> eq(s(x, "project_id"), projectId)).size() + 1));
        l.addProperty("memberid", s(in, "memberLeadId"));
        l.addProperty("mobile_no", s(in, "memberLeadId"));
        l.addProperty("member_name", s(c, "member_name"));
        l.addProperty("project_id", projectId);
        l.addProperty("project_name", s(p, "desciption"));
        String posted = s(in, "posting_date") != null ? s(in, "posting_date") : LocalDate.now().format(STORED);
        l.addProperty("posting_date", posted);
        l.addProperty("assign_date", posted);
        for (String k : new String[]{"next_meeting_type", "next_meeting_date", "next_meeting_contact_via", "next_meeting_by",
                "lead_source", "plot_category", "plot_size", "plot_size_narration", "plot_size_to", "interest_level",
                "interest_in_nature", "lead_status", "meeting_date", "meeting_detail", "next_meeting_detail", "post_by"}) {
            if (in.has(k)) l.add(k, in.get(k));
        }
        if (s(l, "next_meeting_type") == null) l.addProperty("next_meeting_type", "Pending");
        setOfficer(l, s(in, "lead_office") != null ? s(in, "lead_office") : s(in, "post_by"));
        if (audio != null) l.addProperty("f_audio_rec", audio);
        leads.add(l);
        return message(true, "Lead " + s(l, "project_lead_no") + " saved for " + s(l, "member_name"));
    }

    private JsonObject keepFollowUp(JsonObject body) {
        JsonObject f = body.deepCopy();
        if (s(f, "id") == null) f.addProperty("id", String.valueOf(nextId(followups, "id")));
        followups.add(f);
        return f;
    }

    /** save_followupleads.php: keeps the FollowUP and updates lead fellowup_no. */
    JsonObject saveFollowUp(JsonObject body) {
        JsonObject l = lead(s(body, "fellowup_no"));
        if (l == null) return message(false, "Lead " + s(body, "fellowup_no") + " not found");
        keepFollowUp(body);
        for (String k : new String[]{"interest_level", "interest_in_nature", "plot_category", "plot_size", "plot_size_to",
                "plot_size_narration", "lead_source", "next_meeting_date", "next_meeting_by", "next_meeting_type",
                "next_meeting_contact_via", "assign_date"}) {
            if (body.has(k)) l.add(k, body.get(k));
        }
        setOfficer(l, s(body, "lead_office"));
        return message(true, "Follow-up saved for lead " + s(l, "project_lead_no"));
    }

    /** closeleadsleads.php: lead fellowup_no becomes Closed. */
    JsonObject closeLead(JsonObject body) {
        JsonObject l = lead(s(body, "fellowup_no"));
        if (l == null) return message(false, "Lead " + s(body, "fellowup_no") + " not found");
        keepFollowUp(body);
        l.addProperty("next_meeting_type", "Closed");
        for (String k : new String[]{"closed_date", "closed_by", "closed_reason", "closed_comments"}) {
            if (body.has(k)) l.add(k, body.get(k));
        }
        return message(true, "Lead " + s(l, "project_lead_no") + " closed");
    }

    /** doneleads.php: lead lead_id becomes Done and keeps the sale. */
    JsonObject doneLead(JsonObject body) {
        JsonObject l = lead(s(body, "lead_id"));
        if (l == null) return message(false, "Lead " + s(body, "lead_id") + " not found");
        keepFollowUp(body);
        l.addProperty("next_meeting_type", "Done");
        JsonObject sale = new JsonObject();
        for (String k : new String[]{"block", "plot", "price", "discount", "net_price", "balance", "receive_price",
                "mature_date", "sale_by"}) {
            if (body.has(k)) sale.add(k, body.get(k));
        }
        l.add("sale", sale);
        return message(true, "Lead " + s(l, "project_lead_no") + " marked done");
    }

    // ---------------------------------------------------------------- recordings and files

    /** A recording as sent out: name, status and sendto are never null. */
    private static JsonObject recordingOut(JsonObject r) {
        JsonObject o = r.deepCopy();
        for (String k : new String[]{"name", "status", "sendto"}) if (s(o, k) == null) o.addProperty(k, "");
        return o;
    }

    /** POST crmappapi.php with a Recording: op_type I adds, U updates (or adds), D deletes, by path. */
    JsonObject saveRecording(JsonObject body) {
        String op = s(body, "op_type");
        String path = s(body, "path");
        JsonObject old = path == null ? null : find(recordings, r -> eq(s(r, "path"), path));
        switch (op == null ? "" : op) {
            case "I":
                recordings.add(body.deepCopy());
                return message(true, "Recording saved");
            case "U":
                if (old == null) {
                    recordings.add(body.deepCopy());
                    return message(true, "Recording saved");
                }
                for (String k : body.keySet()) old.add(k, body.get(k));
                return message(true, "Recording updated");
            case "D":
                if (old == null) return message(false, "Recording not found");
                recordings.remove(old);
                return message(true, "Recording deleted");
            default:
                return message(false, "Unknown op_type " + op);
        }
    }

    /** upload_audio.php: a part "file" with a file name (the bytes) and a part "file" without (the name). */
    JsonObject upload(List<Multipart.Part> parts) throws IOException {
        Multipart.Part file = null;
        String name = null;
        for (Multipart.Part p : parts) {
            if (!"file".equals(p.name)) continue;
            if (p.filename != null) file = p;
            else name = p.text().trim();
        }
        if (file == null) return message(false, "No file received");
        String stored = storeFile(name != null && !name.isEmpty() ? name : file.filename, file.data);
        JsonObject o = message(true, "File uploaded");
        o.addProperty("file_path", stored);
        return o;
    }

    /** Writes bytes under uploads/ with a unique safe name; returns "uploads/<name>". */
    private String storeFile(String original, byte[] data) throws IOException {
        String base = original == null ? "file" : original.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (base.isEmpty() || base.startsWith(".")) base = "file" + base;
        Path target;
        do {
            target = uploads.resolve((fileCounter++) + "_" + base);
        } while (Files.exists(target));
        Files.write(target, data);
        return "uploads/" + target.getFileName();
    }

    /** The stored file of that name, or null (names with path parts are refused). */
    Path uploaded(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        Path p = uploads.resolve(name);
        return Files.isRegularFile(p) ? p : null;
    }

    // ---------------------------------------------------------------- small helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static boolean contains(JsonArray array, String value) {
        if (array == null || value == null) return false;
        for (JsonElement e : array) if (e.isJsonPrimitive() && value.equals(e.getAsString())) return true;
        return false;
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> test) {
        for (JsonObject o : list) if (test.test(o)) return o;
        return null;
    }

    private static List<JsonObject> select(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (test.test(o)) out.add(o);
        return out;
    }

    private static long nextId(List<JsonObject> list, String key) {
        long max = 0;
        for (JsonObject o : list) {
            try {
                max = Math.max(max, Long.parseLong(s(o, key)));
            } catch (RuntimeException ignored) {
                // a non-numeric id does not count
            }
        }
        return max + 1;
    }
}
