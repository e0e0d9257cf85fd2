/*
 * Draws 27 section labels stacked evenly down its height and turns touches into list jumps. A
 * touch's Y position picks a label. The list's adapter, unwrapped from any header wrapper, then
 * gives the first row of that section. The list is moved to that row, offset by its header rows.
 */
package com.allevo.shellriders.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allevo.shellriders.userdcar.adapter.Indexer;

/**
 * Side index bar showing "#" and A to Z. Touching a letter moves the list to the first row of that
 * section, as the list's adapter (an Indexer) reports it.
 */
public class SectionBar extends View {

    private static final String[] SECTIONS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public SectionBar(Context context) {
        super(context);
        init();
    }

    public SectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 px gives 20 px per label and a text size of at most 16 px, or
        // smaller if 12sp is smaller.
        float sectionHeight = (float) getHeight() / SECTIONS.length;
        paint.setTextSize(Math.min(sectionHeight * 0.8f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        float x = getWidth() / 2f;
        for (int i = 0; i < SECTIONS.length; i++) {
            // The baseline sits half the free space above the slot's bottom: for slot 0 with 20 px
            // slots and 16 px text, it lands at 18.
            canvas.drawText(SECTIONS[i], x, sectionHeight * (i + 1) - (sectionHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Other actions are consumed without moving the list.
            return true;
        }
        // With a height of 0, the index below would divide by zero.
        if (listView == null || getHeight() == 0) {
            return true;
        }
        int index = (int) (event.getY() * SECTIONS.length / getHeight());
        // Example: y 100 on a 540 px bar gives 2700 / 540 = 5, which is "E"; touches above or
        // below the bar are clamped to "#" or "Z".
        index = Math.max(0, Math.min(SECTIONS.length - 1, index));
        ListAdapter adapter = listView.getAdapter();
        int headers = 0;
        if (adapter instanceof HeaderViewListAdapter) {
            // With header views, the list wraps the adapter, and Indexer positions count data rows
            // only, so the header count is added back.
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof Indexer) {
            int position = ((Indexer) adapter).getStartPositionOfSection(SECTIONS[index]);
            if (position >= 0) {
                listView.setSelection(position + headers);
            }
        }
        // Returning true on DOWN keeps the rest of the gesture coming to the bar, so dragging
        // along it keeps jumping.
        return true;
    }
}
