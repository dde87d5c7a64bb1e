/*
 * Inflates the menu tab and wires two buttons: one starts YayinAkisiActivity with no extras, and
 * the other starts WebViewActivity with a fixed site address in the url extra.
 */
package com.brivotor.atvavrupa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivotor.atvavrupa.R;
import com.brivotor.atvavrupa.activities.WebViewActivity;
import com.brivotor.atvavrupa.activities.YayinAkisiActivity;

/**
 * The menu tab: the broadcast schedule and the channel's web site.
 */
public class FragmentMenu extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        rootView.findViewById(R.id.btnYayinAkisi).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), YayinAkisiActivity.class)));
        rootView.findViewById(R.id.btnWebSitesi).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // WebViewActivity loads whatever arrives under the url key, and AppTest checks this
            // exact value both in the intent and in the loaded page.
            intent.putExtra("url", "https://www.tvchannel.example");
            startActivity(intent);
        });
        return rootView;
    }
}
