/*
 * Shows one page of posts for the subcategory chosen in Helper, loads each page as JSON through
 * Volley, and lets the user move between pages with two buttons. onCreateView wires the views and
 * listeners, then calls getJoblist if the network is up. getJoblist builds the URL from fromid and
 * operation, rebuilds the shared Helper.ArrPostList from the reply, records the first and last row
 * ids in maxid and minid, and sets the buttons. Each button copies one of those ids into fromid,
 * sets operation and calls getJoblist again, so every load depends on the ids of the page before
 * it. Failures show an empty list and a retry button.
 */
package com.valvotra.newsdailyhunt.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.valvotra.newsdailyhunt.R;
import com.valvotra.newsdailyhunt.adapter.RecyclerViewAdapterJoblist;
import com.valvotra.newsdailyhunt.adapter.RecyclerViewAdapterhomelist;
import com.valvotra.newsdailyhunt.app.MyApplication;
import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ProfileSessionManager;
import com.valvotra.newsdailyhunt.webserrvice.ServiceList;
import com.valvotra.newsdailyhunt.webserrvice.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentJobList extends Fragment {
    RelativeLayout rlloading;
    RecyclerView rView;
    GeometricProgressView progressBar1;
    TextView txtmessage;
    RecyclerViewAdapterJoblist Adapter;
    /**
     * A grid with one span, so rows stack in a single column; GridLayoutManager extends
     * LinearLayoutManager, which the cast in scrollToPosition relies on.
     */
    private GridLayoutManager lLayout;
    ProfileSessionManager profsession;
    NestedScrollView nest_scrollview1;
    TextView empty;
    LinearLayout lnbtn;
    Button btnprivius,btnnext;
    /**
     * Id sent as fromid in the next request; 0 asks for the first page, and any value of 0 or
     * below hides the previous button.
     */
    int fromid=0;
    /**
     * Id of the last row of the latest page with rows; the next button sends it as fromid with
     * operation minus.
     */
    int minid=0;
    /**
     * Id of the first row of the latest page with rows; the previous button sends it with
     * operation plus. It stays 0 until a page with rows has loaded.
     */
    int maxid=0;
    /**
     * Direction sent with fromid, either plus or minus; it also decides which button hides when a
     * short page or a refusal comes back.
     */
    String operation="plus";
    Button btntryagain;
    /** The list's tap listener from the latest page load. */
    RecyclerItemClickListener postclicklistener;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragmentjoblist, container, false);
        lLayout = new GridLayoutManager(getActivity(),1);
        profsession = new ProfileSessionManager(getActivity());
        // txttitle is looked up in the host activity's layout, not the fragment's, and used
        // without a null check, so the host must provide it.
        TextView txttitle = getActivity().findViewById(R.id.txttitle);
        empty = view.findViewById(R.id.empty);
        nest_scrollview1 = view.findViewById(R.id.nest_scrollview1);
        empty.setText("");
        lnbtn = view.findViewById(R.id.lnbtn);
        btnnext = view.findViewById(R.id.btnnext);
        btnprivius = view.findViewById(R.id.btnprivius);
        rView = view.findViewById(R.id.recycler_view);
        rlloading = view.findViewById(R.id.rlloading);
        txtmessage = view.findViewById(R.id.txtmessage);
        progressBar1 = view.findViewById(R.id.progressBar1);
        btntryagain = view.findViewById(R.id.btntryagain);

        txttitle.setText(Helper.selectedcategory_name + " / " + Helper.selectedsub_category_name);
        // fromid is an instance field, so if the view is rebuilt on the same instance, as on
        // return from the back stack, the buttons start from the page last requested. On first
        // creation fromid is 0 and only next shows.
        if (fromid <= 0) {
            btnprivius.setVisibility(View.GONE);
            btnnext.setVisibility(View.VISIBLE);
        } else {
            btnprivius.setVisibility(View.VISIBLE);
            btnnext.setVisibility(View.VISIBLE);
        }
        btnprivius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With maxid still 0 no page with rows has loaded, so there is nothing to go back
                // from and the button hides instead of sending a request.
                if (maxid==0) {
                    btnprivius.setVisibility(View.GONE);
                }else
                {
                    fromid=maxid;
                    operation="plus";
                    getJoblist();
                }
            }
        });
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No guard here: minid is 0 before the first page, so this would then request
                // fromid=0 with operation minus.
                fromid=minid;
                operation="minus";
                getJoblist();
            }
        });
        // The overlay covers the empty list until the first reply or failure replaces it.
        rlloading.setVisibility(View.VISIBLE);
        btntryagain.setVisibility(View.GONE);
        progressBar1.setVisibility(View.VISIBLE);
        btntryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each retry; while offline the overlay stays
                // with the message and the retry button.
                if (profsession.isNetworkAvailable()) {
                    getJoblist();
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
            getJoblist();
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
     * Static form for callers without this fragment. It swaps container_body for the target with
     * slide animations and adds the change to the back stack, so Back restores the previous
     * fragment. The activity layout must contain container_body.
     */
    public static void changeFragmentlist( FragmentActivity act, Fragment targetFragment) {

        FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        transaction.replace(R.id.container_body, targetFragment);
        transaction.addToBackStack(null);

        transaction.commit();
    }
    /**
     * Same swap through this fragment's own activity; getActivity returns null once the fragment
     * is detached, so call it only while attached.
     */
    void changeFragment(Fragment targetFragment) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        transaction.replace(R.id.container_body, targetFragment);
        transaction.addToBackStack(null);

        transaction.commit();
    }
    /**
     * Requests the page described by fromid and operation and redraws the list and buttons from
     * the reply. It shares fromid, minid, maxid and operation with the button handlers and
     * replaces Helper.ArrPostList, which the tap listener reads by position. Success hides the
     * overlay, a refusal hides it and shows a toast, and a parse failure or network error leaves
     * it up with retry.
     */
    private void getJoblist() {


        rlloading.setVisibility(View.VISIBLE);
        progressBar1.setVisibility(View.VISIBLE);
        txtmessage.setText("Loading Please wait...");
        btntryagain.setVisibility(View.GONE);

        // The query carries the subcategory id from Helper plus paging state; the first load ends
        // in &fromid=0&operation=plus.
        final String urlweb = Url.GetUrl(ServiceList.RootIp + ServiceList.getpostbysubcategory + "&post_subcategories=" + Helper.selectedsub_category_id+"&fromid="+fromid+"&operation="+operation);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlweb,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Userchoice", response.toString());
                        Log.d("url", urlweb);
                        // A missing key, a missing response or postslist object, or an id that
                        // Integer.parseInt rejects throws inside this block and lands in the catch
                        // below.
                        try {
                            if (response!=null) {

                                JSONObject jobresponse = response.getJSONObject("response");
                                String status = jobresponse.getString("status");
                                String message = jobresponse.getString("message");
                                // Only the string "1" counts as success; any other status takes
                                // the refusal branch.
                                if (status.equals("1")) {
                                    // A new list replaces the shared one before filling, so rows
                                    // from the previous page never mix in; the adapter below is
                                    // built on this same list.
                                    Helper.ArrPostList = new ArrayList<HashMap<String, String>>();
                                    // The raw postslist JSON text is handed to the session manager
                                    // under the key postslist before it is parsed.
                                    profsession.SetSharedPreferences("postslist", jobresponse.getString("postslist"));
                                    JSONArray jarrPostslist = jobresponse.getJSONArray("postslist");
                                    for (int i = 0; i < jarrPostslist.length(); i++) {
                                        JSONObject jobdata = jarrPostslist.getJSONObject(i);
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put(Helper.Key_id, jobdata.getString("id"));
                                        // Example: rows with ids 50, 49 … 41 set maxid to 50 and
                                        // minid to 41, so next then sends
                                        // fromid=41&operation=minus and previous sends
                                        // fromid=50&operation=plus. A single row sets both to its
                                        // id.
                                        if (i==0)
                                        {
                                            maxid=Integer.parseInt(jobdata.getString("id"));
                                        }
                                        if (i==jarrPostslist.length()-1)
                                        {
                                            minid=Integer.parseInt(jobdata.getString("id"));
                                        }
                                        map.put(Helper.Key_post_author, jobdata.getString("post_author"));
                                        map.put(Helper.Key_post_date, jobdata.getString("post_date"));
                                        map.put(Helper.Key_post_end, jobdata.getString("post_end"));
                                        map.put(Helper.Key_post_title, jobdata.getString("post_title"));
                                        map.put(Helper.Key_post_content, jobdata.getString("post_content"));
                                        map.put(Helper.Key_post_categories, jobdata.getString("post_categories"));
                                        map.put(Helper.Key_post_subcategories, jobdata.getString("post_subcategories"));
                                        map.put(Helper.Key_post_image, jobdata.getString("post_image"));
                                        map.put(Helper.Key_post_imagename, jobdata.getString("post_imagename"));
                                        map.put(Helper.Key_post_url, jobdata.getString("post_url"));
                                        map.put(Helper.Key_category_type, jobdata.getString("category_type"));
                                        map.put(Helper.Key_link1_name, jobdata.getString("link1_name"));
                                        map.put(Helper.Key_link1, jobdata.getString("link1"));
                                        map.put(Helper.Key_link2_name, jobdata.getString("link2_name"));
                                        map.put(Helper.Key_link2, jobdata.getString("link2"));
                                        map.put(Helper.Key_link3_name, jobdata.getString("link3_name"));
                                        map.put(Helper.Key_link3, jobdata.getString("link3"));
                                        map.put(Helper.Key_link4_name, jobdata.getString("link4_name"));
                                        map.put(Helper.Key_link4, jobdata.getString("link4"));
                                        map.put(Helper.Key_link5, jobdata.getString("link5"));
                                        map.put(Helper.Key_link_name5, jobdata.getString("link_name5"));
                                        map.put(Helper.Key_postcreatedate, jobdata.getString("postcreatedate"));
                                        Helper.ArrPostList.add(map);
                                    }
                                    rlloading.setVisibility(View.GONE);
                                    btntryagain.setVisibility(View.GONE);
                                    progressBar1.setVisibility(View.GONE);
                                    RecyclerViewAdapterJoblist Adapter = new RecyclerViewAdapterJoblist(getActivity(), Helper.ArrPostList);
                                    rView.setLayoutManager(lLayout);
                                    rView.setAdapter(Adapter);
                                    // Called after the new adapter is set, so each page opens at
                                    // its top.
                                    scrollToPosition(0);
                                    // On an empty page the loop never ran, so minid and maxid keep
                                    // the ids of the page shown before.
                                    if (rView.getAdapter().getItemCount() <= 0) {
                                        empty.setText("No data found");
                                        btnprivius.setVisibility(View.GONE);
                                        btnnext.setVisibility(View.GONE);
                                    } else {
                                        if (fromid <= 0) {
                                            // A page with fewer than 10 entries is treated as the
                                            // last one in that direction, so its button hides. For
                                            // example, 7 rows on the first page hide both buttons.
                                            if (rView.getAdapter().getItemCount() < 10) {
                                                btnprivius.setVisibility(View.GONE);
                                                btnnext.setVisibility(View.GONE);
                                            } else {
                                                btnprivius.setVisibility(View.GONE);
                                                btnnext.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // A short page away from the start: after plus the
                                            // previous button hides and next stays; after minus
                                            // the reverse. Example: fromid 41, operation minus, 6
                                            // rows shows previous and hides next.
                                            if (rView.getAdapter().getItemCount() < 10) {
                                                btnprivius.setVisibility(operation=="plus" ? View.GONE : View.VISIBLE);
                                                btnnext.setVisibility(operation=="plus" ? View.VISIBLE : View.GONE);
                                            } else {
                                                btnprivius.setVisibility(View.VISIBLE);
                                                btnnext.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }
                                    // The listener from the previous load is removed before a new
                                    // one is added, so a tap is handled once per page change; on
                                    // the first load the field is still null.
                                    rView.removeOnItemTouchListener(postclicklistener);
                                    rView.addOnItemTouchListener(postclicklistener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // position indexes Helper.ArrPostList, which matches
                                            // the rows because the adapter was built from that
                                            // same list. The tap only records the map in
                                            // Helper.selectedmap.
                                            Helper.selectedmap = Helper.ArrPostList.get(position);


                                        }
                                    }));
                                } else {
                                    // The server refused the page. Its direction's button hides, the
                                    // other stays while a page is shown, and the server's message
                                    // shows as a toast.
                                    rlloading.setVisibility(View.GONE);
                                    btntryagain.setVisibility(View.GONE);
                                    progressBar1.setVisibility(View.GONE);
                                    // Example: next from fromid 41 is refused, so next hides and
                                    // previous shows because fromid is above 0; a refused first
                                    // load hides both.
                                    if (operation=="plus")
                                    {
                                        btnprivius.setVisibility(View.GONE);
                                        btnnext.setVisibility(fromid > 0 ? View.VISIBLE : View.GONE);
                                    }else
                                    {
                                        btnprivius.setVisibility(fromid > 0 ? View.VISIBLE : View.GONE);
                                        btnnext.setVisibility(View.GONE);
                                    }
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            // Rows parsed before the failure may already have changed maxid and
                            // minid, since those are set inside the loop.
                            rlloading.setVisibility(View.VISIBLE);
                            btntryagain.setVisibility(View.VISIBLE);
                            txtmessage.setVisibility(View.VISIBLE);
                            progressBar1.setVisibility(View.GONE);
                            txtmessage.setText("Something went wrong try again");
                            Helper.ArrPostList = new ArrayList<HashMap<String, String>>();
                            // The cleared list is shown through the home list adapter class, not
                            // the job adapter, so the screen behind the overlay is empty.
                            RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrPostList);
                            rView.setLayoutManager(lLayout);
                            rView.setAdapter(Adapter);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here. Retry sends the same fromid and operation
                // again, since nothing here changes them.
                VolleyLog.d("Userchoice", "Error: " + error.getMessage());
                rlloading.setVisibility(View.VISIBLE);
                btntryagain.setVisibility(View.VISIBLE);
                txtmessage.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.GONE);
                txtmessage.setText("Error in Data loading please check your internet connection and try again");
                Helper.ArrPostList = new ArrayList<HashMap<String, String>>();
                RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrPostList);
                rView.setLayoutManager(lLayout);
                rView.setAdapter(Adapter);
            }
        })
        {

            // Every request sends a JSON Content-Type header, although this GET has no body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Adding request to request queue
        String  tag_json_obj = "jobj_req";
        // Drops any cached entry stored under this URL, so the page is fetched again rather than
        // served from the cache.
        MyApplication.getInstance().getRequestQueue().getCache().remove(urlweb);
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
    /**
     * Does nothing before onCreateView has set rView. For position 0 it also clears the layout
     * manager's offset and scrolls the enclosing NestedScrollView to its top, because the list
     * sits inside it and the outer view keeps its own scroll position.
     */
    public void scrollToPosition(int position) {
        if(rView!=null) {
            rView.scrollToPosition(position);
            if (position==0)
            {
                LinearLayoutManager layoutManager  = (LinearLayoutManager) rView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
                nest_scrollview1.fullScroll(View.FOCUS_UP);
            }
        }
    }
}
