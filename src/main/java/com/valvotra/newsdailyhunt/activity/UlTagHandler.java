package com.valvotra.newsdailyhunt.activity;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders the <ul> and <li> tags that Html.fromHtml leaves out: each item on its own line after a
 * bullet.
 */
public class UlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("ul") && !opening) {
            output.append("\n");
        }
        if (tag.equals("li") && opening) {
            output.append("\n\u2022 ");
        }
    }
}
