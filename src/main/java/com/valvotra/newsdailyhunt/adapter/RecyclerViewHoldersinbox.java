/*
 * Caches the views of an inbox row: name, email and mobile text views, a message-count button and
 * a user picture, each looked up once by id. A click shows a toast with the row's position.
 * changeFragment swaps the fragment shown in container_body.
 */
package com.valvotra.newsdailyhunt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvotra.newsdailyhunt.R;

public class RecyclerViewHoldersinbox extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView txtname;
    public TextView txtemail;
    public TextView txtmobile;
    Button btnmessagecountuser;
    ImageView imguserpic;

    public RecyclerViewHoldersinbox(View itemView) {
        super(itemView);

        txtname = itemView.findViewById(R.id.txtname);
        txtemail = itemView.findViewById(R.id.txtemail);
        txtmobile = itemView.findViewById(R.id.txtmobile);
        // The row layout must declare every id looked up here; findViewById returns null for an id
        // absent from the layout, and the field then stays null.
        btnmessagecountuser=itemView.findViewById(R.id.btnmessagecountuser);
        imguserpic=itemView.findViewById(R.id.imguserpic);

         }

    @Override
    public void onClick(View view) {
        // The toast reports the holder's position as it stands when the click happens.
        Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Replaces the content of container_body with a fade and adds the change to the back stack, so
     * Back restores the prior fragment.
     */
    private void changeFragment(Fragment targetFragment, FragmentActivity cont) {
        cont.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_body, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit();
    }
}
