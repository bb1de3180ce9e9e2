/*
 * Stand-in for the content server behind the app's "link" and "blog" URLs (https://content.example/...):
 * a small HTTPS file server on this machine that serves the files under stubs/content-server/files.
 * Surefire starts it before the tests (and the start command) and stops it after them. The test JVM
 * resolves content.example to 127.0.0.1 through -Djdk.net.hosts.file and trusts server.p12's
 * certificate through -Djavax.net.ssl.trustStore (see pom.xml); the app's URLs stay as written.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer extends RunListener {
    private static final Path DIR = Paths.get("stubs", "content-server").toAbsolutePath();
    private static final Path FILES = DIR.resolve("files");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private HttpsServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("server.p12").toFile())) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            Path file = FILES.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", Files.probeContentType(file));
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop(0);
    }
}
