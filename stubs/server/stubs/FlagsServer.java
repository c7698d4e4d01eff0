// Stand-in for the flags server that OnlineFlagsFragment reads (tests and runs only): serves a folder's
// images on 127.0.0.1; GET <base> lists them as {"dir":[{"file":"<name>"},...]}, GET <base><name> gives the file.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class FlagsServer {

    private static final String PATH = "/flags/";

    private final File folder;
    private HttpServer server;

    public FlagsServer(File folder) {
        this.folder = folder;
    }

    // Binds a free port and returns the base URL, http://127.0.0.1:<port>/flags/.
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext(PATH, this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        File file = new File(folder, name);
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, "text/plain", new byte[0]);
        } else if (name.isEmpty()) {
            StringBuilder json = new StringBuilder("{\"dir\":[");
            String[] names = folder.list();
            names = names == null ? new String[0] : names;
            Arrays.sort(names);
            for (String each : names) {
                if (isImage(each) && new File(folder, each).isFile()) {
                    if (json.charAt(json.length() - 1) == '}') {
                        json.append(',');
                    }
                    json.append("{\"file\":\"").append(each.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
                }
            }
            send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        } else if (!name.contains("/") && isImage(name) && file.isFile()) {
            send(exchange, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg",
                    Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
