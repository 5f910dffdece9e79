/*
 * Binds the rows of the favorites list to one shared TopicCursor. Each getView call moves the
 * cursor to the row's position and copies its topicId and title into the row's title and star
 * button as view tags. It then attaches the shared click listeners, which read those tags back, so
 * a listener does not depend on where the cursor is when it fires. getItem moves the same cursor
 * and returns it, so a later move changes what an earlier caller holds.
 */
package it.norrera.basic.fragments;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import it.norrera.basic.DefaultActivity;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.database.TopicCursor;

final class FavoritesAdapter implements ListAdapter {
	
	/**
	 * The one cursor behind every row; selectItem moves it, and its topicId and title fields
	 * follow the current row.
	 */
	TopicCursor favorites;
	/**
	 * Overwritten on each getView, so these fields refer to the last row bound.
	 */
	TextView titleView;
	ImageButton favButton;
	
	final View.OnClickListener favClickListener;
	
	private final View.OnClickListener itemClickListener;
	private final View.OnLongClickListener longClickListener;
	
	final FavoritesFragment owner;
	
	public FavoritesAdapter(FavoritesFragment owner, DefaultActivity c, TopicCursor favorites) {
		
		this.owner = owner;
		this.favorites = favorites;
		
		itemClickListener = new FavoriteClickListener(this);
		favClickListener = new ConfirmClickListener(this, c);
		longClickListener = new LongClickDelegate(this);
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		/* To be managed... */
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		/* To be managed */
	}

	@Override
	public int getCount() {
		return favorites.getCount();
	}

	@Override
	public Object getItem(int position) {
		return selectItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if its root id marks it as a favorite row; otherwise a
		// fresh row is inflated.
		if (convertView == null || convertView.getId() != Ids.favorite_item_root) {
			convertView = owner.getActivity().getLayoutInflater().inflate(Layouts.favorite_item, null);
		}
		
		// The cursor must be positioned before its topicId and title fields are read below.
		selectItem(position);
		//topic_title
		titleView = ((TextView) convertView.findViewById(Ids.topic_title));
		titleView.setTag(Ids.tag_topic_id, favorites.topicId);
		titleView.setTag(Ids.tag_title, favorites.title);
		titleView.setText(favorites.title);
		titleView.setOnClickListener(itemClickListener);
		titleView.setOnLongClickListener(longClickListener);
		
		//favButton
		favButton = ((ImageButton) convertView.findViewById(Ids.favorite_button));
		
		favButton.setTag(Ids.tag_topic_id, favorites.topicId);
		favButton.setTag(Ids.tag_title, favorites.title);
		favButton.setOnClickListener(favClickListener);
		
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return favorites.getCount() == 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	/**
	 * Moves the shared cursor and returns it, so the caller sees that row's fields until the next
	 * move.
	 */
	private TopicCursor selectItem(int position) {
		favorites.moveTo(position);
		return favorites;
	}
}
