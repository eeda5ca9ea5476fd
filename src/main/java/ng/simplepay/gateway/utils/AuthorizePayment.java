/*
 * Holds the four values of an OTP authorization request and serializes them to a Gson JsonObject
 * whose keys match the field names. Setters can change the values after construction, and toJSON
 * reads them when it is called.
 */
package ng.simplepay.gateway.utils;

import com.google.gson.JsonObject;

public class AuthorizePayment {

    private String api_key = null;
    private String token = null;
    private String otp = null;
    private String payment_type = null;

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public AuthorizePayment(String api_key, String token, String otp, String payment_type){
        this.api_key = api_key;
        this.token = token;
        this.otp = otp;
        this.payment_type = payment_type;
    }

    public JsonObject toJSON(){
        // Gson's addProperty stores a null string as a JSON null, so unset fields still appear as
        // keys.
        JsonObject json = new JsonObject();
        json.addProperty("api_key", api_key);
        json.addProperty("token", token);
        json.addProperty("otp", otp);
        json.addProperty("payment_type", payment_type);
        return json;
    }

}
