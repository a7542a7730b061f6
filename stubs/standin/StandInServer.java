package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for every server the app talks to, none of which can be had here: the provider's
 * panel (Panel: player_api.php and the stream URLs, at the host its data names) and the app
 * maker's back end with the public services the app calls (Backend: backend.example,
 * api.service.example, updates.example, checkip.amazonaws.com, ip-api.com, api.openweathermap.org,
 * openweathermap.org).
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, dispatching on the Host header; every answer
 * is computed from the data directory and the request.
 *
 * The app's JVM reaches it through -Djdk.net.hosts.file=DIR/hosts and
 * -Djavax.net.ssl.trustStore=DIR/trust.jks, both written by prepare (DIR: system property
 * standin.dir, default target/stubs-run).
 */
public final class StandInServer {
    static final String PASS = "changeit";
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final Panel panel;
    private final Backend backend;

    /** One request: method, host (without port), decoded path, query and form parameters. */
    record Req(String method, String host, String path, Map<String, String> params, String remote) {
        String p(String name) {
            return params.getOrDefault(name, "");
        }
    }

    /** One answer: status, content type and body. */
    record Resp(int code, String type, byte[] body) {
        static Resp json(int code, Object value) {
            return text(code, "application/json; charset=utf-8", Json.write(value));
        }

        static Resp text(int code, String type, String body) {
            return new Resp(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Resp notFound() {
            return text(404, "text/plain; charset=utf-8", "Not Found\n");
        }
    }

    private StandInServer(Path dataDir, Path keyStore) throws Exception {
        panel = new Panel(dataDir);
        backend = new Backend(dataDir, panel);
        KeyStore ks = KeyStore.getInstance(keyStore.toFile(), PASS.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        try {
            https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        } catch (IOException e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
    }

    /** Starts both servers on dataDir, preparing hosts file and stores in standin.dir if missing. */
    public static StandInServer start(Path dataDir) throws Exception {
        Path dir = Path.of(System.getProperty("standin.dir", "target/stubs-run"));
        if (!Files.exists(dir.resolve("server.jks"))) prepare(dir, dataDir);
        return new StandInServer(dataDir, dir.resolve("server.jks"));
    }

    /** Stops both servers at once, freeing ports 80 and 443. */
    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** The host names served: localhost, the panel's host from the data, the back-end hosts. */
    static List<String> hostNames(Path dataDir) throws IOException {
        List<String> hosts = new ArrayList<>(List.of("localhost", new Panel(dataDir).host));
        hosts.addAll(Backend.HOSTS);
        return hosts;
    }

    /**
     * Writes outDir/hosts (every served name to 127.0.0.1) and, unless they exist for the same
     * names, outDir/server.jks and outDir/trust.jks (password changeit): a self-signed certificate
     * whose SAN lists those names.
     */
    public static void prepare(Path outDir, Path dataDir) {
        try {
            Files.createDirectories(outDir);
            StringBuilder text = new StringBuilder();
            List<String> hosts = hostNames(dataDir);
            for (String h : hosts) text.append("127.0.0.1 ").append(h).append('\n');
            Path hostsFile = outDir.resolve("hosts");
            Path server = outDir.resolve("server.jks");
            Path trust = outDir.resolve("trust.jks");
            boolean same = Files.exists(hostsFile) && Files.readString(hostsFile).contentEquals(text);
            if (!same) Files.writeString(hostsFile, text);
            if (same && Files.exists(server) && Files.exists(trust)) return;
            Files.deleteIfExists(server);
            Files.deleteIfExists(trust);
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String h : hosts) san.append(",dns:").append(h);
            Path cer = outDir.resolve("server.cer");
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + hosts.get(1), "-ext", san.toString(),
                    "-keystore", server.toString(), "-storepass", PASS, "-keypass", PASS);
            keytool("-exportcert", "-rfc", "-alias", "standin", "-file", cer.toString(),
                    "-keystore", server.toString(), "-storepass", PASS);
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cer.toString(),
                    "-keystore", trust.toString(), "-storetype", "JKS", "-storepass", PASS);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    /** --prepare OUTDIR DATADIR only prepares; otherwise [DATADIR] prepares, starts, runs until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length == 3 && args[0].equals("--prepare")) {
            prepare(Path.of(args[1]), Path.of(args[2]));
            return;
        }
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/data");
        Path dir = Path.of(System.getProperty("standin.dir", "target/stubs-run")).toAbsolutePath();
        prepare(dir, data);
        StandInServer server = start(data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in servers on http://127.0.0.1:80 and https://127.0.0.1:443 serving " + data);
        System.out.println("Hosts: " + String.join(" ", hostNames(data)));
        System.out.println("App JVM options: -Djdk.net.hosts.file=" + dir.resolve("hosts")
                + " -Djavax.net.ssl.trustStore=" + dir.resolve("trust.jks")
                + " -Djavax.net.ssl.trustStorePassword=" + PASS);
        Thread.sleep(Long.MAX_VALUE);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Resp resp;
            try {
                Req req = request(ex);
                resp = req.host().equals(panel.host) ? panel.answer(req) : backend.answer(req);
            } catch (Exception e) {
                resp = Resp.text(500, "text/plain; charset=utf-8", e + "\n");
            }
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.getResponseHeaders().set("Content-Type", resp.type());
            ex.sendResponseHeaders(resp.code(), head || resp.body().length == 0 ? -1 : resp.body().length);
            if (!head) ex.getResponseBody().write(resp.body());
        }
    }

    private static Req request(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || type.contains("x-www-form-urlencoded")) form(body, params);
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        return new Req(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), params,
                ex.getRemoteAddress().getAddress().getHostAddress());
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isBlank()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A LinkedHashMap from alternating keys and values. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }
}
