// Stand-in for the shop's HTTP API (.../api/index.php), a server that can't be had here. It answers
// the two calls that DbApiSql makes, from the data files beside it:
//   POST ?cmd=products_app_dept                             -> {"Dept":[...]}, the rows of dept.tsv
//   POST ?cmd=products_app_get_stock_item  {"deptId":code}  -> {"StockItem":[...]}, the rows of
//                                                              stock_item.tsv whose Dept is code
// Values go out as JSON strings; an empty cell goes out as "null", as the API sends a missing number.
// Run: java stubs/api/ApiServer.java [port] [data folder]   (8080 and stubs/api by default), then
// point the app's "apiUrl" setting at http://127.0.0.1:PORT/api/index.php (README).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern DEPT_ID = Pattern.compile("\"deptId\"\\s*:\\s*\"?([^\",}]*)");

    /** Serves the API on this machine's loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/index.php", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String cmd = String.valueOf(exchange.getRequestURI().getQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json;
        if (cmd.equals("cmd=products_app_dept")) {
            json = "{\"Dept\":" + rows(data.resolve("dept.tsv"), null, null) + "}";
        } else if (cmd.equals("cmd=products_app_get_stock_item")) {
            Matcher deptId = DEPT_ID.matcher(body);
            String dept = deptId.find() ? deptId.group(1) : "";
            json = "{\"StockItem\":" + rows(data.resolve("stock_item.tsv"), "Dept", dept) + "}";
        } else {
            json = null;
        }
        byte[] out = (json == null ? "{\"error\":\"unknown cmd\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The rows of a tab-separated file with a header line, as a JSON array of objects. */
    private static String rows(Path file, String column, String value) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        List<String> names = Arrays.asList(lines.get(0).split("\t", -1));
        StringBuilder json = new StringBuilder("[");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            if (line.isEmpty() || (column != null && !cells[names.indexOf(column)].equals(value))) continue;
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < names.size(); i++) {
                json.append(i > 0 ? "," : "").append(quote(names.get(i))).append(':')
                    .append(cells[i].isEmpty() ? "\"null\"" : quote(cells[i]));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/api");
        start(port, data);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/index.php");
    }
}
