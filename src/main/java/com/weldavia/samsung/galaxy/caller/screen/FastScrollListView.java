package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with an AlphabetSideBar on its right edge: the bar is drawn over the rows, gets the
 * touches first and is shown again on a fling.
 */
public class FastScrollListView extends ListView {

    public static String keyPrefix = "";

    AlphabetSideBar fastScroller;
    private GestureDetector gestureDetector;

    public FastScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fastScroller = new AlphabetSideBar(context, this);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        fastScroller.draw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Touches on the letter strip are the side bar's; the rest go to the rows and the list.
        if (fastScroller.handleTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        fastScroller.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fastScroller.setSize(w, h, oldw, oldh);
    }
}
