package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import ng.simplepay.gateway.R;
import ng.simplepay.gateway.utils.CardPattern;
import ng.simplepay.gateway.utils.Money;

/**
 * The card form: amount, description, card number, expiry and CVC, and the Pay button.
 */
public class CreditCardPaymentFragment extends Fragment {

    public interface OnPaymentInteractionListener {
        void OnPaymentInteraction();
    }

    // Visa, Mastercard and Verve: leading digits and allowed lengths.
    private static final List<CardPattern> cardPatterns = Arrays.asList(
            new CardPattern(Pattern.compile("^4"), Arrays.asList(13, 16, 19)),
            new CardPattern(Pattern.compile("^(5[1-5]|2[2-7])"), Arrays.asList(16)),
            new CardPattern(Pattern.compile("^(506[01]|507[89]|6500)"), Arrays.asList(16, 18, 19)));

    private OnPaymentInteractionListener listener;
    private EditText cardNumber;
    private EditText cardExpiry;
    private EditText cardCvc;
    private TextView message;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnPaymentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card_payment, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.amount)).setText(getString(R.string.amount, args.getString("amountCurrency"), Money.toNormalDenomination(args.getInt("amount"))));
        ((TextView) view.findViewById(R.id.description)).setText(args.getString("description"));
        cardNumber = view.findViewById(R.id.cardNumber);
        cardExpiry = view.findViewById(R.id.cardExpiry);
        cardCvc = view.findViewById(R.id.cardCvc);
        message = view.findViewById(R.id.message);
        view.findViewById(R.id.pay).setOnClickListener(v -> pay());
        return view;
    }

    private void pay() {
        String number = cardNumber.getText().toString().replace(" ", "");
        boolean known = false;
        for (CardPattern card : cardPatterns) {
            known |= card.pattern.matcher(number).find() && card.sizes.contains(number.length());
        }
        if (!known) {
            cardNumber.setError(getString(R.string.invalid_card_number));
            return;
        }
        message.setText("");
    }

    public void setErrors(JsonObject json) {
        for (Map.Entry<String, JsonElement> error : json.entrySet()) {
            String text = error.getValue().getAsString();
            switch (error.getKey()) {
                case "card_number": cardNumber.setError(text); break;
                case "card_expiry": cardExpiry.setError(text); break;
                case "card_cvc": cardCvc.setError(text); break;
                default: message.setText(text);
            }
        }
    }

    public void setErrorMessage(String text) {
        message.setText(text);
    }

}
