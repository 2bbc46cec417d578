/*
 * Feeds category rows into a RecyclerView as menu entries, each showing the category name beside
 * an icon loaded from the category image URL.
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

public class RecyclerViewAdaptermenulist extends RecyclerView.Adapter<RecyclerViewHoldersMenulist> {

    private Context context;
    ProfileSessionManager profsession;
    ArrayList<HashMap<String, String>> data;

    public RecyclerViewAdaptermenulist(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        profsession=new ProfileSessionManager(this.context);
    }

    @Override
    public RecyclerViewHoldersMenulist onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowsmenu, null);
        return new RecyclerViewHoldersMenulist(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersMenulist holder, int position) {
        // Uses the same name and image keys as the home list adapter, so both accept the same row
        // maps.
        holder.txtstatejob.setText(Html.fromHtml(data.get(position).get(Helper.Key_category_name)));
        // Placeholder and error both use the search drawable, so an icon that is still loading
        // looks the same as one that failed.
        Picasso.with(context)
                .load(data.get(position).get(Helper.Key_category_image))
                .error(R.drawable.search)
                .placeholder(R.drawable.search)
                .into(holder.imgmenuicon);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }
}
