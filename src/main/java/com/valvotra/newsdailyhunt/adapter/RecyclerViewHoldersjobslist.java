package com.valvotra.newsdailyhunt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.R;

/**
 * Holds one post row's title, date, author and image so binding does not look them up again.
 */
public class RecyclerViewHoldersjobslist extends RecyclerView.ViewHolder {
    public TextView txttitle;
    public TextView txtdate;
    public TextView adminname;
    public ImageView imgroom;

    public RecyclerViewHoldersjobslist(View itemView) {
        super(itemView);

        txttitle = itemView.findViewById(R.id.txttitle);
        txtdate = itemView.findViewById(R.id.txtdate);
        adminname = itemView.findViewById(R.id.adminname);
        imgroom = itemView.findViewById(R.id.imgroom);
    }
}
