/*
 * A Runnable that performs a blocking GET when run, reads the whole body as UTF-8, and posts
 * either the body or the IOException to a main-looper handler. Listeners therefore always run on
 * the main thread, even though run is called on an executor thread.
 */
package requests;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/** A GET whose body goes to the listener, or whose failure goes to the error listener, on the main thread. */
public class TextRequest implements Runnable {
    public interface Listener {
        void onResponse(String response);
    }

    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }

    private final String url;
    private final Listener listener;
    private final ErrorListener errorListener;
    /**
     * Bound to the main looper at construction, so a request may be built on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TextRequest(String url, Listener listener, ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        // openStream throws for HTTP error statuses such as 404, and a URL without a protocol
        // throws MalformedURLException, an IOException, so both reach the error listener.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            // Line terminators become \n and a final newline is dropped.
            String body = reader.lines().collect(Collectors.joining("\n"));
            mainHandler.post(() -> listener.onResponse(body));
        } catch (IOException e) {
            mainHandler.post(() -> errorListener.onErrorResponse(e));
        }
    }
}
