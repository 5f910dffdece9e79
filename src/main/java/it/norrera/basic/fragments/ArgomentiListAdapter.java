/*
 * Feeds topic rows from a TopicCursor to the list in FragmentArgomenti, with one TextView per row.
 * Each row is drawn by moving the shared cursor to its position and reading the id and title; the
 * id goes into the view's tag for ArgomentiItemClickListener. Enabled topics get an arrow and open
 * when tapped. Others get a lock icon and the application's locked-click listener.
 */
package it.norrera.basic.fragments;

import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.R;
import it.norrera.basic.database.TopicCursor;

final class ArgomentiListAdapter implements ListAdapter {
	final FragmentArgomenti argomenti;
	TopicCursor items;
	TextView label;

	private ColorStateList textColors;

	private View.OnClickListener itemListener;

	@Override
	public Object getItem(final int position) {
		return itemAt(position);
	}

	public ArgomentiListAdapter(final FragmentArgomenti parent, final TopicCursor items) {
		argomenti = parent;
		this.items = items;
		itemListener = new ArgomentiItemClickListener(this);

		try {
			// If the color list cannot be loaded, textColors stays null and rows fall back to
			// black text.
			textColors = ColorStateList.createFromXml(parent.getResources(), parent.getResources().getXml(R.color.list_item_text));
		} catch (Exception e) {
			textColors = null;
		}
	}

	@Override
	public int getCount() {
		return items.getCount();
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public int getItemViewType(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A recycled view that is not a TextView is replaced by a freshly inflated one.
		if (convertView == null || !(convertView instanceof TextView)) {
			label = (TextView) argomenti.getActivity().getLayoutInflater().inflate(R.layout.list_item_prefs, null);
		} else {
			label = (TextView) convertView;
		}

		final TopicCursor lTopic = itemAt(position);
		label.setTag(Integer.valueOf(lTopic.topicId));
		label.setText(lTopic.title);

		// On tablets the row at the fragment's positionToGrey is drawn gray. Every other row uses
		// the loaded colors.
		if (position == argomenti.positionToGrey && DefaultApplication.getInstance().isTablet()) {
			label.setTextColor(Color.GRAY);
		} else if (textColors != null) {
			label.setTextColor(textColors);
		} else {
			label.setTextColor(Color.BLACK);
		}

		if (DefaultApplication.getInstance().isTopicEnabled(lTopic.topicId)) {
			label.setSelected(false);
			label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_arrow, 0);
			label.setOnClickListener(itemListener);
		} else {
			// Locked rows are put in the selected state, the reverse of enabled rows.
			label.setSelected(true);
			label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_lock, 0);
			label.setOnClickListener(DefaultApplication.getInstance().getLockedClickListener());
		}

		return label;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return items.getCount() == 0;
	}

	@Override
	public void registerDataSetObserver(final DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer) {
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(final int position) {
		return true;
	}

	/**
	 * Moves the single shared cursor and returns that cursor itself, so the result is valid only
	 * until the next call with another position.
	 */
	private TopicCursor itemAt(final int position) {
		items.moveTo(position);

		return items;
	}
}
