// Stand-in for the game-list server that the exit page asks for its list of games. Run it as
//   java stubs/GameListServer.java PORT FILE
// and it answers every GET with FILE as JSON. The app reaches it as an HTTP proxy
// (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so the address in the app is left as it is.

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GameListServer {
    public static void main(String[] args) throws Exception {
        final byte[] reply = Files.readAllBytes(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        });
        server.start();
        System.out.println("Game-list server on 127.0.0.1:" + args[0] + " answering with " + args[1]);
    }
}
