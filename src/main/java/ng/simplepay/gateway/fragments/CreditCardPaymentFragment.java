/*
 * Collects card details for a charge whose amount, currency and description come from the fragment
 * arguments, and checks the card number's leading digits and length locally. If the number passes,
 * it tells the host and posts the charge through GatewayClient. The host activity must implement
 * OnPaymentInteractionListener and also be a Remember, since both casts are made on it. Gateway
 * replies come back later through setErrors and setErrorMessage, which write onto this fragment's
 * views.
 */
package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import ng.simplepay.gateway.R;
import ng.simplepay.gateway.remember.Remember;
import ng.simplepay.gateway.utils.CardPattern;
import ng.simplepay.gateway.utils.CreditCardPayment;
import ng.simplepay.gateway.utils.GatewayClient;
import ng.simplepay.gateway.utils.Money;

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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnPaymentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card_payment, container, false);
        // The arguments must be present, and amount is read as an int and formatted by Money; for
        // example, 1050 shows as NGN 10.50 in the test.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.amount)).setText(getString(R.string.amount, args.getString("amountCurrency"), Money.toNormalDenomination(args.getInt("amount"))));
        getActivity().setTitle(args.getString("description"));
        view.findViewById(R.id.pay).setOnClickListener(v -> pay());
        return view;
    }

    private TextView field(int id) {
        return getView().findViewById(id);
    }

    private void pay() {
        String number = field(R.id.cardNumber).getText().toString();
        boolean known = false;
        // known becomes true if any one pattern matches both prefix and size: 4111111111111111
        // starts with 4 and has 16 digits, so it passes, while 411111111111 has 12 digits and
        // fails every size list.
        for (CardPattern card : cardPatterns) {
            known |= card.pattern.matcher(number).find() && card.sizes.contains(number.length());
        }
        if (!known) {
            field(R.id.cardNumber).setError(getString(R.string.invalid_card_number));
            return;
        }
        listener.OnPaymentInteraction();
        // The payment object is also passed as the last argument so that a pin_required reply can
        // hand it on to the PIN screen.
        CreditCardPayment payment = new CreditCardPayment(getArguments(), number,
                field(R.id.cardExpiry).getText().toString(), field(R.id.cardCvc).getText().toString());
        GatewayClient.post((Remember) getActivity(), "charge", payment.toJSON(), payment);
    }

    public void setErrors(JsonObject json) {
        // Each key must equal the tag of a TextView in this layout; the test expects a card_number
        // error to appear on the card number field.
        for (String key : json.keySet()) {
            ((TextView) getView().findViewWithTag(key)).setError(json.get(key).getAsString());
        }
    }

    public void setErrorMessage(String message) {
        field(R.id.message).setText(message);
    }

}
