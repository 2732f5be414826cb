/*
 * Stand-in for YouTube's oEmbed endpoint (http://www.youtube.com/oembed), a server that can't be
 * had here: an HTTP server on 127.0.0.1 that answers {"title": ...} for the videos listed in
 * videos.properties beside this file, found by the id in the url parameter's youtu.be/<id> or
 * youtube.com/watch?v=<id> link, and 404 for any other. The app's own request reaches it when the
 * JVM's http.proxyHost and http.proxyPort point at it.
 */
package oembed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OEmbedServer {
    private static final Pattern VIDEO_ID = Pattern.compile("url=.*?(?:youtu\\.be/|youtube\\.com/watch\\?v=)([\\w-]+)");

    /** Serves the titles listed in the given file; returns the port it listens on. */
    public static int start(Path titlesFile) throws IOException {
        final Properties titles = new Properties();
        try (Reader reader = Files.newBufferedReader(titlesFile, StandardCharsets.UTF_8)) {
            titles.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oembed", exchange -> {
            Matcher matcher = VIDEO_ID.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            String title = matcher.find() ? titles.getProperty(matcher.group(1)) : null;
            byte[] body = title == null ? "Not Found".getBytes(StandardCharsets.UTF_8)
                    : new ObjectMapper().writeValueAsBytes(Collections.singletonMap("title", title));
            exchange.getResponseHeaders().set("Content-Type", title == null ? "text/plain" : "application/json");
            exchange.sendResponseHeaders(title == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }
}
