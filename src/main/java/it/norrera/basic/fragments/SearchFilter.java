/*
 * Filters the search suggestions for the typed text. performFiltering builds a new list of matches
 * from the adapter's full item set, and publishResults copies it into the adapter. The Filter base
 * class runs the first method on a worker thread and the second on the UI thread.
 */
package it.norrera.basic.fragments;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Locale;

final class SearchFilter extends Filter
{
    final SearchAdapter adapter;

	SearchFilter(SearchAdapter adapter)
	{
        this.adapter = adapter;
	}

	/**
	 * The title is the text the search box takes when a suggestion is chosen.
	 */
	@Override
	public final CharSequence convertResultToString(Object resultValue)
	{
		return ((SearchItem) resultValue).title;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults filterResults = null;
		if(constraint != null)
		{
			this.adapter.filteredItems = new ArrayList();

			for(SearchItem p : (ArrayList<SearchItem>) this.adapter.allItems)
			{
				// A record matches when its title or body, lowercased in the default locale,
				// begins with the query or contains it right after a space. Example: "ra" matches
				// "Radio" and "Big rat" but not "Ultra".
				if(p.title.toLowerCase(
						Locale.getDefault()).startsWith(
								constraint.toString().toLowerCase(
										Locale.getDefault())) ||
								p.title.toLowerCase(
					Locale.getDefault()).contains(" "+constraint.toString().toLowerCase(
							Locale.getDefault())) ||
					(p.body != null &&
								(p.body.toLowerCase(
										Locale.getDefault()).startsWith(
							 constraint.toString().toLowerCase(
										Locale.getDefault())) ||
							p.body.toLowerCase(
									Locale.getDefault()).contains(" "+constraint.toString().toLowerCase(
											Locale.getDefault())))))
				{
					this.adapter.filteredItems.add(p);
				}
			}

			filterResults = new FilterResults();
			// values is the adapter's filteredItems list, made new for each filtering, so a later
			// filtering never changes a list that is still being published.
			filterResults.values = this.adapter.filteredItems;
			filterResults.count = this.adapter.filteredItems.size();
		} else
			filterResults = new FilterResults();

		return filterResults;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results)
	{
		ArrayList<SearchItem> filteredList = (ArrayList<SearchItem>) results.values;


		// An empty result, or a null query, leaves the adapter's current list as it was.
		if(results != null && results.count > 0)
		{
			try{
				this.adapter.clear();

				for(SearchItem sp : filteredList)
					this.adapter.add(sp);

				this.adapter.notifyDataSetChanged();
			} catch(ConcurrentModificationException cmExc){}
		}
	}
}
