package com.landelor.app.ngo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the charity's shop site (a WordPress shop that can't be had here): a small HTTP
 * server on this machine answering every call of NetworkService. The catalogue comes from
 * catalogue.json; users and orders are kept in memory as they are created. Every answer is the
 * envelope code, status, message, data; an error comes with another code than "200".
 */
public class ShopServer {

    private static final String[] PROFILE_FIELDS = {"email", "first_name", "last_name", "house", "nickname",
            "year_group", "profession", "telephone_number"};

    private final HttpServer server;
    private final JsonArray catalogue;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JsonArray> orders = new HashMap<>();
    private int lastUserId;
    private int lastOrderId;

    public ShopServer() throws IOException {
        this("/catalogue.json");
    }

    /**
     * Starts the server on a free port of the loopback address, selling the products of the given
     * class-path resource.
     */
    public ShopServer(String catalogueResource) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(catalogueResource)) {
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/wp-admin/admin-ajax.php", exchange -> answer(exchange, account(form(exchange))));
        server.createContext("/api/get-products.php", exchange -> answer(exchange, products(query(exchange).get("id"))));
        server.createContext("/api/create-order.php", exchange -> answer(exchange, createOrder(form(exchange))));
        server.createContext("/api/get-orders.php", exchange -> answer(exchange, orders(query(exchange).get("customer_id"))));
        server.createContext("/images/", this::image);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JsonObject account(Map<String, String> form) {
        String action = String.valueOf(form.get("action"));
        switch (action) {
            case "login":
                for (JsonObject user : users.values()) {
                    String id = user.get("user_id").getAsString();
                    if (user.get("username").getAsString().equals(form.get("username"))
                            && passwords.get(id).equals(form.get("password"))) {
                        return envelope("200", "Login successful", user);
                    }
                }
                return envelope("401", "Invalid username or password", null);
            case "registration":
                if (form.get("username") == null || form.get("username").isEmpty() || findUser(form.get("username")) != null) {
                    return envelope("409", "This username is taken or empty", null);
                }
                JsonObject user = new JsonObject();
                String id = String.valueOf(++lastUserId);
                user.addProperty("user_id", id);
                user.addProperty("username", form.get("username"));
                users.put(id, user);
                passwords.put(id, String.valueOf(form.get("password")));
                setProfile(user, form);
                return envelope("200", "Registration successful", user);
            case "update_profile":
                JsonObject stored = users.get(form.get("user_id"));
                if (stored == null) {
                    return envelope("404", "User not found", null);
                }
                setProfile(stored, form);
                if (form.get("password") != null && !form.get("password").isEmpty()) {
                    passwords.put(form.get("user_id"), form.get("password"));
                }
                return envelope("200", "Profile updated successfully", stored);
            case "forgot_password":
                if (findUser(form.get("user_login")) == null) {
                    return envelope("404", "User not found", null);
                }
                return envelope("200", "A password reset link has been sent to your email", null);
            default:
                return envelope("400", "Unknown action " + action, null);
        }
    }

    /**
     * The user whose username or email is the given login, or null.
     */
    private JsonObject findUser(String login) {
        for (JsonObject user : users.values()) {
            if (user.get("username").getAsString().equals(login) || user.get("email").getAsString().equals(login)) {
                return user;
            }
        }
        return null;
    }

    private static void setProfile(JsonObject user, Map<String, String> form) {
        for (String field : PROFILE_FIELDS) {
            user.addProperty(field, form.containsKey(field) ? form.get(field) : "");
        }
    }

    /**
     * The whole catalogue when no id is given, else the product with that id.
     */
    private JsonObject products(String id) {
        if (id == null) {
            JsonArray list = new JsonArray();
            for (JsonElement product : catalogue) {
                list.add(withImageUrl(product.getAsJsonObject()));
            }
            return list.size() == 0 ? envelope("404", "No products found", null) : envelope("200", "Products", list);
        }
        JsonObject product = findProduct(id);
        return product == null ? envelope("404", "Product not found", null)
                : envelope("200", "Product details", withImageUrl(product));
    }

    private JsonObject findProduct(String id) {
        for (JsonElement product : catalogue) {
            if (product.getAsJsonObject().get("ProductID").getAsString().equals(id)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject withImageUrl(JsonObject product) {
        JsonObject copy = product.deepCopy();
        copy.addProperty("ProductImageUrl", baseUrl() + product.get("ProductImageUrl").getAsString());
        return copy;
    }

    /**
     * Prices each line of the "products" JSON from the catalogue and stores the order under the
     * customer id.
     */
    private synchronized JsonObject createOrder(Map<String, String> form) {
        JsonArray lines;
        try {
            lines = new JsonParser().parse(form.get("products")).getAsJsonObject().getAsJsonArray("products");
        } catch (RuntimeException e) {
            return envelope("400", "The products could not be read", null);
        }
        if (lines == null || lines.size() == 0) {
            return envelope("400", "The order has no products", null);
        }
        JsonArray lineItems = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = findProduct(line.get("product_id").getAsString());
            if (product == null) {
                return envelope("404", "Product not found: " + line.get("product_id").getAsString(), null);
            }
            int quantity = line.get("quantity").getAsInt();
            BigDecimal lineTotal = new BigDecimal(product.get("ProductPrice").getAsString()).multiply(BigDecimal.valueOf(quantity));
            total = total.add(lineTotal);
            JsonObject item = new JsonObject();
            item.addProperty("product_id", product.get("ProductID").getAsString());
            item.addProperty("name", product.get("Productname").getAsString());
            item.addProperty("quantity", String.valueOf(quantity));
            item.addProperty("total", lineTotal.setScale(2).toPlainString());
            lineItems.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(++lastOrderId));
        order.addProperty("customer_id", form.get("customer_id"));
        order.addProperty("total", total.setScale(2).toPlainString());
        order.addProperty("date_created", LocalDateTime.now().withNano(0).toString());
        order.addProperty("payment_method", form.get("payment_method"));
        order.addProperty("set_paid", form.get("set_paid"));
        JsonObject billing = new JsonObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getKey().startsWith("billing_")) {
                billing.addProperty(field.getKey().substring("billing_".length()), field.getValue());
            }
        }
        order.add("billing", billing);
        order.add("line_items", lineItems);
        orders.computeIfAbsent(String.valueOf(form.get("customer_id")), key -> new JsonArray()).add(order);
        return envelope("200", "Order placed successfully", order);
    }

    private synchronized JsonObject orders(String customerId) {
        JsonArray list = orders.get(String.valueOf(customerId));
        return list == null ? envelope("404", "No orders found", null) : envelope("200", "Orders", list);
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("status", code.equals("200") ? "success" : "error");
        envelope.addProperty("message", message);
        if (data != null) {
            envelope.add("data", data);
        }
        return envelope;
    }

    private void image(HttpExchange exchange) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, readAll(in));
            }
        }
        exchange.close();
    }

    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, body.toString().getBytes(StandardCharsets.UTF_8));
        exchange.close();
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> decode(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
