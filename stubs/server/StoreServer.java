/*
 * Stand-in for the store's API server, which cannot be had here (see README): a plain file server
 * on 127.0.0.1, not part of the app's build. It answers each request with the file under the data
 * folder that the request's path names (404 where there is none), images included, and prints each
 * request it receives: method, address, headers and body.
 * Run: java stubs/server/StoreServer.java DATA_FOLDER PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class StoreServer {
    public static void main(String[] args) throws IOException {
        Path data = Path.of(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().entrySet() + " " + body);
            Path file = data.resolve(exchange.getRequestURI().getPath().substring(1));
            boolean found = Files.isRegularFile(file);
            byte[] answer = found ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().add("Content-Type",
                    file.toString().endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? answer.length : -1);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("Store stand-in listening on 127.0.0.1:" + args[1] + ", serving " + data);
    }
}
