/*
 * Asks for the card PIN and re-sends the payment stored in its initialPayment argument to the
 * charge endpoint with the PIN added. The host must be a Remember; it is told true when the view
 * is built and false before each submit's request.
 */
package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.simplepay.gateway.R;
import ng.simplepay.gateway.remember.Remember;
import ng.simplepay.gateway.utils.CreditCardPayment;
import ng.simplepay.gateway.utils.GatewayClient;

public class PinInputFragment extends Fragment {

    public interface OnPinInteractionListener {
        void OnPinInteraction(boolean init);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_input, container, false);
        TextView pin = view.findViewById(R.id.code);
        pin.setHint(R.string.pin);
        CreditCardPayment initialPayment = getArguments().getParcelable("initialPayment");
        Remember remember = (Remember) getActivity();
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            remember.OnPinInteraction(false);
            // The PIN is set on the same stored object at each click, so a later submit overwrites
            // it; toJSON then includes it under the pin key.
            initialPayment.setPin(pin.getText().toString());
            GatewayClient.post(remember, "charge", initialPayment.toJSON(), initialPayment);
        });
        remember.OnPinInteraction(true);
        return view;
    }

}
