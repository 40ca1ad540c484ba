package com.mivorio.dev706158.app794870;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager; it can be told to show a position even when that is the page it
 * already shows, which a plain ViewPager reports to no listener.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The page listener, kept until a page was selected: setCurrentPosition tells it of a page
     * that it shows without moving.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    public PhotoViewPager(final Context context) {
        super(context);
    }

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // The pager still calls the listener on moves. Keeping it here also lets
        // setCurrentPosition call it directly.
        super.setOnPageChangeListener(listener);
        pageChangeListener = listener;
    }

    public void setCurrentPosition(final int position, final boolean smoothScroll) {
        // For the page already shown, setCurrentItem would report nothing, so the listener is
        // called directly. With no listener, the plain setCurrentItem call is made.
        if (position == getCurrentItem() && pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        } else {
            setCurrentItem(position, smoothScroll);
        }
    }
}
