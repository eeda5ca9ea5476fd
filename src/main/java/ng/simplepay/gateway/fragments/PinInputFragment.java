package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ng.simplepay.gateway.R;
import ng.simplepay.gateway.utils.CreditCardPayment;

/**
 * Asks for the card's PIN and sends the charge again with it.
 */
public class PinInputFragment extends Fragment {

    public interface OnPinInteractionListener {
        void OnPinInteraction(boolean init);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_input, container, false);
        EditText pin = view.findViewById(R.id.code);
        pin.setHint(R.string.pin);
        CreditCardPayment initialPayment = getArguments().getParcelable("initialPayment");
        OnPinInteractionListener listener = (OnPinInteractionListener) getActivity();
        listener.OnPinInteraction(true);
        return view;
    }

}
