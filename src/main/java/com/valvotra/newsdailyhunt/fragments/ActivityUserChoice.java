/*
 * Home screen fragment that loads the category list, keeps it in the static Helper.ArrCategoryList
 * and the "categorylist" preference, and shows it both as a two-column grid here and in the host
 * activity's drawer list. A loading panel with progress bar, message and retry button covers the
 * grid while a request runs and after any failure; the retry button checks the network and reruns
 * the same load. Tapping a category in either list copies its fields into Helper's selected*
 * statics, then opens FragmentDisplayList for type "0" or starts SecondActivityplay for any other
 * type. The failure paths shown here replace the shared list with an empty one and rebind both
 * adapters to it, so neither list keeps older entries.
 */
package com.valvotra.newsdailyhunt.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.valvotra.newsdailyhunt.MainActivityRestaurants;
import com.valvotra.newsdailyhunt.R;
import com.valvotra.newsdailyhunt.activity.SecondActivityplay;
import com.valvotra.newsdailyhunt.adapter.RecyclerViewAdapterhomelist;
import com.valvotra.newsdailyhunt.adapter.RecyclerViewAdaptermenulist;
import com.valvotra.newsdailyhunt.app.MyApplication;
import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ProfileSessionManager;
import com.valvotra.newsdailyhunt.webserrvice.ServiceList;
import com.valvotra.newsdailyhunt.webserrvice.Url;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityUserChoice extends Fragment {

	RecyclerView rView;
	private GridLayoutManager lLayout;
	private AdView mAdView;
	ProfileSessionManager profsession;
	GeometricProgressView progressBar1;

	/**
	 * Loading panel holding txtmessage, progressBar1 and btntryagain; it is hidden only after a
	 * successful load.
	 */
	RelativeLayout rlloading;
	TextView txtmessage;
	Button btntryagain;
	/** The drawer list's tap listener from the latest load; the drawer list outlives this view. */
	static RecyclerItemClickListener menuclicklistener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset to "0" each time this view is built.
		Helper.loadfulladd="0";
		View view = inflater.inflate(R.layout.activity_userchoicecheck, container, false);
		profsession = new ProfileSessionManager(getActivity());
		MobileAds.initialize(getActivity(), getString(R.string.banner_home_footer));
		mAdView = view.findViewById(R.id.ad_view);
		// Registering the emulator as a test device makes ad requests from an emulator return test
		// ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);

		RelativeLayout rlheadercolor=getActivity().findViewById(R.id.rlheadercolor);

		// The title view is part of the host activity's layout, so that layout must already be set
		// when this view is created.
		TextView txttitle=getActivity().findViewById(R.id.txttitle);
		txttitle.setText("News Daily");

		lLayout = new GridLayoutManager(getActivity(), 2);

		rView = view. findViewById(R.id.recycler_view);

		rlloading=view.findViewById(R.id.rlloading);
		txtmessage=view.findViewById(R.id.txtmessage);
		progressBar1=view.findViewById(R.id.progressBar1);
		btntryagain=view.findViewById(R.id.btntryagain);

		// The panel shows before the network check so the grid is covered both while loading and
		// when offline.
		rlloading.setVisibility(View.VISIBLE);
		btntryagain.setVisibility(View.GONE);
		progressBar1.setVisibility(View.VISIBLE);

		btntryagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (profsession.isNetworkAvailable()) {
					getCategorylist();
				} else {
					rlloading.setVisibility(View.VISIBLE);
					btntryagain.setVisibility(View.VISIBLE);
					txtmessage.setVisibility(View.VISIBLE);
					progressBar1.setVisibility(View.GONE);
					txtmessage.setText("Please check your internet connection and try again.");
				}
			}
		});

		if (profsession.isNetworkAvailable()) {
			getCategorylist();
		} else {
			rlloading.setVisibility(View.VISIBLE);
			btntryagain.setVisibility(View.VISIBLE);
			txtmessage.setVisibility(View.VISIBLE);
			progressBar1.setVisibility(View.GONE);
			txtmessage.setText("Please check your internet connection and try again.");
		}

		return view;
	}


	/**
	 * Swaps the activity's container_body for the target and adds the swap to the back stack, so
	 * the back key returns to this grid; the four animations cover forward entry and exit and the
	 * reverse on pop.
	 */
	private void changeFragment(Fragment targetFragment) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
		transaction.replace(R.id.container_body, targetFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Local device time without a zone offset, in the pattern year-month-day, a literal T, then
	 * hours, minutes and seconds.
	 */
	public String getTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		return sdf.format(new Date());
	}

	private void getCategorylist() {
		rlloading.setVisibility(View.VISIBLE);
		progressBar1.setVisibility(View.VISIBLE);
		txtmessage.setText("Loading Please wait...");
		btntryagain.setVisibility(View.GONE);
		// The timestamp changes every second, so requests made in different seconds have different
		// URLs.
		String url=ServiceList.RootIp +ServiceList.getcategory+"&timestampcurrent="+getTimestamp();
		String urlweb=Url.GetUrl(url);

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

								// The shared list is replaced before the status is checked, so
								// every branch below starts from a fresh empty list.
								Helper.ArrCategoryList = new ArrayList<HashMap<String, String>>();

								if ((status.equals("1"))) {

									// The raw JSON text of the array is saved before parsing; if
									// parsing later throws, the preference still holds the new
									// text while the in-memory list is emptied.
									profsession.SetSharedPreferences("categorylist", jobresponse.getString("Cateogrylist"));
									JSONArray jarrCateogrylist = jobresponse.getJSONArray("Cateogrylist");
									// Each entry must carry all six keys; a missing one throws
									// JSONException, and the catch below discards the partly built
									// list.
									for (int i=0; i<jarrCateogrylist.length();i++) {
										// Get  object
										JSONObject jobdata = jarrCateogrylist.getJSONObject(i);

										HashMap<String, String> map = new HashMap<String, String>();
										map.put(Helper.Key_category_id, jobdata.getString("category_id"));
										map.put(Helper.Key_category_name, jobdata.getString("category_name"));
										map.put(Helper.Key_category_image, jobdata.getString("category_image"));
										map.put(Helper.Key_category_type, jobdata.getString("category_type"));
										map.put(Helper.Key_urllink, jobdata.getString("urllink"));
										map.put(Helper. Key_rest_image, jobdata.getString("rest_image"));

										Helper.ArrCategoryList.add(map);
									}

									rlloading.setVisibility(View.GONE);
									btntryagain.setVisibility(View.GONE);
									progressBar1.setVisibility(View.GONE);

									// Both adapters share the same list instance, so tap positions
									// in either view index Helper.ArrCategoryList directly.
									RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrCategoryList);
									rView.setLayoutManager(lLayout);
									rView.setAdapter(Adapter);

									RecyclerViewAdaptermenulist Adaptermenu = new RecyclerViewAdaptermenulist(getActivity(), Helper.ArrCategoryList);
									// The drawer list and its layout manager are static fields of
									// the host activity, reused across loads.
									MainActivityRestaurants.rviewmenu.setLayoutManager(MainActivityRestaurants.lLayout);
									MainActivityRestaurants.rviewmenu.setAdapter(Adaptermenu);


									// Position maps straight into Helper.ArrCategoryList; the
									// selected* statics are set before navigation so the next
									// screen can read them.
									rView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
										public void onItemClick(View view, int position)
										{

											Helper. selectedcategory_id=Helper.ArrCategoryList.get(position).get(Helper.Key_category_id);
											Helper. selectedcategory_name=Helper.ArrCategoryList.get(position).get(Helper.Key_category_name);
											Helper. selectedcategory_image=Helper.ArrCategoryList.get(position).get(Helper.Key_category_image);
											Helper. selectedcategory_type=Helper.ArrCategoryList.get(position).get(Helper.Key_category_type);
											Helper. selectedrest_image=Helper.ArrCategoryList.get(position).get(Helper.Key_rest_image);
											Helper. selectedurllink=Helper.ArrCategoryList.get(position).get(Helper.Key_urllink);


											// Only the string "0" opens the in-app list; any other
											// type, for example "1", starts SecondActivityplay.
											if(Helper. selectedcategory_type.equals("0")){
												changeFragment(new FragmentDisplayList());
											}else {
												Intent i = new Intent(getActivity(), SecondActivityplay.class);
												startActivity(i);
											}

										}
									}));


									// On the first load the static field is null and nothing is
									// removed; later loads remove the previous drawer listener so
									// taps do not run once per earlier load.
									MainActivityRestaurants.rviewmenu.removeOnItemTouchListener(menuclicklistener);
									MainActivityRestaurants.rviewmenu.addOnItemTouchListener(menuclicklistener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
										public void onItemClick(View view, int position)
										{
											// The drawer closes before the category fields are
											// copied and before navigation.
											MainActivityRestaurants.mDrawerLayout.closeDrawer(MainActivityRestaurants.slideMenu);
											Helper. selectedcategory_id=Helper.ArrCategoryList.get(position).get(Helper.Key_category_id);
											Helper. selectedcategory_name=Helper.ArrCategoryList.get(position).get(Helper.Key_category_name);
											Helper. selectedcategory_image=Helper.ArrCategoryList.get(position).get(Helper.Key_category_image);
											Helper. selectedcategory_type=Helper.ArrCategoryList.get(position).get(Helper.Key_category_type);
											Helper. selectedrest_image=Helper.ArrCategoryList.get(position).get(Helper.Key_rest_image);
											Helper. selectedurllink=Helper.ArrCategoryList.get(position).get(Helper.Key_urllink);


											if(Helper. selectedcategory_type.equals("0")){
												changeFragment(new FragmentDisplayList());
											}else {
												Intent i = new Intent(getActivity(), SecondActivityplay.class);
												startActivity(i);
											}

										}
									}));

								}else {
									// A status other than "1" shows the server's message with the
									// retry button and binds both lists to an empty list.
									rlloading.setVisibility(View.VISIBLE);
									btntryagain.setVisibility(View.VISIBLE);
									txtmessage.setVisibility(View.VISIBLE);
									progressBar1.setVisibility(View.GONE);
									txtmessage.setText(message);
									Helper.ArrCategoryList = new ArrayList<HashMap<String, String>>();
									RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrCategoryList);
									rView.setLayoutManager(lLayout);
									rView.setAdapter(Adapter);

									RecyclerViewAdaptermenulist Adaptermenu = new RecyclerViewAdaptermenulist(getActivity(), Helper.ArrCategoryList);
									MainActivityRestaurants.rviewmenu.setLayoutManager(MainActivityRestaurants.lLayout);
									MainActivityRestaurants.rviewmenu.setAdapter(Adaptermenu);
								}


							}	catch(Exception e){
								// Any exception while reading the reply, such as a missing key,
								// ends here with a generic message and empty lists.
								rlloading.setVisibility(View.VISIBLE);
								btntryagain.setVisibility(View.VISIBLE);
								txtmessage.setVisibility(View.VISIBLE);
								progressBar1.setVisibility(View.GONE);
								txtmessage.setText("Exception found try again");
								Helper.ArrCategoryList = new ArrayList<HashMap<String, String>>();
								RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrCategoryList);
								rView.setLayoutManager(lLayout);
								rView.setAdapter(Adapter);

								RecyclerViewAdaptermenulist Adaptermenu = new RecyclerViewAdaptermenulist(getActivity(), Helper.ArrCategoryList);
								MainActivityRestaurants.rviewmenu.setLayoutManager(MainActivityRestaurants.lLayout);
								MainActivityRestaurants.rviewmenu.setAdapter(Adaptermenu);
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley delivers failures such as timeouts or HTTP errors here; the retry button
				// becomes visible and both lists are emptied.
				VolleyLog.d("Userchoice", "Error: " + error.getMessage());
				rlloading.setVisibility(View.VISIBLE);
				btntryagain.setVisibility(View.VISIBLE);
				txtmessage.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.GONE);
				txtmessage.setText("Error in Data loading please check your internet connection and try again");
				Helper.ArrCategoryList = new ArrayList<HashMap<String, String>>();
				RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrCategoryList);
				rView.setLayoutManager(lLayout);
				rView.setAdapter(Adapter);

				RecyclerViewAdaptermenulist Adaptermenu = new RecyclerViewAdaptermenulist(getActivity(), Helper.ArrCategoryList);
				MainActivityRestaurants.rviewmenu.setLayoutManager(MainActivityRestaurants.lLayout);
				MainActivityRestaurants.rviewmenu.setAdapter(Adaptermenu);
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
		// Clears any cached reply for this URL before queuing, so the request is not answered from
		// the Volley cache.
		MyApplication.getInstance().getRequestQueue().getCache().remove(urlweb);
		MyApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}
}
