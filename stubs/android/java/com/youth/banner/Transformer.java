// Stand-in for youth banner 1.4's Transformer (a support-library build not served by a registry):
// the page animations a Banner can use.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    /** The pager's own slide, with no page transformation. */
    public static final Class<? extends ViewPager.PageTransformer> Default = ViewPager.PageTransformer.class;
}
