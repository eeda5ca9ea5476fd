package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the screen below it, which takes the taps while a request is out.
 */
public class PaymentLoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout overlay = new FrameLayout(getActivity());
        overlay.setBackgroundColor(0x99FFFFFF);
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(getActivity()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return overlay;
    }

}
