/*
 * Caches the name and image views of a sub-category row for the job category adapter.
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

public class RecyclerViewHoldersjobscategory extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView txtcatname;
    ImageView catimage;

    public RecyclerViewHoldersjobscategory(View itemView) {
        super(itemView);
        // The label is looked up under the txtjobtype id, the same id the home list row uses, so
        // the sub-category row layout must declare its label with that id.
        txtcatname = itemView.findViewById(R.id.txtjobtype);
        catimage = itemView.findViewById(R.id.catimage);
    }

    @Override
    public void onClick(View view) {
        // Shows a short toast with the holder's current position.
        Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Puts the target fragment into container_body with a fade and adds the change to the back
     * stack, so Back returns to the earlier fragment.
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
