/*
 * Backs the search box's suggestion list. Each row shows a record's title and a short excerpt of
 * its body with the typed text in bold. Each row also carries the record's uid in its tag for
 * SearchFragment.onItemClick. The full item set is kept apart from the list the adapter shows, so
 * SearchFilter can rebuild the shown list from it on every query.
 */
package it.norrera.basic.fragments;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import it.norrera.basic.R;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchAdapter extends ArrayAdapter
{
    final SearchFragment fragment;
	Filter filter = new SearchFilter(this);
	private ArrayList items;
	ArrayList allItems;
	ArrayList filteredItems;

	public SearchAdapter(SearchFragment fragment, Context context, ArrayList array)
	{
		super(context, R.layout.search_item, array);

        this.fragment = fragment;
		this.items = array;
		// items is the same list the base adapter shows, and it changes on clear and add. allItems
		// is a shallow copy taken here, so filtering always starts from every record.
		this.allItems = (ArrayList) array.clone();
		this.filteredItems = new ArrayList();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View tempView = convertView;
		
		if(tempView == null)
		{
			tempView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.search_item, null);
		}
		
		SearchItem item = (SearchItem) this.items.get(position);
		if (item != null)
		{
			tempView.setTag(Integer.valueOf(item.uid));

			((TextView) tempView.findViewById(R.id.item_title)).setText(item.title);

			Spannable bodyStub;
			// The excerpt is anchored where the query first starts a word, compared
			// case-insensitively in the default locale. A value of -1 marks a match at the very
			// start of the body. A value of 0 means no match (indexOf's -1 plus 1). Any other
			// value is the index just after the space.
			if (item.body != null)
			{
				int lastOccurrencePreText;
				if(item.body.toLowerCase(Locale.getDefault()).startsWith(
						this.fragment.searchBox.getText().toString().toLowerCase(Locale.getDefault())))
					lastOccurrencePreText = -1;
				else
					lastOccurrencePreText = item.body.toLowerCase(Locale.getDefault()).indexOf(
							" " + this.fragment.searchBox.getText().toString().toLowerCase(Locale.getDefault())) + 1;
				
				if(lastOccurrencePreText != 0)
				{
					int firstSymbolOccurrence;
					int lastSymbolOccurrence;
					
					if(lastOccurrencePreText == -1)
					{
						lastOccurrencePreText = 0;
						firstSymbolOccurrence = 0;
					} else
					{
						firstSymbolOccurrence =
								item.body.substring(0,
										lastOccurrencePreText).lastIndexOf("$$");
					}
					
					// The excerpt starts at the nearest $$ before the match when that marker is at
					// most 20 characters back. Otherwise it starts 20 characters before the match,
					// clamped at 0. It ends at the next $$ after the match, or at the end of the
					// body.
					if(firstSymbolOccurrence == -1
							|| firstSymbolOccurrence < lastOccurrencePreText-20)
					{
						if(lastOccurrencePreText-20 < 0)
							firstSymbolOccurrence = 0;
						else
							firstSymbolOccurrence = lastOccurrencePreText-20;
						
						lastSymbolOccurrence = item.body.indexOf("$$", lastOccurrencePreText);
						
						if(lastSymbolOccurrence != -1)
						bodyStub = new SpannableString(
								(firstSymbolOccurrence != 0 ? "..." : "")
										+ item.body.substring(firstSymbolOccurrence,
												lastSymbolOccurrence));
						else
						bodyStub = new SpannableString(
								(firstSymbolOccurrence != 0 ? "..." : "")
										+ item.body.substring(firstSymbolOccurrence));
						
						// A leading "..." shifts every position by 3. Example: a match at 50 with
						// no $$ before it starts the excerpt at 30, so bold runs from 50 - 30 + 3
						// = 23 for the length of the typed text.
						bodyStub.setSpan(
								new StyleSpan(android.graphics.Typeface.BOLD),
								lastOccurrencePreText - firstSymbolOccurrence + (firstSymbolOccurrence != 0 ? 3 : 0),
								lastOccurrencePreText + this.fragment.searchBox.getText().length()
										- firstSymbolOccurrence + (firstSymbolOccurrence != 0 ? 3 : 0),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else
					{
						lastSymbolOccurrence =
								item.body.indexOf("$$", lastOccurrencePreText);
						
						if(lastSymbolOccurrence != -1)
						bodyStub = new SpannableString(
								(firstSymbolOccurrence != 0 ? "..." : "")
										+ item.body.substring(firstSymbolOccurrence,
												lastSymbolOccurrence));
						else
						bodyStub = new SpannableString(
								(firstSymbolOccurrence != 0 ? "..." : "")
										+ item.body.substring(firstSymbolOccurrence));
						
						bodyStub.setSpan(
								new StyleSpan(android.graphics.Typeface.BOLD),
								lastOccurrencePreText - firstSymbolOccurrence + (firstSymbolOccurrence != 0 ? 3 : 0),
								lastOccurrencePreText + this.fragment.searchBox.getText().length()
										- firstSymbolOccurrence + (firstSymbolOccurrence != 0 ? 3 : 0),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else
				{
					// With no word match, the excerpt is the part of the body before the first $$.
					int lastSymbolOccurrence = item.body.indexOf("$$");
					
					if(lastSymbolOccurrence != -1)
						bodyStub = new SpannableString(
								item.body.substring(0, lastSymbolOccurrence));
					else
						bodyStub = new SpannableString(item.body);
				}
				
				((TextView) tempView.findViewById(R.id.item_body)).setText(bodyStub);
			} else
				((TextView) tempView.findViewById(R.id.item_body)).setText("");
		}

		return tempView;
	}

	@Override
	public final Filter getFilter()
	{
		return this.filter;
	}
}
