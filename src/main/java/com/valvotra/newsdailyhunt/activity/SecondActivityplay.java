package com.valvotra.newsdailyhunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valvotra.newsdailyhunt.webserrvice.Helper;

/**
 * The play page: hands the chosen item's link to the device and closes.
 */
public class SecondActivityplay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.selectedurllink));
		startActivity(intent);
		finish();
	}
}
