/*
 * Holds one charge request, built from the checkout arguments plus the typed card fields, and
 * turns itself into the JSON body by Gson reflection. Parcelling writes that JSON as one string
 * and reads it back through Gson, so the field names serve as both the wire keys and the parcel
 * format.
 */
package ng.simplepay.gateway.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CreditCardPayment implements Parcelable {

    /**
     * pin stays null until setPin is called, and Gson leaves null fields out by default, so the
     * first charge body has no pin key.
     */
    private String api_key, payment_type, amount_currency, description, email, phone, card_number, card_expiry, card_cvc, pin;
    private Integer amount;

    public CreditCardPayment(Bundle args, String card_number, String card_expiry, String card_cvc){
        api_key = args.getString("apiKey");
        payment_type = args.getString("paymentType");
        // Bundle.getInt gives 0 when amount is missing or is not an int.
        amount = args.getInt("amount");
        amount_currency = args.getString("amountCurrency");
        description = args.getString("description");
        email = args.getString("email");
        phone = args.getString("phone");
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
