/*
 * Inflates the fixed terms layout and sets the title in the host activity's header. That header
 * lives outside this fragment's view, so the host's layout must contain txttitle or the lookup
 * fails.
 */
package com.valvotra.newsdailyhunt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.R;

/**
 * Shows the app's terms and conditions.
 */
public class ActivityTMC extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tmc, container, false);
		TextView txttitle = getActivity().findViewById(R.id.txttitle);
		txttitle.setText("Terms & Conditions");
		return view;
	}
}
