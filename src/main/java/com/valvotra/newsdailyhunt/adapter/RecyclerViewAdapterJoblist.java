/*
 * Feeds a list of post rows, each a map of string fields, into a RecyclerView, showing a title,
 * date, author and an optional image per row. Binding parses every text field as HTML. The title
 * also goes through UlTagHandler and gets a link movement method. The image view is shown or
 * collapsed for each row according to the image name field.
 */
package com.valvotra.newsdailyhunt.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.newsdailyhunt.R;
import com.valvotra.newsdailyhunt.activity.UlTagHandler;
import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ProfileSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapterJoblist extends RecyclerView.Adapter<RecyclerViewHoldersjobslist> {

    private Context context;
    ProfileSessionManager profsession;
    ArrayList<HashMap<String, String>> data;

    public RecyclerViewAdapterJoblist(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        profsession=new ProfileSessionManager(this.context);
    }

    @Override
    public RecyclerViewHoldersjobslist onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowsjoblist, null);
        return new RecyclerViewHoldersjobslist(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersjobslist holder, int position) {
        Spanned resulttitle;

        String title=data.get(position).get(Helper.Key_post_title);
        // From API 24 fromHtml takes a mode flag, and legacy mode matches the older overload
        // below, so both branches give the same spans. No image getter is passed, so img tags load
        // nothing; UlTagHandler receives the tags fromHtml does not handle itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resulttitle = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY, null, new UlTagHandler());
        } else {
            resulttitle = Html.fromHtml(title, null, new UlTagHandler());
        }
        holder.txttitle.setText(resulttitle);
        // Without LinkMovementMethod the URL spans in the title would render but ignore taps.
        holder.txttitle.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtdate.setText(Html.fromHtml(data.get(position).get(Helper.Key_post_date)));
        holder.adminname.setText(Html.fromHtml(data.get(position).get(Helper.Key_post_author)));
        // Both an empty name and the literal text null mean no image. The key must be present in
        // the map, because equals is called on its value directly.
        if (!data.get(position).get(Helper.Key_post_imagename).equals("") &&
                !data.get(position).get(Helper.Key_post_imagename).equals("null")) {
            // a recycled holder may have had its image hidden
            holder.imgroom.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(data.get(position).get(Helper.Key_post_image))
                    .error(R.drawable.noimage)
                    .placeholder(R.drawable.loadingimage)
                    .into(holder.imgroom);
        } else {
           // Collapsed so a recycled holder neither keeps the previous row's picture nor reserves
           // its space.
           holder.imgroom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }
}
