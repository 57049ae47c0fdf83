package com.miveren.slidingmenu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One row of the sliding menu. A row of several pages shows them in a pager, one at a time.
 * resume() shows the row's current state when the menu opens; destroy() undoes what the row
 * registered.
 */
public abstract class BaseContainer extends FrameLayout {

    /**
     * Package-private: rows are made only by subclasses in this package.
     */
    BaseContainer(Context context) {
        super(context);
    }

    /** Shows the pages side by side in a pager heightDp high. */
    final void setPages(final View[] pages, int heightDp) {
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is added to the pager when it is instantiated. A view can have only
                // one parent, so destroyItem must remove it.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Converts dp to pixels: 56 dp at density 2.0 is 112 px.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(heightDp * getResources().getDisplayMetrics().density)));
    }

    /**
     * Does nothing unless a row overrides it.
     */
    public void resume() {
    }

    public void destroy() {
    }
}
