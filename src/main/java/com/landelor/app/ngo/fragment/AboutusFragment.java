/*
 * Shows one fixed web page: onCreateView inflates the layout, takes its WebView and loads a
 * hard-coded about-us address into it before returning the view.
 */
package com.landelor.app.ngo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.landelor.app.ngo.R;

public class AboutusFragment extends Fragment {

    WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_aboutus, container, false);

        webview=view.findViewById(R.id.webview);
        String url = "https://ngo-site.example/about-us/about/";
        // This runs on each view creation, so the page is fetched again every time the fragment
        // builds its view.
        webview.loadUrl(url);

        return view;
    }

}
