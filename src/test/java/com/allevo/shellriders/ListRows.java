package com.allevo.shellriders;

import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** The rows of an XListView (without its header and footer) and its "查看更多" footer, for the media tests. */
public final class ListRows {
    private ListRows() {
    }

    public static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    public static int count(ListView list) {
        return rows(list) == null ? 0 : rows(list).getCount();
    }

    /** Taps the list's "查看更多" footer. */
    public static void loadMore(ListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
    }
}
