package pl.jalnotix.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the servers the app talks to and that can't be had here: the radio API, the news
 * feeds, the stations' RDS links, the images and the audience-measurement hit collector. It serves
 * the files of a folder keyed by host and path (root/host/path) on 127.0.0.1:80, answers 404 for a
 * missing file, and keeps the requests it got as "METHOD host/path?query". stubs/hosts maps the
 * app's hosts here.
 */
public class StubServer {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public StubServer(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            URI uri = exchange.getRequestURI();
            requests.add(exchange.getRequestMethod() + " " + host + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            File file = new File(new File(root, host), uri.getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
