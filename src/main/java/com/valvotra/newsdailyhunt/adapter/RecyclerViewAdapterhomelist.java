/*
 * Feeds a list of category rows, each a map of string fields, into a RecyclerView as cards with
 * the category name and image. It inflates the home-list row layout for each holder and fills the
 * holder from the map at the bound position.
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

public class RecyclerViewAdapterhomelist extends RecyclerView.Adapter<RecyclerViewHoldersHomelist> {

    private Context context;
    ProfileSessionManager profsession;
    ArrayList<HashMap<String, String>> data;

    public RecyclerViewAdapterhomelist(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        profsession=new ProfileSessionManager(this.context);
    }

    @Override
    public RecyclerViewHoldersHomelist onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowshomelist, null);
        return new RecyclerViewHoldersHomelist(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersHomelist holder, int position) {
        // Reads the top-level category name key, not the sub-category key used by the job category
        // adapter.
        holder.txtjobtype.setText(Html.fromHtml(data.get(position).get(Helper.Key_category_name)));
        // The loading drawable shows until the category image arrives, and a failed load leaves
        // the no-image drawable.
        Picasso.with(context)
                .load(data.get(position).get(Helper.Key_category_image))
                .error(R.drawable.noimage)
                .placeholder(R.drawable.loadingimage)
                .into(holder.catimage);
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so rows the caller adds appear only after a notify call.
        return this.data.size();
    }
}
