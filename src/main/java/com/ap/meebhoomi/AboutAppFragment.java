/*
 * Inflates the about page and fills its text view from a formatted string resource, passing the
 * app's version name as the format argument.
 */
package com.ap.meebhoomi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The about and privacy page, section 12.
 */
public class AboutAppFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        TextView aboutText = v.findViewById(R.id.about_text);
        aboutText.setText(getString(R.string.about_text, BuildConfig.VERSION_NAME));
        return v;
    }
}
