package com.norrolor.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.IdRes;

/**
 * ListView with a progress footer that asks its LoadMoreListener for more rows near the end of the
 * list. It registers itself as the real scroll listener, and a listener set from outside is fed
 * through scrollListener.
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

	private View loadMoreProgress;
	private boolean loadMoreEnabled; 
	private OnScrollListener scrollListener;
	private LoadMoreListener loadMoreListener;
	private boolean loading = false;
	private int scrollState;

	public EndlessListView(Context context) {
		super(context);
		setupFooter(context);
	}

	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupFooter(context);
	}

	public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupFooter(context);
	}

	private void setupFooter(Context context) {
		// Add footer view to load more item.
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false, so the footer takes layout params from this list but is added
		// only through addFooterView.
		View layout = inflater.inflate(LayoutRes.load_more_footer, this, false);
		loadMoreProgress = layout.findViewById(IdRes.load_more_progressBar);
		// Not selectable: the footer is no row of the adapter, so a tap on it reaches no item listener.
		addFooterView(layout, null, false);
		loadMoreEnabled = true;
		
		// Enable ListView scroll listener to detect list view end.
		super.setOnScrollListener(this);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
	
	/**
	 * Does not replace the internal listener. The given listener gets the events that onScroll and
	 * onScrollStateChanged pass on.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		//Pass scroll event to parent.
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
		//Start loading when user scrolled toward end of the list.
		if (loadMoreListener != null) {
			// Every row, footer included, fits on screen, so there is nothing to scroll toward.
			// totalItemCount counts the footer.
			if (visibleItemCount == totalItemCount) {
				// We hide the loading indicator okay even when we are still loading data.
				loadMoreProgress.setVisibility(View.GONE);
			}
			else {
				// Fires once the last visible row reaches the second-to-last item, which is the
				// last data row because the footer comes after it. e.g. first 10 + visible 8 >= 19
				// - 1.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
				// loading stays true until finishLoading, so onLoadMore fires once per batch no
				// matter how many scroll events arrive.
				if (loadMoreEnabled && !loading && loadMore) {
					loadMoreProgress.setVisibility(View.VISIBLE);
					loading = true;
					if (loadMoreListener != null) {
						loadMoreListener.onLoadMore();
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
	}
	
	/**
	 * Call this method when loading more list items has finished.
	 */
	public final void finishLoading() {
		// Must follow every onLoadMore, or no further loads are ever requested.
		loading = false;
		loadMoreProgress.setVisibility(View.GONE);
	}
}
