/*
 * Holds shared state in static fields: the lists that screens load as rows of string maps, the
 * item the user last picked, and the pending search. One screen fills these before starting the
 * next screen, which reads them, so no Intent extras are needed. The Key_ constants are the map
 * keys used both to fill rows and to read them. The values last as long as the process and every
 * screen shares them, so a screen must set a selection before opening the screen that reads it.
 */
package com.valvotra.newsdailyhunt.webserrvice;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State the screens share: the loaded lists, the current selection, the search text, and the map
 * keys under which each list row is stored.
 */
public class Helper {

    /**
     * Each row maps Key_ names to string values.
     */
    public static ArrayList<HashMap<String, String>> ArrCategoryList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> Arrsubcategorylist = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> ArrPostList = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> selectedmap = new HashMap<String, String>();

    /**
     * The selection fields start as "" rather than null, so string joins never produce "null". For
     * example, with no category picked, the subcategory URL ends in "&category_id=".
     */
    public static String selectedcategory_id = "";
    public static String selectedcategory_name = "";
    public static String selectedcategory_image = "";
    public static String selectedcategory_type = "";
    public static String selectedrest_image = "";
    public static String selectedurllink = "";
    public static String selectedsub_category_id = "";
    public static String selectedsub_category_name = "";
    public static String selectedsubcategory_image = "";

    /**
     * This is read together with ishomesearch, and the search screen sets both before it finishes.
     */
    public static String searchtext = "";
    /** 1 asks the main screen to show the search results on its next resume. */
    public static int ishomesearch = 0;
    public static String loadfulladd = "0";

    /**
     * HashMap.get returns null for a key that was never stored. Filling and reading rows through
     * these shared constants keeps both sides on the same spelling.
     */
    public static final String Key_category_id = "category_id";
    public static final String Key_category_name = "category_name";
    public static final String Key_category_image = "category_image";
    public static final String Key_category_type = "category_type";
    public static final String Key_urllink = "urllink";
    public static final String Key_rest_image = "rest_image";
    public static final String Key_sub_category_id = "sub_category_id";
    public static final String Key_sub_category_name = "sub_category_name";
    public static final String Key_subcategory_image = "subcategory_image";
    public static final String Key_id = "id";
    public static final String Key_post_author = "post_author";
    public static final String Key_post_date = "post_date";
    public static final String Key_post_end = "post_end";
    public static final String Key_post_title = "post_title";
    public static final String Key_post_content = "post_content";
    public static final String Key_post_categories = "post_categories";
    public static final String Key_post_subcategories = "post_subcategories";
    public static final String Key_post_image = "post_image";
    public static final String Key_post_imagename = "post_imagename";
    public static final String Key_post_url = "post_url";
    public static final String Key_link1_name = "link1_name";
    public static final String Key_link1 = "link1";
    public static final String Key_link2_name = "link2_name";
    public static final String Key_link2 = "link2";
    public static final String Key_link3_name = "link3_name";
    public static final String Key_link3 = "link3";
    public static final String Key_link4_name = "link4_name";
    public static final String Key_link4 = "link4";
    public static final String Key_link5 = "link5";
    public static final String Key_link_name5 = "link_name5";
    public static final String Key_postcreatedate = "postcreatedate";

    /**
     * Shows the message in an alert with an OK button that closes it.
     */
    public static void customalerterror(String message, Activity act) {
        // A null button listener still closes the dialog on OK, because AlertDialog dismisses
        // itself after any button is pressed. act must be a live activity, since the dialog
        // attaches to its window.
        new AlertDialog.Builder(act)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
