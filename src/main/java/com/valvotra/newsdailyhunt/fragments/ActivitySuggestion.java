/*
 * Collects a name, mobile number and comment from a form, checks them, and sends them to a
 * suggestion service as a GET request through the app-wide Volley queue. When the stored login
 * flag is "true", the form starts with the stored name and mobile. The button's click handler
 * fills the three string fields that SendSuggestion then reads, so SendSuggestion only runs after
 * those checks pass and the network is available. A reply whose nested status is "1" shows a
 * success toast and closes the screen; any other status shows the server's message in an alert.
 */
package com.valvotra.newsdailyhunt.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.valvotra.newsdailyhunt.CustomProgressDialog;
import com.valvotra.newsdailyhunt.CustomToast;
import com.valvotra.newsdailyhunt.R;
import com.valvotra.newsdailyhunt.app.MyApplication;
import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ProfileSessionManager;
import com.valvotra.newsdailyhunt.webserrvice.ServiceList;
import com.valvotra.newsdailyhunt.webserrvice.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivitySuggestion extends Activity {

	ProfileSessionManager profsession;
	Helper ct;
	/**
	 * Filled from the inputs on each button press and read by SendSuggestion to build the request
	 * URL.
	 */
	String strusername,strname,strnumber,strcomment;

	Button btnrecomend;
	EditText etname,etnumber,etcomment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_suggestion);

		ct=new Helper();
		profsession = new ProfileSessionManager(ActivitySuggestion.this);

		ImageView imgback=findViewById(R.id.imgback);
		btnrecomend=findViewById(R.id.btnrecomend);

		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		etname=findViewById(R.id.etname);
		etnumber=findViewById(R.id.etnumber);
		etcomment=findViewById(R.id.etcomment);

		TextView txttitle=findViewById(R.id.txttitle);
		txttitle.setText("Suggestion");

		// Only the exact string "true" fills in the form, taking the name and mobile from the
		// "username" and "user_mobile" keys; the comment always starts empty.
		if(profsession.GetSharedPreferences("loginstatus").equals("true")){
			etname.setText(profsession.GetSharedPreferences("username"));
			etnumber.setText(profsession.GetSharedPreferences("user_mobile"));
		}

		btnrecomend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strname=etname.getText().toString().trim();
				strnumber=etnumber.getText().toString().trim();
				strcomment=etcomment.getText().toString().trim();


				// Only name and number are checked; an empty comment is sent as an empty messsage
				// parameter.
				if(strname.equals("")){
					ct.customalerterror("Please enter  name",ActivitySuggestion.this);
				}
				else if(strnumber.equals("") || strnumber.length()<10){
					ct.customalerterror("Please valid 10 digit mobile number",ActivitySuggestion.this);
				}
				else{
					if (profsession.isNetworkAvailable()) {
						SendSuggestion();
					} else {
						ct.customalerterror("Please check your internet connection", ActivitySuggestion.this);
					}
				}

			}
		});
	}
	private void SendSuggestion(){
		final CustomProgressDialog pd = new CustomProgressDialog(ActivitySuggestion.this);
		pd.show();
		// A touch outside cannot dismiss the dialog, but the back key can; dismissing it does not
		// stop the request already queued.
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(true);

		// All three values travel, encoded, as query parameters in the order name, mobileno, messsage.
		String urlweb=Url.GetUrl(ServiceList.RootIp +ServiceList.add_suggestion+"name="+Uri.encode(strname)+"&mobileno="+Uri.encode(strnumber)+"&messsage="+Uri.encode(strcomment));

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				urlweb, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("Userchoice", response.toString());
						Log.d("url",urlweb);
						if (response != null) {
							try{
								JSONObject jobresponse = response.getJSONObject("response");
								String status = jobresponse.getString("status");
								String message = jobresponse.getString("message");

								// Status is compared as the string "1", so a reply with any other
								// status text takes the alert branch.
								if ((status.equals("1"))) {

									CustomToast ct = new CustomToast(
											ActivitySuggestion.this);
									ct.showToastSuccess(message);

									finish();
								}else {
									Helper.customalerterror(message, ActivitySuggestion.this);
								}


							}	catch(Exception e){
								// A malformed response dismisses the dialog and says so.
								pd.dismiss();
								Helper.customalerterror("Something went wrong please try again", ActivitySuggestion.this);
							}
						}
						// Runs after either branch, so the dialog is closed whether the screen
						// finished or an alert was shown.
						pd.dismiss();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server error only logs and closes the dialog; the user sees no
				// message and the form stays filled for another try.
				VolleyLog.d("Userchoice", "Error: " + error.getMessage());
				pd.dismiss();
			}
		}) {

			/**
			 * Passing some request headers
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				return headers;
			}
		};
		// Adding request to request queue
		String  tag_json_obj = "jobj_req";
		// Drops any cached reply for this exact URL so the submission goes to the server instead
		// of being answered from the Volley cache.
		MyApplication.getInstance().getRequestQueue().getCache().remove(urlweb);
		MyApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}

}
