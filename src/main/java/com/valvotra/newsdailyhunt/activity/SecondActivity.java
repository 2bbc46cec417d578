/*
 * Loads one banner ad into the page and finishes when Close is tapped, which returns to whatever
 * started the page.
 */
package com.valvotra.newsdailyhunt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.valvotra.newsdailyhunt.R;

/**
 * The full-screen ad page shown on exit, over the quit dialog; Close finishes it.
 */
public class SecondActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);

		MobileAds.initialize(this, getString(R.string.banner_home_footer));
		AdView mAdView = findViewById(R.id.ad_view);
		// The request marks the emulator as a test device, so ads served there are test ads.
		mAdView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

		// Finishing sets no result, so the caller gets nothing back from this page.
		Button btnclose = findViewById(R.id.btnclose);
		btnclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
