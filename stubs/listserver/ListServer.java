package listserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's video list server, using the JDK alone. GET at the list address with
 * ?type=N answers {"data":[...]} with the videos of that type in catalogue.tsv (type, name, time,
 * clip file, thumbnail file); /media/ serves those files from media/. Run from the project folder:
 * java -cp target/classes listserver.ListServer http://127.0.0.1:8734/yoga/list
 */
public class ListServer {
    private static final File FOLDER = new File("stubs/listserver");

    public static void main(String[] args) throws IOException {
        start(args[0]);
    }

    public static HttpServer start(String listUrl) throws IOException {
        URL url = new URL(listUrl);
        String media = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + "/media/";
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            StringBuilder json = new StringBuilder();
            for (String line : Files.readAllLines(new File(FOLDER, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
                String[] video = line.split("\t");
                if (("type=" + video[0]).equals(exchange.getRequestURI().getQuery())) {
                    json.append(json.length() == 0 ? "" : ",").append(String.format(
                            "{\"name\":\"%s\",\"time\":\"%s\",\"url\":\"%s%s\",\"imageUrl\":\"%s%s\"}",
                            video[1], video[2], media, video[3], media, video[4]));
                }
            }
            send(exchange, ("{\"data\":[" + json + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/media/", exchange -> {
            File file = new File(FOLDER, "media/" + new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, Files.readAllBytes(file.toPath()));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
