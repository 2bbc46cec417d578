/*
 * Caches the label and icon views of a menu row; the menu list adapter sets both directly through
 * the public fields.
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

public class RecyclerViewHoldersMenulist extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView txtstatejob;
    public ImageView imgmenuicon;

    public RecyclerViewHoldersMenulist(View itemView) {
        super(itemView);

        txtstatejob = itemView.findViewById(R.id.txtstatejob);
        imgmenuicon = itemView.findViewById(R.id.imgmenuicon);
    }

    @Override
    public void onClick(View view) {
        // Shows a short toast with the holder's current position at click time.
        Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Swaps the fragment in container_body for the target with a fade and records the change on
     * the back stack, so Back returns to the earlier screen.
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
