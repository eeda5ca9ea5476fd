/*
 * Shows the error string from its arguments as a plain TextView that is the fragment's entire
 * view, so callers read it by casting getView to TextView.
 */
package ng.simplepay.gateway.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ImproperConfigFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView error = new TextView(getActivity());
        error.setText(getArguments().getString("error"));
        return error;
    }

}
