/*
 * Shows one page at a time of posts for the category held in Helper, loaded with a Volley GET that
 * sends the category id, a starting post id and a direction. onCreateView binds the views and
 * paging buttons and starts the first load if the network is up. Each getJoblist call fills the
 * shared Helper.ArrPostList, records the page's first and last ids, and decides which paging
 * buttons show. fromid, minid, maxid and operation carry paging state from one load to the next.
 * On failure the rlloading overlay appears with a retry button and the list is emptied.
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

public class FragmentJobList2 extends Fragment {

    /**
     * Grid with a span count of 1, so posts appear as a single column; the same instance is reused
     * by every adapter set below.
     */
    private GridLayoutManager lLayout;
    RecyclerView rView;
    ProfileSessionManager profsession;
    GeometricProgressView progressBar1;
    Button btntryagain;
    TextView txtmessage;
    RelativeLayout rlloading;
    RecyclerViewAdapterJoblist Adapter;
    TextView empty;
    Button btnprivius,btnnext;
    /**
     * Post id sent to the server as the paging start point; 0 (its initial value) marks the first
     * page, and the button rules below test for it.
     */
    int fromid=0;
    LinearLayout lnbtn;
    /**
     * Ids of the first (maxid) and last (minid) posts of the most recently loaded page, both 0
     * until a page with posts arrives.
     */
    int minid=0,maxid=0;
    /** The list's tap listener from the latest page load. */
    RecyclerItemClickListener postclicklistener;
    /**
     * Direction sent with fromid: btnprivius sets "plus" and btnnext sets "minus".
     */
    String operation="plus";

    NestedScrollView nest_scrollview1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentjoblist, container, false);
        lLayout = new GridLayoutManager(getActivity(), 1);

        profsession= new ProfileSessionManager(getActivity());

        // The title view is looked up in the hosting activity's layout, not in this fragment's
        // view, so the activity must supply R.id.txttitle.
        TextView txttitle= getActivity().findViewById(R.id.txttitle);

        lnbtn= view.findViewById(R.id.lnbtn);
        btnnext=view.findViewById(R.id.btnnext);
        btnprivius=view.findViewById(R.id.btnprivius);

        empty=view.findViewById(R.id.empty);
        empty.setText("");

        nest_scrollview1= view.findViewById(R.id.nest_scrollview1);
        rView = view.findViewById(R.id.recycler_view);
        rlloading= view.findViewById(R.id.rlloading);
        txtmessage= view.findViewById(R.id.txtmessage);
        progressBar1= view.findViewById(R.id.progressBar1);
        btntryagain= view.findViewById(R.id.btntryagain);

        txttitle.setText(Helper.selectedcategory_name+" / "+Helper.selectedsub_category_name);

        // If the view is rebuilt on the same fragment instance, as when it returns from the back
        // stack, fromid keeps its last value, so btnprivius is shown for any page past the first.
        if(fromid<=0){
            btnprivius.setVisibility(View.GONE);
            btnnext.setVisibility(View.VISIBLE);
        }else{

            btnprivius.setVisibility(View.VISIBLE);
            btnnext.setVisibility(View.VISIBLE);
        }
        btnprivius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // maxid is still 0 when no page with posts has loaded yet, so there is no id to
                // page from and the button is simply hidden.
                if(maxid==0){
                    btnprivius.setVisibility(View.GONE);
                }else{
                    // Pages from the first id of the current page, e.g. a page holding ids 50 down
                    // to 41 sends fromid=50 with operation=plus.
                    fromid=maxid;
                    operation="plus";
                    getJoblist();
                }
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the same page of ids 50 down to 41, this sends fromid=41 with
                // operation=minus.
                fromid=minid;
                operation="minus";
                getJoblist();
            }
        });

        // The loading overlay is shown before the network check; the offline branch below then
        // swaps the spinner for the retry button and message.
        rlloading.setVisibility(View.VISIBLE);
        btntryagain.setVisibility(View.GONE);
        progressBar1.setVisibility(View.VISIBLE);

        btntryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profsession.isNetworkAvailable()) {
                    getJoblist();
                }
                else
                {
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
        }
        else
        {
            rlloading.setVisibility(View.VISIBLE);
            btntryagain.setVisibility(View.VISIBLE);
            txtmessage.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.GONE);
            txtmessage.setText("Please check your internet connection and try again.");
        }
        return view;
    }
    /**
     * Replaces whatever is in R.id.container_body in the given activity and pushes the change onto
     * the back stack, with enter-from-left animations that mirror those in changeFragment.
     */
    public static void changeFragmentlist(FragmentActivity act,Fragment targetFragment){
        FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_right,R.anim.enter_from_right,R.anim.exit_to_left);

        transaction.replace(R.id.container_body, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    void changeFragment(Fragment targetFragment){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        transaction.replace(R.id.container_body, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    private void getJoblist() {
        rlloading.setVisibility(View.VISIBLE);
        progressBar1.setVisibility(View.VISIBLE);
        txtmessage.setText("Loading Please wait...");
        btntryagain.setVisibility(View.GONE);

        // The query carries the category id from Helper plus the current fromid and operation, so
        // those fields must be set before this call.
        final String urlweb = Url.GetUrl(ServiceList.RootIp + ServiceList.getpostbycategory + "&post_categories="+ Helper.selectedcategory_id+"&fromid="+fromid+"&operation="+ operation);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlweb, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Userchoice", response.toString());
                        Log.d("url",urlweb);
                        try {
                            if (response != null) {
                                // A missing "response", "status", "message" or "postslist" key
                                // throws here or below and lands in the catch block, which shows
                                // the retry overlay.
                                JSONObject jobresponse = response.getJSONObject("response");

                                String status = jobresponse.getString("status");
                                String message = jobresponse.getString("message");
                                if (status.equals("1")) {
                                    // Replaced before parsing, so a parse failure partway through
                                    // leaves a partly filled list until the catch block resets it.
                                    Helper.ArrPostList = new ArrayList<>();
                                    // The raw postslist text is saved to shared preferences before
                                    // any entry is parsed, so it is stored even if a later entry
                                    // fails.
                                    profsession.SetSharedPreferences("postslist", jobresponse.getString("postslist"));
                                    JSONArray jarrPostslist = jobresponse.getJSONArray("postslist");

                                    for (int i = 0; i < jarrPostslist.length(); i++) {
                                        JSONObject jobdata = jarrPostslist.getJSONObject(i);
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put(Helper.Key_id, jobdata.getString("id"));
                                        // the list is ordered by id, so the first and last entries bound the page
                                        if(i==0){
                                            // A non-numeric id throws NumberFormatException, which
                                            // the catch block turns into the "Something went
                                            // wrong" overlay.
                                            maxid=Integer.parseInt(jobdata.getString("id"));
                                        }
                                        if(i==jarrPostslist.length()-1){
                                            minid=Integer.parseInt(jobdata.getString("id"));
                                        }
                                        map.put(Helper.Key_post_author, jobdata.getString("post_author"));
                                        map.put(Helper.Key_post_date, jobdata.getString("post_date"));
                                        map.put(Helper.Key_post_end, jobdata.getString("post_end"));
                                        map.put(Helper.Key_post_title, jobdata.getString("post_title"));
                                        map.put(Helper.Key_post_content, jobdata.getString("post_content"));
                                        map.put(Helper.Key_post_categories,jobdata.getString("post_categories"));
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

                                    // Nested scrolling is turned off so the surrounding
                                    // NestedScrollView handles the scroll; this is also why
                                    // scrollToPosition must move that outer view.
                                    rView.setNestedScrollingEnabled(false);
                                    RecyclerViewAdapterJoblist Adapter = new RecyclerViewAdapterJoblist(getActivity(), Helper.ArrPostList);
                                    rView.setLayoutManager(lLayout);
                                    rView.setAdapter(Adapter);
                                    // Every new page starts at its top instead of at the previous
                                    // page's scroll offset.
                                    scrollToPosition(0);
                                    if(rView.getAdapter().getItemCount()<=0){
                                        empty.setText("No data found");
                                    }else {
                                        empty.setText("");
                                        // fromid <= 0 means this is the first page, so Previous
                                        // stays hidden. A page with fewer than 10 posts counts as
                                        // the last one in its direction and hides that button. For
                                        // example, 7 posts on the first page hides both buttons.
                                        if (fromid <= 0) {
                                            if( rView.getAdapter().getItemCount()<10){
                                                btnprivius.setVisibility(View.GONE);
                                                btnnext.setVisibility(View.GONE);
                                            }else {
                                                btnprivius.setVisibility(View.GONE);
                                                btnnext.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if( rView.getAdapter().getItemCount()<10){
                                                // A short page reached with plus hides btnprivius
                                                // and keeps btnnext; one reached with minus does the
                                                // reverse, e.g. 4 posts after btnnext leaves only
                                                // btnprivius.
                                                btnprivius.setVisibility(operation=="plus" ? View.GONE : View.VISIBLE);
                                                btnnext.setVisibility(operation=="plus" ? View.VISIBLE : View.GONE);
                                            }else {
                                                btnprivius.setVisibility(View.VISIBLE);
                                                btnnext.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    // The previous load's listener is removed before a new one is
                                    // added, so each tap is handled once and not by every listener
                                    // added across page loads.
                                    rView.removeOnItemTouchListener(postclicklistener);
                                    rView.addOnItemTouchListener(postclicklistener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // position indexes Helper.ArrPostList, the same list
                                            // the adapter shows, so the tapped row's map becomes
                                            // Helper.selectedmap.
                                            Helper.selectedmap = Helper.ArrPostList.get(position);
                                        }
                                    }));
                                }
                                else
                                {

                                    rlloading.setVisibility(View.GONE);
                                    btntryagain.setVisibility(View.GONE);
                                    progressBar1.setVisibility(View.GONE);
                                    // A status other than "1" keeps the current list and only
                                    // adjusts the buttons: after plus, btnprivius hides and
                                    // btnnext shows if fromid > 0; after minus, the reverse.
                                    if(operation=="plus"){
                                        btnprivius.setVisibility(View.GONE);
                                        btnnext.setVisibility(fromid > 0 ? View.VISIBLE : View.GONE);
                                    }else{
                                        btnprivius.setVisibility(fromid > 0 ? View.VISIBLE : View.GONE);
                                        btnnext.setVisibility(View.GONE);
                                    }
                                    // The message text comes straight from the server's response.
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {

                            // Any exception thrown while reading the response ends here, whatever
                            // stage it came from.
                            rlloading.setVisibility(View.VISIBLE);
                            btntryagain.setVisibility(View.VISIBLE);
                            txtmessage.setVisibility(View.VISIBLE);
                            progressBar1.setVisibility(View.GONE);
                            txtmessage.setText("Something went wrong please try again");

                            // Replaces the shared post list with an empty one and shows it,
                            // which clears the posts currently on screen.
                            Helper.ArrPostList = new ArrayList<>();
                            RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrPostList);
                            rView.setLayoutManager(lLayout);
                            rView.setAdapter(Adapter);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on a network failure, an HTTP error or a body Volley cannot parse as
                // JSON; the buttons keep whatever visibility they had.
                VolleyLog.d("Userchoice", "Error: " + error.getMessage());
                rlloading.setVisibility(View.VISIBLE);
                btntryagain.setVisibility(View.VISIBLE);
                txtmessage.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.GONE);
                txtmessage.setText("Error in Data loading please check your internet connection and try again");
                // Same reset as the parse-failure path: the shared post list is emptied and
                // the visible posts are cleared.
                Helper.ArrPostList = new ArrayList<>();
                RecyclerViewAdapterhomelist Adapter = new RecyclerViewAdapterhomelist(getActivity(), Helper.ArrPostList);
                rView.setLayoutManager(lLayout);
                rView.setAdapter(Adapter);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        String tag_json_obj = "jobj_req";
        // Drops any cached entry stored under this URL, so each page is fetched again and not
        // served from Volley's cache.
        MyApplication.getInstance().getRequestQueue().getCache().remove(urlweb);
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
    /**
     * Scrolls the list to the given position; for 0 it also resets the layout manager's offset and
     * scrolls the outer NestedScrollView to its top, since the list itself does not scroll there.
     */
    public void scrollToPosition(int position) {
        if (rView != null) {
            rView.scrollToPosition(position);
            if (position == 0) {
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0,0);
                nest_scrollview1.fullScroll(View.FOCUS_UP);
            }
        }
    }
}
