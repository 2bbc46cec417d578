/*
 * Feeds a list of sub-category rows, each a map of string fields, into a RecyclerView as cards
 * with a name and an image. The view calls onCreateViewHolder to inflate a row into a holder, then
 * onBindViewHolder to fill it from the map at that position, and getItemCount to size the list.
 */
package com.valvotra.newsdailyhunt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.newsdailyhunt.R;
import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ProfileSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapterJobcategory extends RecyclerView.Adapter<RecyclerViewHoldersjobscategory> {

    private Context context;
    ProfileSessionManager profsession;
    /**
     * Stored by reference, not copied, so the caller must notify the adapter after changing the
     * list.
     */
    ArrayList<HashMap<String, String>> data;

    public RecyclerViewAdapterJobcategory(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        profsession=new ProfileSessionManager(this.context);
    }

    @Override
    public RecyclerViewHoldersjobscategory onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowsjobcategory, null);
        return new RecyclerViewHoldersjobscategory(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersjobscategory holder, int position) {
        // Parsed as HTML so entities and tags in the server text render as styled text.
        holder.txtcatname.setText(Html.fromHtml(data.get(position).get(Helper.Key_sub_category_name)));
        // Shows the loading drawable during the fetch and the no-image drawable if the URL fails
        // to load.
        Picasso.with(context)
                .load(data.get(position).get(Helper.Key_subcategory_image))
                .error(R.drawable.noimage)
                .placeholder(R.drawable.loadingimage)
                .into(holder.catimage);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }
}
