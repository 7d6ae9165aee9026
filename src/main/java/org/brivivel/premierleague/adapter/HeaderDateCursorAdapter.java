package org.brivivel.premierleague.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.TreeMap;

import org.brivivel.premierleague.DateUtil;
import org.brivivel.premierleague.R;

/**
 * A cursor adapter that inserts a date section heading before each block of
 * rows sharing the same date. Subclasses supply the date column, the date
 * format and the row views.
 */
public abstract class HeaderDateCursorAdapter extends CursorAdapter {

	/**
	 * Keys are positions in the flat list (cursor rows plus headers) where a header sits. Values
	 * are the formatted header dates. Keys are kept sorted so getSection can find the nearest
	 * header below a position.
	 */
	private TreeMap<Integer, String> headers;

	protected static final int VIEW_RESULT = 0;
	protected static final int VIEW_HEADER = 1;
	protected static final int VIEW_TYPE_COUNT = 2;

	protected final Context ctx;

	private final Typeface roboto;

	protected boolean useLocalTime;

	public HeaderDateCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor);
		ctx = context;
		// This must be set before createHeadersMap, because it chooses which formatter builds the
		// header text.
		useLocalTime = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("use_local_time", true);
		// This runs inside the constructor, so subclass getDateColumnIndex and getDateFormat must
		// not rely on their own instance fields.
		createHeadersMap();
		roboto = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Light.ttf");
	}

	private void createHeadersMap() {
		headers = new TreeMap<Integer, String>();
		String curDate;

		if (getCursor() != null) {
			// The original cursor position is restored after the scan so the scan does not move
			// the row CursorAdapter is bound to.
			int origPos = getCursor().getPosition();

			if (getCursor().moveToFirst()) {
				String prevDate = null;

				do {
					if(useLocalTime) {
						curDate = DateUtil
						.formatDate(getCursor().getInt(getDateColumnIndex()),
								getDateFormat());
					} else {
						curDate = DateUtil.formatLondonDate(
								getCursor().getInt(getDateColumnIndex()), getDateFormat());
					}
					/*
					 * create new header entry if the date has changed and add
					 * it to the map with the current position. We also need to
					 * add a value for the number of preceding headers, since
					 * they aren't included in the cursor otherwise.
					 */
					if (prevDate == null) {
						headers.put(0, curDate);
					} else if (!prevDate.equals(curDate)) {
						// Each earlier header shifts the rows below it. Example: dates A,A,B,B,C
						// give keys 0, 3 (cursor 2 + 1 header) and 6 (cursor 4 + 2 headers). That
						// makes 8 flat positions for 5 rows.
						headers.put(getCursor().getPosition() + headers.size(),
								curDate);

					}
					prevDate = curDate;
				} while (getCursor().moveToNext());
			}
			getCursor().moveToPosition(origPos);
		}
	}

	public abstract String getDateFormat();

	public abstract int getDateColumnIndex();

	/**
	 * Headers are rebuilt through the notifyDataSetChanged override, which
	 * CursorAdapter.swapCursor calls for a non-null cursor.
	 */
	@Override
	public Cursor swapCursor(Cursor cursor) {
		return super.swapCursor(cursor);
	}

	@Override
	public void notifyDataSetChanged() {
		// The map must be rebuilt before the list is notified, so getCount and getItemViewType
		// already see the new headers.
		createHeadersMap();
		super.notifyDataSetChanged();
	}

	public void useLocalTime(boolean local) {
		useLocalTime = local;
		notifyDataSetChanged();
	}

	/**
	 * Returns the closest date section - the last header at or before the
	 * given position
	 * 
	 * @param position
	 * @return the index of the associated section key
	 */
	public int getSection(int position) {
		// The subMap end is exclusive, so lastKey is the greatest header below position. Example:
		// position 5 with keys {0,3,6} gives 3. An empty map or submap throws, and 0 is returned
		// instead.
		Integer sectionKey = position;
		if (!headers.containsKey(sectionKey)) {
			try {
				sectionKey = headers.subMap(headers.firstKey(), position)
						.lastKey();
			} catch (Exception e) {
				sectionKey = 0;
			}
		}
		return sectionKey;
	}

	/**
	 * Returns the count of the number of previous headers before the specified section
	 * 
	 * @param sectionKey The position of the section in the flat list
	 * @return the number of previous headers, or 1 if there is no preceding headers 
	 */
	public int getPreviousHeaderCount(int sectionKey) {
		try {
			// Counts headers strictly before sectionKey, plus one for the section's own header.
			// Example: key 3 gives 1 + 1 = 2, so flat position 5 maps to cursor row 3. With no
			// headers, the result is 1.
			sectionKey = headers.subMap(headers.firstKey(), sectionKey).size() + 1;
		} catch (Exception e) {
			sectionKey = 1;
		}
		return sectionKey;
	}

	@Override
	public Object getItem(int position) {
		// Header positions have no cursor row, so null is returned.
		if (getItemViewType(position) == VIEW_RESULT) {
			int cursorPos = position - getPreviousHeaderCount(getSection(position));
			return super.getItem(cursorPos);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		int cursorPos = position
				- getPreviousHeaderCount(getSection(position));
		return super.getItemId(cursorPos);

	}

	@Override
	public int getItemViewType(int position) {
		if (headers.containsKey(position)) {
			return VIEW_HEADER;
		} else {
			return VIEW_RESULT;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Separate view types keep header views and row views from being recycled into each other.
		// The HeaderViewHolder cast in getView depends on this.
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		// With an empty or null cursor, no headers are counted. This includes a map left over from
		// before swapCursor(null).
		if (count != 0) {
			count += headers.size();
		}
		return count;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == VIEW_RESULT;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled, which keeps header rows from being
		// clicked.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == VIEW_HEADER) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.date_header, parent, false);
				HeaderViewHolder vh = new HeaderViewHolder();
				vh.header = (TextView) convertView
						.findViewById(R.id.date_header);
				// The typeface is set only when the view is inflated. Recycled header views keep
				// it.
				vh.header.setTypeface(roboto);
				convertView.setTag(vh);
			}

			HeaderViewHolder vh = (HeaderViewHolder) convertView.getTag();
			vh.header.setText(headers.get(getSection(position)));
		} else {
			int cursorPos = position
					- getPreviousHeaderCount(getSection(position));
			// Header positions are converted to a cursor index first, because
			// CursorAdapter.getView moves the cursor to that index before it binds.
			convertView = super.getView(cursorPos, convertView, parent);
		}

		return convertView;
	}

	@Override
	public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

	@Override
	public abstract void bindView(View v, Context context, Cursor cursor);

	static class HeaderViewHolder {
		private TextView header;
	}

}
