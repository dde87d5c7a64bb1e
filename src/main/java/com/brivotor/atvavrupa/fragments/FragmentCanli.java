/*
 * Inflates the live tab and, when its button is clicked, starts JwPlayerActivity with the stream
 * address taken from the fragment's arguments and the live flag set.
 */
package com.brivotor.atvavrupa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivotor.atvavrupa.R;
import com.brivotor.atvavrupa.activities.JwPlayerActivity;

/**
 * The live tab: its one control opens the player with the videoUrlAddress argument.
 */
public class FragmentCanli extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_canli, container, false);
        rootView.findViewById(R.id.btnCanliYayin).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), JwPlayerActivity.class);
            // The arguments must be attached before any click, because the address is read at
            // click time; a missing key gives a null extra, since Bundle.getString returns null
            // for absent keys.
            intent.putExtra("videoUrlAddress", getArguments().getString("videoUrlAddress"));
            intent.putExtra("isLive", true);
            startActivity(intent);
        });
        return rootView;
    }
}
