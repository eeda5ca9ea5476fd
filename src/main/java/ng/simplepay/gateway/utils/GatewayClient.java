/*
 * Sends a JSON body to baseUrl plus a path on a new background thread, then hands the parsed reply
 * to handle on the UI thread. handle maps the reply onto the Remember activity's callbacks: field
 * errors, a message, a PIN or OTP step, or finishing with the token.
 */
package ng.simplepay.gateway.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URLConnection;
import java.net.URL;

import ng.simplepay.gateway.remember.Remember;

public class GatewayClient {

    public static String baseUrl = "http://localhost:8080/";

    public static void post(Remember remember, String path, JsonObject body, CreditCardPayment payment) {
        new Thread(() -> {
            // The reply starts empty, so a failed request or an unreadable reply reaches handle
            // with no keys and ends in the no-reply message.
            JsonObject reply = new JsonObject();
            try {
                URLConnection connection = new URL(baseUrl + path).openConnection();
                // With output enabled, an HTTP connection sends a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
            } catch (Exception e) {
                // no reply
            }
            JsonObject answer = reply;
            remember.runOnUiThread(() -> handle(remember, answer, payment));
        }).start();
    }

    private static void handle(Remember remember, JsonObject reply, CreditCardPayment payment) {
        String status = reply.has("status") ? reply.get("status").getAsString() : "";
        // Order matters here: errors wins over error, and both win over status; success and
        // otp_required replies must carry a token.
        if (reply.has("errors")) {
            remember.setErrors(reply.getAsJsonObject("errors"));
        } else if (reply.has("error")) {
            remember.setErrorMessage(reply.get("error").getAsString());
        } else if (status.equals("pin_required")) {
            remember.setAskPin(payment);
        } else if (status.equals("otp_required")) {
            remember.setAskOtp(reply.get("token").getAsString());
        } else if (status.equals("success")) {
            remember.setResult(Activity.RESULT_OK, new Intent().putExtra("token", reply.get("token").getAsString()));
            remember.finish();
        } else {
            remember.setErrorMessage("No reply from the payment gateway");
        }
    }

}
