/*
 * Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no package registry
 * serves. The first child is the part revealed at the right edge (e.g. a delete button), the second
 * child the main row; dragging the main row to the left reveals the first, and on release it snaps
 * open or shut.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startOffset;
    private int offset;
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * The constructor reads none of the library's own XML attributes, such as dragEdge and mode.
     * The layout therefore always reveals the first child at the right edge, unlike the library,
     * where these attributes choose the edge and mode.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View secondary() {
        return getChildAt(0);
    }

    private View main() {
        return getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height = resolveSize(height, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getLayoutParams().width == LayoutParams.MATCH_PARENT ? width : child.getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (secondary() != null) {
            secondary().layout(width - secondary().getMeasuredWidth(), 0, width, height);
        }
        if (main() != null) {
            main().layout(offset, 0, offset + width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(startOffset + (int) (ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int range = secondary() == null ? 0 : secondary().getWidth();
                // On release the row jumps straight to fully open or shut, with no animation,
                // unlike the library, which slides it there with ViewDragHelper.
                moveTo(offset < -range / 2 ? -range : 0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(int newOffset) {
        int range = secondary() == null ? 0 : secondary().getWidth();
        offset = Math.max(-range, Math.min(0, newOffset));
        requestLayout();
    }
}
