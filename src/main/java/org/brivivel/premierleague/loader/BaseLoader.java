/*
 * Caches the last result: deliverResult stores it and passes it on only while started,
 * onStartLoading replays it and loads again only on a content change or an empty cache, and
 * onReset cancels and drops it.
 */
package org.brivivel.premierleague.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Loads in the background and keeps the last result for the LoaderManager.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {
	private T data;

	public BaseLoader(Context ctx) {
		super(ctx);
	}

	@Override
	public void deliverResult(T data) {
		this.data = data;
		if (isStarted())
			super.deliverResult(data);
	}

	@Override
	protected void onStartLoading() {
		if (data != null)
			deliverResult(data);
		if (takeContentChanged() || data == null)
			forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		data = null;
	}
}
