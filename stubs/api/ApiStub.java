/*
 * A stand-in for the app's API server, which can't be had here: a small working replacement on the
 * JDK alone. It answers every call the app makes (api.php?... and api/v1/...) from its own store:
 * the shopkeepers who register; the donors, items and coupons of a data file (stubs/data.txt), which
 * other parts of the real system make; the donors each shopkeeper links; the quantities recorded per
 * donor, shopkeeper and item; and which coupon rows are used, and by whom.
 * Run alone: java stubs/api/ApiStub.java PORT [DATA_FILE]
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

public class ApiStub {
    private final Map<String, String[]> shopkeepers = new LinkedHashMap<>(); // id -> name, phone, password, address, shop name
    private final Map<String, String> donors = new LinkedHashMap<>(); // id -> name
    private final Map<String, String> items = new LinkedHashMap<>(); // id -> name
    private final Map<String, String[]> coupons = new LinkedHashMap<>(); // row id -> coupon number, item id, qty, status, shopkeeper id
    private final Set<String> links = new HashSet<>(); // "shopkeeper/donor"
    private final Map<String, Integer> quantities = new HashMap<>(); // "donor/shopkeeper/item" -> qty

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/data.txt"));
        System.out.println("API stub on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts a stub with the data file's donors, items and coupons on the port (0: a free one). */
    public static HttpServer start(int port, Path data) throws IOException {
        ApiStub stub = new ApiStub();
        for (String line : Files.readAllLines(data)) {
            String[] f = line.trim().split("\\s+", 3);
            if (f[0].equals("donor")) stub.donors.put(f[1], f[2]);
            if (f[0].equals("item")) stub.items.put(f[1], f[2]);
            if (f[0].equals("coupon")) {
                String[] c = f[2].split("\\s+");
                stub.coupons.put(f[1], new String[] {c[0], c[1], c[2], "0", "0"});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), p);
        }
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return p;
    }

    private String answer(String path, Map<String, String> p) {
        String sk = p.getOrDefault("sk_id", p.getOrDefault("shopkeeper_id", ""));
        switch (path) {
            case "/api.php":
                if (p.containsKey("login")) return login(p.get("sk_phone"), p.get("sk_password"));
                if (p.containsKey("add_shopkeepers")) return register(p);
                if (p.containsKey("add_donor_sk")) {
                    String donor = p.getOrDefault("fk_donor_id", "");
                    boolean added = donors.containsKey(donor) && !p.getOrDefault("fk_shopkeeper_id", "").isEmpty()
                            && links.add(p.get("fk_shopkeeper_id") + "/" + donor);
                    return added ? "1" : "0";
                }
                if (p.containsKey("add_item_qty")) return addQuantity(p);
                if (p.containsKey("search_donor")) {
                    return donorRows((id, name) -> name.toLowerCase().contains(p.getOrDefault("donor_name", "").toLowerCase()));
                }
                return null;
            case "/api/v1/donor_list_sk":
                return donorRows((id, name) -> links.contains(sk + "/" + id));
            case "/api/v1/item_qty_list_sk": {
                List<String> rows = new ArrayList<>();
                String donor = p.getOrDefault("donor_id", "");
                if (donors.containsKey(donor)) {
                    items.forEach((id, name) -> rows.add(json("id", id, "item_name", name,
                            "qty", String.valueOf(quantities.getOrDefault(donor + "/" + sk + "/" + id, 0)))));
                }
                return rows.toString();
            }
            case "/api/v1/get_coupons_detail": {
                List<String> rows = new ArrayList<>();
                coupons.forEach((id, c) -> {
                    if (c[0].equals(p.get("coupon_no")) && c[3].equals("0")) {
                        rows.add(json("id", id, "coupen", c[0], "fk_item_id", c[1], "item_name", items.get(c[1]),
                                "qty", c[2], "status", c[3], "fk_sk_id", c[4]));
                    }
                });
                return rows.isEmpty() ? json("response", "false", "data", "No unused item on this coupon")
                        : "{\"response\":\"true\",\"data\":" + rows + "}";
            }
            case "/api/v1/use_coupon": {
                String[] c = coupons.get(p.getOrDefault("id", ""));
                if (c == null || sk.isEmpty()) return json("response", "false", "data", "Unknown coupon");
                if (!c[3].equals("0")) return json("response", "false", "data", "This coupon is used already");
                c[3] = "1";
                c[4] = sk;
                return json("response", "true", "data", "Coupon used: " + c[2] + " x " + items.get(c[1]));
            }
            default:
                return null;
        }
    }

    /** The donors that pass the test, as a JSON array of {id, name}. */
    private String donorRows(BiPredicate<String, String> test) {
        List<String> rows = new ArrayList<>();
        donors.forEach((id, name) -> {
            if (test.test(id, name)) rows.add(json("id", id, "name", name));
        });
        return rows.toString();
    }

    private String login(String phone, String password) {
        for (Map.Entry<String, String[]> e : shopkeepers.entrySet()) {
            if (e.getValue()[1].equals(phone) && e.getValue()[2].equals(password)) return e.getKey();
        }
        return "0";
    }

    /** Answers the new id, 2 if the phone is taken, 0 if a field is missing. */
    private String register(Map<String, String> p) {
        String[] s = new String[5];
        String[] names = {"sk_name", "sk_phone", "sk_password", "sk_address", "shop_name"};
        for (int i = 0; i < 5; i++) {
            s[i] = p.getOrDefault(names[i], "");
            if (s[i].isEmpty()) return "0";
        }
        for (String[] other : shopkeepers.values()) {
            if (other[1].equals(s[1])) return "2";
        }
        // Ids start at 3: the app reads an answer of 0 or 2 as a refusal.
        String id = String.valueOf(shopkeepers.size() + 3);
        shopkeepers.put(id, s);
        return id;
    }

    private String addQuantity(Map<String, String> p) {
        String donor = p.getOrDefault("fk_donor_id", ""), item = p.getOrDefault("fk_item_id", "");
        String sk = p.getOrDefault("fk_shop_keeper_id", "");
        int qty;
        try {
            qty = Integer.parseInt(p.getOrDefault("qty", ""));
        } catch (NumberFormatException e) {
            return "0";
        }
        if (!donors.containsKey(donor) || !items.containsKey(item) || sk.isEmpty() || qty <= 0) return "0";
        quantities.merge(donor + "/" + sk + "/" + item, qty, Integer::sum);
        return "1";
    }

    /** A JSON object of the given keys and string values. */
    private static String json(String... keyValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            if (i > 0) out.append(',');
            out.append(quote(keyValues[i])).append(':').append(quote(keyValues[i + 1]));
        }
        return out.append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
