/*
 * Caches the name text view and category image view of a home-list row, so binding does not search
 * the view tree again. It also has a toast click handler and a helper that swaps fragments.
 */
package com.valvotra.newsdailyhunt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvotra.newsdailyhunt.R;

public class RecyclerViewHoldersHomelist extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView txtjobtype;
    ImageView catimage;

    public RecyclerViewHoldersHomelist(View itemView) {
        super(itemView);

        txtjobtype = itemView.findViewById(R.id.txtjobtype);
        catimage = itemView.findViewById(R.id.catimage);
    }

    @Override
    public void onClick(View view) {
        // Shows a short toast with the holder's current position in the list.
        Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Replaces whatever fills container_body with the target fragment under the tag fragment, with
     * a fade. Adding the change to the back stack lets Back restore the previous fragment. The
     * host activity must have a view with that id.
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
