/*
 * Checks TextRequest against a local JDK HttpServer: a 200 body reaches the listener, and a path
 * with no context, which the server answers with 404, reaches the error listener. Both requests
 * run on the test thread and only post their results, so the main looper is idled before the
 * combined output is compared.
 */
package requests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextRequestTest {
    @Test
    public void bodyGoesToTheListenerAndAFailedStatusToTheErrorListener() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", exchange -> {
            byte[] body = "[{\"id\":\"1\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        StringBuilder seen = new StringBuilder();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            new TextRequest(base + "/list", seen::append, error -> seen.append("error")).run();
            // /missing has no context, so the server answers 404 and openStream throws.
            new TextRequest(base + "/missing", seen::append, error -> seen.append(" error")).run();
        } finally {
            server.stop(0);
        }
        // Idling runs the two posted callbacks in order, giving the body followed by " error"; the
        // first request's error lambda must never run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"id\":\"1\"}] error", seen.toString());
    }
}
