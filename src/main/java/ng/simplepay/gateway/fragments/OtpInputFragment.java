/*
 * Asks for the one-time code and posts it, with the API key and processed token, to the authorize
 * endpoint. The host must be a Remember; it is told true when the view is built and false on each
 * submit, before the request starts.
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
import ng.simplepay.gateway.utils.AuthorizePayment;
import ng.simplepay.gateway.utils.GatewayClient;

public class OtpInputFragment extends Fragment {

    public interface OnOtpInteractionListener {
        void OnOtpInteraction(boolean init);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_input, container, false);
        TextView otp = view.findViewById(R.id.code);
        otp.setHint(R.string.otp);
        Bundle args = getArguments();
        Remember remember = (Remember) getActivity();
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            remember.OnOtpInteraction(false);
            // No payment is passed because handle uses it only for a pin_required reply; the
            // payment type is read under the payment_type key exactly.
            GatewayClient.post(remember, "authorize", new AuthorizePayment(args.getString("apiKey"), args.getString("processedToken"),
                    otp.getText().toString(), args.getString("payment_type")).toJSON(), null);
        });
        remember.OnOtpInteraction(true);
        return view;
    }

}
