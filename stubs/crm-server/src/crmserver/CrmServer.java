/*
 * The stand-in for the CRM app's PHP web API (stubs/crm-server); not the real server, which can't be had here.
 * An HTTPS server (JDK com.sun.net.httpserver) on 127.0.0.1 that serves the paths of net/FixedAssetsService under
 * /{route}/ from data held in memory (loaded from seed.json at start), computing every answer from that data.
 * At first start it makes a self-signed certificate for 127.0.0.1/localhost with keytool in its work directory,
 * plus a PKCS12 trust store (and a PEM) holding just that certificate for clients.
 *
 * In-process: CrmServer s = CrmServer.start(0, "crm_androidapp", workDir, seedFile); s.port(); s.trustStore();
 * s.trustStorePassword(); s.stop().
 * Command line: java -cp <classes>:<gson jar> crmserver.CrmServer <port> <route> [workDir] [seed.json]
 */
package crmserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrmServer {
    private static final Gson GSON = new Gson();
    private static final String ALIAS = "crmserver";

    private final HttpsServer http;
    private final ExecutorService executor;
    private final Store store;
    private final String route;
    private final Path trustStore;
    private final Path pem;
    private final String password;

    private CrmServer(HttpsServer http, ExecutorService executor, Store store, String route, Path tlsDir, String password) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.route = route;
        this.trustStore = tlsDir.resolve("truststore.p12");
        this.pem = tlsDir.resolve("server.pem");
        this.password = password;
    }

    /** Starts serving https://127.0.0.1:{port}/{route}/ (port 0 = any free port). */
    public static CrmServer start(int port, String route, Path workDir, Path seedFile) throws IOException {
        String r = route.replaceAll("^/+|/+$", "");
        Path work = workDir.toAbsolutePath();
        Path tlsDir = work.resolve("tls");
        String password = ensureCertificate(tlsDir);
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        Store store = new Store(seed, work.resolve("uploads"));

        SSLContext ssl;
        try (InputStream in = Files.newInputStream(tlsDir.resolve("server.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            // The JDK's own TLS, which its HttpsServer is written for, also where another provider
            // (Conscrypt under Robolectric) comes first.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, password.toCharArray());
            ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load " + tlsDir.resolve("server.p12"), e);
        }
        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        CrmServer server = new CrmServer(http, executor, store, r, tlsDir, password);
        http.createContext("/" + r + "/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String route() {
        return route;
    }

    /** PKCS12 trust store holding just this server's certificate (for -Djavax.net.ssl.trustStore). */
    public Path trustStore() {
        return trustStore;
    }

    public String trustStorePassword() {
        return password;
    }

    /** The certificate as PEM (for curl --cacert). */
    public Path certificatePem() {
        return pem;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- TLS material

    /** Makes (once) the key pair, the PEM and the trust store in dir; returns their password. */
    private static synchronized String ensureCertificate(Path dir) throws IOException {
        Path passwordFile = dir.resolve("password.txt");
        Path keyStore = dir.resolve("server.p12");
        Path pem = dir.resolve("server.pem");
        Path trust = dir.resolve("truststore.p12");
        if (Files.isRegularFile(passwordFile) && Files.isRegularFile(keyStore) && Files.isRegularFile(pem)
                && Files.isRegularFile(trust)) {
            return Files.readString(passwordFile, StandardCharsets.UTF_8).trim();
        }
        Files.createDirectories(dir);
        for (Path p : new Path[]{keyStore, pem, trust, passwordFile}) Files.deleteIfExists(p);
        byte[] random = new byte[12];
        new SecureRandom().nextBytes(random);
        String password = HexFormat.of().formatHex(random);
        keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost, O=CRM stand-in server", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", password, "-keypass", password);
        keytool("-exportcert", "-rfc", "-alias", ALIAS, "-keystore", keyStore.toString(), "-storepass", password,
                "-file", pem.toString());
        keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", pem.toString(), "-storetype", "PKCS12",
                "-keystore", trust.toString(), "-storepass", password);
        Files.writeString(passwordFile, password + "\n", StandardCharsets.UTF_8);
        return password;
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + output);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(route.length() + 2);
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") && path.startsWith("uploads/")) {
                Path file;
                synchronized (store) {
                    file = store.uploaded(path.substring("uploads/".length()));
                }
                if (file == null) {
                    send(ex, 404, Store.message(false, "File not found"));
                } else {
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, Files.size(file));
                    try (OutputStream out = ex.getResponseBody()) {
                        Files.copy(file, out);
                    }
                }
                return;
            }
            JsonElement reply;
            try {
                synchronized (store) {
                    reply = answer(method, path, ex, body);
                }
            } catch (IllegalStateException | com.google.gson.JsonParseException e) {
                reply = Store.message(false, "Bad request body: " + e.getMessage());
            }
            if (reply == null) send(ex, 404, Store.message(false, "Not served: " + method + " " + path));
            else send(ex, 200, reply);
        } catch (RuntimeException e) {
            send(ex, 500, Store.message(false, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    /** The reply for one request, or null when no endpoint matches. */
    private JsonElement answer(String method, String path, HttpExchange ex, byte[] body) throws IOException {
        if (method.equals("GET")) {
            switch (path) {
                case "test.php":
                    return new com.google.gson.JsonPrimitive(true);
                case "crmappapi.php":
                    return store.get(query(ex.getRequestURI().getRawQuery()));
                default:
                    return null;
            }
        }
        if (!method.equals("POST")) return null;
        switch (path) {
            case "Login.php":
                return store.login(json(body));
            case "Validatecurrentuser.php":
                return store.validateUser(json(body));
            case "crmappapi.php": {
                JsonObject o = json(body);
                return o.has("addnewclint") ? store.saveClient(o) : store.saveRecording(o);
            }
            case "save_followupleads.php":
                return store.saveFollowUp(json(body));
            case "closeleadsleads.php":
                return store.closeLead(json(body));
            case "doneleads.php":
                return store.doneLead(json(body));
            case "upload_audio.php":
                return store.upload(parts(ex, body));
            case "savenewleads.php": {
                JsonObject lead = null;
                List<Multipart.Part> files = new ArrayList<>();
                for (Multipart.Part p : parts(ex, body)) {
                    if ("Lead".equals(p.name)) lead = json(p.data);
                    else if (p.filename != null) files.add(p);
                }
                return lead == null ? Store.message(false, "Part Lead missing") : store.saveLead(lead, files);
            }
            default:
                return null;
        }
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<Multipart.Part> parts(HttpExchange ex, byte[] body) {
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) throw new IllegalStateException("not multipart/form-data");
        return Multipart.parse(body, boundary);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, JsonElement reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- command line

    /** Args: port route [workDir (target/crm-server)] [seed (stubs/crm-server/seed.json)]; serves until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: crmserver.CrmServer <port|0> <route> [workDir] [seed.json]");
            System.exit(2);
        }
        Path work = Path.of(args.length > 2 ? args[2] : "target/crm-server");
        Path seed = Path.of(args.length > 3 ? args[3] : "stubs/crm-server/seed.json");
        CrmServer s = start(Integer.parseInt(args[0]), args[1], work, seed);
        System.out.println("CRM stand-in server (not the real web API): https://127.0.0.1:" + s.port() + "/" + s.route() + "/");
        System.out.println("port: " + s.port());
        System.out.println("route: " + s.route());
        System.out.println("client JVM: -Djavax.net.ssl.trustStore=" + s.trustStore()
                + " -Djavax.net.ssl.trustStorePassword=" + s.trustStorePassword());
        System.out.println("curl: --cacert " + s.certificatePem());
        System.out.flush();
        Thread.currentThread().join();
    }
}
