/*
 * Reads the search field and rejects blank input with an alert. Otherwise it leaves the trimmed
 * text and the flag in Helper and finishes. Nothing comes back through an Intent or a result: the
 * main screen reads both static fields when it resumes.
 */
package com.valvotra.newsdailyhunt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.R;
import com.valvotra.newsdailyhunt.webserrvice.Helper;

/**
 * Takes the search text and closes; the main screen shows the results when it resumes.
 */
public class ActivitySearch extends Activity {

	EditText etsearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		TextView txttitle = findViewById(R.id.txttitle);
		txttitle.setText("Search");
		etsearch = findViewById(R.id.etsearch);
		ImageView imgback = findViewById(R.id.imgback);
		Button btnsearch = findViewById(R.id.btnsearch);

		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the screen without touching Helper, so the main screen sees no new
				// search.
				finish();
			}
		});
		btnsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before the check, so input of only spaces counts as empty
				// and is refused, and "  cricket " is stored as "cricket".
				String strsearch = etsearch.getText().toString().trim();
				if (strsearch.equals("")) {
					Helper.customalerterror("Please enter text to search", ActivitySearch.this);
				} else {
					// MainActivityRestaurants.onResume opens the results once for ishomesearch 1.
					Helper.searchtext = strsearch;
					Helper.ishomesearch = 1;
					finish();
				}
			}
		});
	}
}
