/*
 * OkHttp interceptor that writes one log entry before the request and one after the response, each
 * as a title line plus a text block. The level, read once per call, decides whether anything is
 * logged and whether bodies are included. Text bodies are decoded with their declared charset or
 * UTF-8, and binary ones are shown only by length. A failed call is logged and its IOException
 * rethrown unchanged.
 */
package app.api;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its response (line, headers and, at BODY, text bodies) through a Logger.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Fallback charset when a body declares no content type or no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        HEADERS,
        BODY
    }

    public interface Logger {
        void log(String message, String content);
    }

    private final Logger logger;
    /**
     * volatile so that a setLevel from another thread is seen by the next intercept; it stays NONE
     * until set.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied to a local so that one call uses one level even if setLevel runs meanwhile.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(request.headers());
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null) {
            if (isText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                // Writes the body into a separate buffer just for the log; the request still goes
                // out with the same body object.
                requestBody.writeTo(buffer);
                sb.append('\n').append(buffer.readString(charset(requestBody.contentType())));
            } else {
                // contentLength is -1 when the size is unknown, which shows as "(binary -1-byte
                // body)".
                sb.append("\n(binary ").append(requestBody.contentLength()).append("-byte body)");
            }
        }
        logger.log("--> " + request.method() + " " + request.url(), sb.toString());

        // Times only the proceed call, e.g. 1,500,000,000 ns elapsed is logged as 1500ms.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED " + request.url(), String.valueOf(e));
            // Rethrown so callers see the same IOException; no response entry is written.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        // Reuses the builder for the response entry.
        sb.setLength(0);
        sb.append(response.headers());
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null) {
            if (isText(responseBody.contentType())) {
                // peekBody reads up to the given byte count without consuming the original body,
                // so the caller can still read the returned response.
                ResponseBody copy = response.peekBody(Long.MAX_VALUE);
                sb.append('\n').append(new String(copy.bytes(), charset(responseBody.contentType())));
            } else {
                sb.append("\n(binary ").append(responseBody.contentLength()).append("-byte body)");
            }
        }
        // Logs response.request().url(), which can differ from the original request after
        // redirects.
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)", sb.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            // A missing content type counts as text, so such bodies are decoded rather than shown
            // by length.
            return true;
        }
        // Subtypes match by substring, e.g. application/vnd.api+json counts as text because it
        // contains json.
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain") || subtype.contains("html");
    }

    private static Charset charset(MediaType type) {
        return type != null ? type.charset(UTF8) : UTF8;
    }
}
