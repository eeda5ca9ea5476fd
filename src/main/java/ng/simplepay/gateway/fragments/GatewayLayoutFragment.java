/*
 * Inflates the gateway layout and, when arguments are given, shows the image at the logo URI
 * string taken from them; without arguments the logo view is left as inflated.
 */
package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ng.simplepay.gateway.R;

public class GatewayLayoutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gateway_layout, container, false);
        if (getArguments() != null) {
            ((ImageView) view.findViewById(R.id.logo)).setImageURI(Uri.parse(getArguments().getString("logo")));
        }
        return view;
    }

}
