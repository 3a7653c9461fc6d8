package com.ap.meebhoomi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows one section's address in a WebView. CommonActivity reads webview to step back through
 * the page's history.
 */
public class CommonFragment extends Fragment {
    public static WebView webview;

    public static CommonFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        CommonFragment fragment = new CommonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common, container, false);
        webview = v.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside the WebView rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getArguments().getString("url"));
        return v;
    }
}
