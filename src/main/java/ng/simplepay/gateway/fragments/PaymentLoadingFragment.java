/*
 * Supplies a bare ProgressBar, with a background colour set, as the fragment's whole view.
 */
package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class PaymentLoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBar spinner = new ProgressBar(getActivity());
        spinner.setBackgroundColor(0x99FFFFFF);
        // Being clickable, the spinner consumes taps, so the views beneath it do not receive them
        // while it is shown.
        spinner.setClickable(true);
        return spinner;
    }

}
