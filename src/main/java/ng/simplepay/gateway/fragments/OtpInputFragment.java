package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ng.simplepay.gateway.R;

/**
 * Asks for the OTP sent to the card holder and authorises the payment with it.
 */
public class OtpInputFragment extends Fragment {

    public interface OnOtpInteractionListener {
        void OnOtpInteraction(boolean init);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_input, container, false);
        EditText otp = view.findViewById(R.id.code);
        otp.setHint(R.string.otp);
        Bundle args = getArguments();
        String processedToken = args.getString("processedToken");
        String paymentType = args.getString("payment_type");
        String apiKey = args.getString("apiKey");
        OnOtpInteractionListener listener = (OnOtpInteractionListener) getActivity();
        listener.OnOtpInteraction(true);
        return view;
    }

}
