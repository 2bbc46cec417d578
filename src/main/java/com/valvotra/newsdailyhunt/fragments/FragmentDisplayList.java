package com.valvotra.newsdailyhunt.fragments;

import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ServiceList;

/**
 * The subcategories of the selected category, shown as the search results are; a tap opens that
 * subcategory's posts.
 */
public class FragmentDisplayList extends FragmentDisplayListSearch {

    @Override
    String subcategoryUrl() {
        return ServiceList.RootIp + ServiceList.getsubcategory + "&category_id=" + Helper.selectedcategory_id;
    }

    @Override
    void onSubcategoryClick() {
        changeFragment(new FragmentJobList());
    }
}
