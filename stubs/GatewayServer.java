// Stand-in payment gateway for the tests: a local HTTP server.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayServer {

    private final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    public volatile String lastOtp;

    public GatewayServer(String apiKey) throws IOException {
        server.createContext("/", exchange -> {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject();
            JsonObject reply = new JsonObject();
            JsonObject errors = cardErrors(body);
            String token = field(body, "token");
            if (exchange.getRequestURI().getPath().endsWith("authorize")) {
                boolean valid = otps.remove(token, field(body, "otp"));
                reply.addProperty(valid ? "status" : "error", valid ? "success" : "Invalid OTP");
            } else if (!apiKey.equals(field(body, "api_key"))) {
                reply.addProperty("error", "Invalid API key");
            } else if (errors.size() > 0) {
                reply.add("errors", errors);
            } else if (field(body, "pin").isEmpty()) {
                reply.addProperty("status", "pin_required");
            } else {
                token = UUID.randomUUID().toString();
                lastOtp = String.format("%06d", new Random().nextInt(1000000));
                otps.put(token, lastOtp);
                reply.addProperty("status", "otp_required");
            }
            reply.addProperty("token", token);
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(reply.toString().getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String field(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    private static JsonObject cardErrors(JsonObject body) {
        JsonObject errors = new JsonObject();
        String number = field(body, "card_number");
        int sum = number.isEmpty() ? 1 : 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = Character.digit(number.charAt(number.length() - 1 - i), 10) * (i % 2 + 1);
            sum += digit < 0 ? 1 : digit % 10 + digit / 10;
        }
        if (sum % 10 != 0) errors.addProperty("card_number", "Invalid card number");
        return errors;
    }

}
