package com.lanmevel.library.gjj.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView: pulling down at the first row and pulling up at the last row
 * (as the mode allows) start a refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The outer layout keeps the id given in XML; the inner list takes the platform's list id.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        final Adapter adapter = listView.getAdapter();
        // An empty list can always be pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (listView.getFirstVisiblePosition() <= 0) {
            final View firstVisibleChild = listView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= listView.getPaddingTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        final Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = listView.getCount() - 1;
        final int lastVisiblePosition = listView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            final View lastVisibleChild = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
            }
        }
        return false;
    }
}
