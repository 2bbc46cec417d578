/*
 * Inflates the share layout and sets the title in the host activity's header. On a button tap it
 * sends a plain-text ACTION_SEND wrapped in a chooser, so the user picks the receiving app each
 * time.
 */
package com.valvotra.newsdailyhunt.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.R;

/**
 * Offers the app's store link to other apps through the share chooser.
 */
public class FragmentShare extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_share, container, false);
		TextView txttitle = getActivity().findViewById(R.id.txttitle);
		txttitle.setText("Share");
		Button btnshare = view.findViewById(R.id.btnshare);
		btnshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvotra.newsdailyhunt");
				// The chooser is shown even when a default app is set for ACTION_SEND. The started
				// intent is the chooser, and the send intent sits inside its EXTRA_INTENT.
				startActivity(Intent.createChooser(share, "Share via"));
			}
		});
		return view;
	}
}
