// Stand-in for Material's SearchBar (only in Material >= 1.8; the build uses 1.4.0): a Toolbar, enough for
// the decompiled outline class that calls View methods on it.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {

    /**
     * Only the XML-inflation constructor exists here; Material's SearchBar also has one-argument
     * and style-attribute constructors.
     */
    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
