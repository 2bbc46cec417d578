/*
 * Shows the results of a video search as a two-column grid and opens the play screen when a result
 * is tapped. onCreateView sets up the banner ad and the loading overlay, then, if the network is
 * available, calls getSubCategorylist. That method sends a GET to the URL built by subcategoryUrl
 * and fills the grid from the JSON reply. The parsed rows live in the static
 * Helper.Arrsubcategorylist, and a tap copies one row's fields into Helper's selected fields
 * before onSubcategoryClick runs. Any failure leaves the overlay visible with a message and a
 * retry button that repeats the same network check and request.
 */
package com.valvotra.newsdailyhunt.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.valvotra.newsdailyhunt.R;
import com.valvotra.newsdailyhunt.activity.SecondActivityplay;
import com.valvotra.newsdailyhunt.adapter.RecyclerViewAdapterJobcategory;
import com.valvotra.newsdailyhunt.adapter.RecyclerViewAdapterhomelist;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentDisplayListSearch extends Fragment {
    /**
     * Grid of results; its adapter is replaced on every load, whether the load succeeds or fails.
     */
    RecyclerView rView;
    /**
     * Two-column layout manager, created once per view and reused by every adapter swap.
     */
    private GridLayoutManager lLayout;
    ProfileSessionManager profsession;
    // Google Admob Banner
    private AdView mAdView;
    /**
     * Overlay holding the spinner, message and retry button; it stays visible on every failure
     * path and is hidden only after a status "1" reply.
     */
    RelativeLayout rlloading;
    GeometricProgressView progressBar1;
    Button btntryagain;
    TextView txtmessage;


    /**
     * Does nothing beyond the base class; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Helper.loadfulladd = "0";
        // Before inflating, the shared static Helper.loadfulladd is reset to "0" each time this
        // view is built.
        View view = inflater.inflate(R.layout.fragmentdisplaylist, container, false);
        profsession = new ProfileSessionManager(getActivity());
        // The title is looked up in the hosting activity, not in this fragment's layout, so the
        // activity must contain R.id.txttitle; it later shows the shared selected category name.
        TextView txttitle = getActivity().findViewById(R.id.txttitle);

        //google admob code
        MobileAds.initialize(getActivity(), getString(R.string.banner_home_footer));
        // The request below asks for test ads on the emulator and on one device given by its
        // hashed ID.
        mAdView = view.findViewById(R.id.ad_view);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("DC97EC58AD4DD270EC08A9BDA67CFC5A")
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);


        // Two spans per row, so results are laid out in pairs.
        lLayout = new GridLayoutManager(getActivity(), 2);
        rView = view.findViewById(R.id.recycler_view);
        rlloading = view.findViewById(R.id.rlloading);
        txtmessage = view.findViewById(R.id.txtmessage);
        progressBar1 = view.findViewById(R.id.progressBar1);
        btntryagain = view.findViewById(R.id.btntryagain);
        txttitle.setText(Helper.selectedcategory_name);

        // Starts in the loading state with the retry button off; only the offline branch below
        // changes this before the request runs.
        rlloading.setVisibility(View.VISIBLE);
        btntryagain.setVisibility(View.GONE);
        progressBar1.setVisibility(View.VISIBLE);

        btntryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked again on each tap, so a retry while still offline only
                // redraws the offline message and sends nothing.
                if (profsession.isNetworkAvailable())
                    getSubCategorylist();
                else {
                    rlloading.setVisibility(View.VISIBLE);
                    btntryagain.setVisibility(View.VISIBLE);
                    txtmessage.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.GONE);
                    txtmessage.setText("Please check your internet connection and try again.");
                }

            }
        });


        // Initial load; when offline, the message and retry button are shown and no request is
        // made.
        if (profsession.isNetworkAvailable())
            getSubCategorylist();
        else {
            rlloading.setVisibility(View.VISIBLE);
            btntryagain.setVisibility(View.VISIBLE);
            txtmessage.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.GONE);
            txtmessage.setText("Please check your internet connection and try again.");
        }

        return view;
    }

    /**
     * Replaces the content of R.id.container_body with the target and adds the change to the back
     * stack, so Back restores the previous fragment; its animations run in the opposite direction
     * to changeFragment's.
     */
    public static void changeFragmentlist(FragmentActivity act, Fragment targetFragment) {

        FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.container_body, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same replacement as changeFragmentlist, but with the reverse animations and through this
     * fragment's own activity, so the fragment must be attached.
     */
    void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.container_body, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Local device time with no zone or milliseconds; appending it to the URL gives requests made
     * in different seconds different URLs.
     */
    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return sdf.format(new Date());
    }



    /** The service and parameters that give the subcategories shown: here, the search's. */
    String subcategoryUrl() {
        // Uri.encode percent-encodes the search text so spaces or ampersands cannot break the
        // query, e.g. "tom & jerry" becomes "tom%20%26%20jerry".
        return ServiceList.RootIp + ServiceList.getsearchvideo + "&searchtext=" + Uri.encode(Helper.searchtext);
    }

    /** Opens the tapped subcategory, whose fields are in Helper: here, the play page. */
    void onSubcategoryClick() {
        // Depends on the tap handler having filled Helper's selected fields first; the new
        // activity is given no extras.
        Intent i = new Intent(getActivity(), SecondActivityplay.class);
        startActivity(i);
    }

    /**
     * Resets the overlay to loading, requests the list and rebuilds the grid from the reply; it is
     * called both on view creation and from the retry button.
     */
    private void getSubCategorylist() {
        rlloading.setVisibility(View.VISIBLE);
        progressBar1.setVisibility(View.VISIBLE);
        txtmessage.setText("Loading Please wait...");
        btntryagain.setVisibility(View.GONE);


        // The result of Url.GetUrl is used both as the request URL and as the key whose cache
        // entry is removed before sending.
        String urlweb = Url.GetUrl(subcategoryUrl() + "&timestampcurrent=" + getTimestamp());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET, urlweb, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jobresult) {
                        Log.d("Userchoice", jobresult.toString());
                        Log.d("url", urlweb);

                        if (jobresult != null) {
                            try {
                                // The reply must contain a "response" object with string "status"
                                // and "message" values; if either is missing, an exception is
                                // thrown and the catch block handles it.
                                JSONObject jobresponse = jobresult.getJSONObject("response");
                                String status = jobresponse.getString("status");
                                String message = jobresponse.getString("message");
                                // The shared list is replaced before the status is read, so it is
                                // already empty on every non-success path.
                                Helper.Arrsubcategorylist = new ArrayList<>();


                                // Only the exact string "1" counts as success; any other status
                                // shows the server's message.
                                if (status.equals("1")) {
                                    // The raw JSON text of the list is handed to the preferences
                                    // before parsing, so it is stored even if a later item fails.
                                    profsession.SetSharedPreferences("subcategorylist", jobresponse.getString("subcategorylist"));
                                    JSONArray jarrSubcategorylist = jobresponse.getJSONArray("subcategorylist");
                                    for (int i = 0; i < jarrSubcategorylist.length(); i++) {
                                        // Each item needs all five keys. A single missing key
                                        // throws, and the catch block then empties the list, so
                                        // one bad item hides every result.
                                        JSONObject jobdata = jarrSubcategorylist.getJSONObject(i);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put(Helper.Key_sub_category_id, jobdata.getString("sub_category_id"));
                                        map.put(Helper.Key_sub_category_name, jobdata.getString("sub_category_name"));
                                        map.put(Helper.Key_subcategory_image, jobdata.getString("subcategory_image"));
                                        map.put(Helper.Key_urllink, jobdata.getString("urllink"));
                                        map.put(Helper.Key_category_id, jobdata.getString("category_id"));
                                        Helper.Arrsubcategorylist.add(map);
                                    }

                                    // The overlay is hidden only here, after every item has
                                    // parsed.
                                    rlloading.setVisibility(View.GONE);
                                    btntryagain.setVisibility(View.GONE);
                                    progressBar1.setVisibility(View.GONE);

                                    RecyclerViewAdapterJobcategory Adapter = new RecyclerViewAdapterJobcategory(getActivity(), Helper.Arrsubcategorylist);
                                    rView.setLayoutManager(lLayout);
                                    rView.setAdapter(Adapter);

                                    // At tap time the listener reads Helper.Arrsubcategorylist by
                                    // position: a tap on the third cell reads index 2 and copies
                                    // four of its fields, but not category_id.
                                    rView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                                            new RecyclerItemClickListener.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View view, int position) {

                                                    Helper.selectedsub_category_id = Helper.Arrsubcategorylist.get(position).get(Helper.Key_sub_category_id);
                                                    Helper.selectedsub_category_name = Helper.Arrsubcategorylist.get(position).get(Helper.Key_sub_category_name);
                                                    Helper.selectedsubcategory_image = Helper.Arrsubcategorylist.get(position).get(Helper.Key_subcategory_image);
                                                    Helper.selectedurllink = Helper.Arrsubcategorylist.get(position).get(Helper.Key_urllink);
                                                    onSubcategoryClick();
                                                }
                                            }));

                                } else {
                                    // Server-side failure: the overlay stays up with the reply's
                                    // message and the retry button.
                                    rlloading.setVisibility(View.VISIBLE);
                                    btntryagain.setVisibility(View.VISIBLE);
                                    txtmessage.setVisibility(View.VISIBLE);
                                    progressBar1.setVisibility(View.GONE);
                                    txtmessage.setText(message);
                                    // Every failure path clears the shared subcategory list and
                                    // shows it with the home-list adapter.
                                    Helper.Arrsubcategorylist = new ArrayList<>();
                                    RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.Arrsubcategorylist);
                                    rView.setLayoutManager(lLayout);
                                    rView.setAdapter(Adapter);
                                }

                            } catch (Exception e) {
                                // Parse failure: any exception in reading the reply ends here with
                                // a generic message.
                                rlloading.setVisibility(View.VISIBLE);
                                btntryagain.setVisibility(View.VISIBLE);
                                txtmessage.setVisibility(View.VISIBLE);
                                progressBar1.setVisibility(View.GONE);
                                txtmessage.setText("Exception found try again");
                                Helper.Arrsubcategorylist = new ArrayList<>();
                                RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.Arrsubcategorylist);
                                rView.setLayoutManager(lLayout);
                                rView.setAdapter(Adapter);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: no reply body is read.
                VolleyLog.d("Userchoice", "Error: " + error.getMessage());
                rlloading.setVisibility(View.VISIBLE);
                btntryagain.setVisibility(View.VISIBLE);
                txtmessage.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.GONE);
                txtmessage.setText("Error in Data loading please check your internet connection and try again");
                Helper.Arrsubcategorylist = new ArrayList<>();
                RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.Arrsubcategorylist);
                rView.setLayoutManager(lLayout);
                rView.setAdapter(Adapter);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A JSON content type is sent even though this GET has no body.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        String tag_json_obj = "jobj_req";
        // Removing any cached entry for this URL makes the queue fetch fresh data instead of
        // returning a stored reply.
        MyApplication.getInstance().getRequestQueue().getCache().remove(urlweb);
        // The request goes through the application's shared queue under the tag "jobj_req".
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }


}
