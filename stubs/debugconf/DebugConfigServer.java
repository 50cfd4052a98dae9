/*
 * Stand-in for the debug-config server DebugNetwork talks to (not part of this library, and not
 * reachable here). It keeps the last JSON object POSTed to it and answers a GET with that object
 * ({} before any POST). Start it with: java -cp target/classes debugconf.DebugConfigServer [port]
 * and point DebugNetwork at it with -Ddebugconf.url=http://127.0.0.1:PORT/api/rootObject.
 */
package debugconf;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class DebugConfigServer {

    private final HttpServer server;
    private volatile byte[] stored = "{}".getBytes(StandardCharsets.UTF_8);

    /** Listens on the loopback address; port 0 takes a free one. */
    public DebugConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/rootObject", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            stored = readAll(exchange.getRequestBody());
        }
        byte[] body = stored;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        DebugConfigServer server = new DebugConfigServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Debug config server on http://127.0.0.1:" + server.getPort() + "/api/rootObject");
    }
}
