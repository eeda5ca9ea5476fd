package ng.simplepay.gateway.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Request body for a card charge. The field names are the JSON keys that toJSON writes; a null
 * field is left out. Its Parcel carries that JSON.
 */
public class CreditCardPayment implements Parcelable {

    private String api_key;
    private String payment_type;
    private Integer amount;
    private String amount_currency;
    private String description;
    private String email;
    private String phone;
    private String card_number;
    private String card_expiry;
    private String card_cvc;
    private String pin = null;

    public CreditCardPayment(String api_key, String payment_type, Integer amount, String amount_currency, String description,
                             String email, String phone, String card_number, String card_expiry, String card_cvc){
        this.api_key = api_key;
        this.payment_type = payment_type;
        this.amount = amount;
        this.amount_currency = amount_currency;
        this.description = description;
        this.email = email;
        this.phone = phone;
        this.card_number = card_number;
        this.card_expiry = card_expiry;
        this.card_cvc = card_cvc;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public JsonObject toJSON(){
        return new Gson().toJsonTree(this).getAsJsonObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(toJSON().toString());
    }

    public static final Creator<CreditCardPayment> CREATOR = new Creator<CreditCardPayment>() {
        @Override
        public CreditCardPayment createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CreditCardPayment.class);
        }

        @Override
        public CreditCardPayment[] newArray(int size) {
            return new CreditCardPayment[size];
        }
    };

}
