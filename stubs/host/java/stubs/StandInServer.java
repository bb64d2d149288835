package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in, on this machine, for the outside services the launcher calls, which cannot be had
 * here: the weather service (WeatherService) and the theme server (ThemeService) answer on one
 * local port, the server that the launcher's AppStorige.setServer setting names.
 */
public final class StandInServer implements AutoCloseable {
    private final HttpServer server;
    private final String address;

    /**
     * @param themesDir  folder with one folder per theme the theme server holds
     * @param mapVersion version written in the theme map
     */
    public StandInServer(File themesDir, int mapVersion) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        WeatherService weather = new WeatherService(address);
        ThemeService themes = new ThemeService(address, themesDir, mapVersion);
        server.createContext("/", exchange -> {
            try {
                Response response = weather.handles(exchange.getRequestURI().getPath())
                        ? weather.answer(exchange.getRequestURI().getPath(), query(exchange))
                        : themes.answer(exchange.getRequestURI().getPath());
                send(exchange, response);
            } catch (RuntimeException e) {
                send(exchange, new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
            }
        });
        server.start();
    }

    /**
     * The themes this repository's stand-in holds, with the map version the launcher expects.
     */
    public static StandInServer start() throws IOException {
        return new StandInServer(new File("stubs/themes"), 0);
    }

    /**
     * Scheme, host and port, e.g. "http://127.0.0.1:40123".
     */
    public String getAddress() {
        return address;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(pair.substring(0, equals),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Response json(int status, String json) {
            return new Response(status, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }

        static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
