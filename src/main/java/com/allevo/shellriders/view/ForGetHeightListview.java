/*
 * Measures a ListView to the full height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package com.allevo.shellriders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that shows all its rows, for use inside a ScrollView.
 */
public class ForGetHeightListview extends ListView {

    public ForGetHeightListview(Context context) {
        super(context);
    }

    public ForGetHeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the largest int is shifted right by
        // two to fit the size field; AT_MOST with that size lets the list take the height its rows
        // need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
