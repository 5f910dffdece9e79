/*
 * Builds the rows of the FragmentArgomentiMenu list from label strings and a parallel array of
 * icon ids. Labels matching the articles, quiz or flashcards tab strings get a LaunchListener
 * built from that entry's own activity, package, title, icon, description and link resources.
 * Every other row gets an ArgomentiMenuClickListener holding its position. On tablets, the row
 * last passed to highlight is drawn gray to mark the current choice.
 */
package it.norrera.basic.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.R;

final class ArgomentiMenuAdapter extends ArrayAdapter<String> {
	final FragmentArgomentiMenu argomenti;
	TextView itemView;
	/**
	 * Indexed by row position, so it needs at least as many entries as there are labels.
	 */
	int[] iconResources;

	private TextView selectedView = null;
	/**
	 * -1 means no row has been highlighted yet.
	 */
	private int selectedPosition = -1;

	private ColorStateList textColors;

	public ArgomentiMenuAdapter(final FragmentArgomentiMenu parent, final Context context, final String[] labels, final int[] icons) {
		super(context, R.layout.list_item_activations, labels);
		argomenti = parent;

		iconResources = icons;

		try {
			textColors = ColorStateList.createFromXml(parent.getResources(), parent.getResources().getXml(R.color.menu_item_text));
		} catch (Exception e) {
			textColors = null;
		}
	}

	/**
	 * Records the chosen row and asks the list to redraw, so getView paints that row gray and
	 * gives the others the normal colors.
	 */
	public void highlight(final int position) {
		if (selectedView != null) {
			selectedView.setTextColor(textColors);
		}

		selectedPosition = position;
		notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null || !(convertView instanceof TextView)) {
			itemView = (TextView) argomenti.getActivity().getLayoutInflater().inflate(R.layout.list_item_activations, null);
		} else {
			itemView = (TextView) convertView;
		}

		// Text colors are set only on tablets; on phones rows keep the color from their layout.
		if (DefaultApplication.getInstance().isTablet()) {
			if (position == selectedPosition) {
				itemView.setTextColor(Color.GRAY);
			} else {
				itemView.setTextColor(textColors);
			}
		}

		String itemText = getItem(position);

		itemView.setText(itemText);
		itemView.setCompoundDrawablesWithIntrinsicBounds(iconResources[position], 0, R.drawable.ic_list_arrow, 0);

		String lDescription, lUrl;

		// Rows are told apart by comparing their label text with the tab strings, so a label must
		// match its resource exactly to get a launch action.
		if (itemText.equals(argomenti.getResources().getString(R.string.tab_articoli))) {
			lDescription = argomenti.getString(R.string.msg_desc_multi);
			lUrl = argomenti.getString(R.string.msg_url_articoli);
			int iconId = R.drawable.ic_app_articoli;
			int nameId = R.string.articoli_activity;
			int packageId = R.string.articoli_package;
			int titleId = R.string.articoli_title;
			int titleOrigId = R.string.articoli_title_orig;

			// The package of the app's other edition, looked up first, and the app's own package,
			// looked up next and offered in the store, are passed resolved; the titles as
			// resource ids.
			itemView.setOnClickListener(new LaunchListener(this, argomenti.getString(nameId), argomenti.getString(packageId), //
					iconId, titleId, lDescription, titleOrigId, lUrl));
		} else if (itemText.equals(argomenti.getResources().getString(R.string.tab_quiz))) {
			lDescription = argomenti.getString(R.string.msg_desc_quiz);
			lUrl = argomenti.getString(R.string.msg_url_quiz);
			int iconId = R.drawable.ic_app_quiz;
			int nameId = R.string.quiz_activity;
			int packageId = R.string.quiz_package;
			int titleId = R.string.quiz_title;
			int titleOrigId = R.string.quiz_title_orig;

			itemView.setOnClickListener(new LaunchListener(this, argomenti.getString(nameId), argomenti.getString(packageId), //
					iconId, titleId, lDescription, titleOrigId, lUrl));
		} else if (itemText.equals(argomenti.getResources().getString(R.string.tab_note))) {
			lDescription = argomenti.getString(R.string.msg_desc_flashcards);
			lUrl = argomenti.getString(R.string.msg_url_flashcards);
			int iconId = R.drawable.ic_app_flashcards;
			int nameId = R.string.flashcards_activity;
			int packageId = R.string.flashcards_package;
			int titleId = R.string.flashcards_title;
			int titleOrigId = R.string.flashcards_title_orig;

			itemView.setOnClickListener(new LaunchListener(this, argomenti.getString(nameId), argomenti.getString(packageId), //
					iconId, titleId, lDescription, titleOrigId, lUrl));
		} else {
			// Plain rows pass on their position, and the listener turns it into a one-based number
			// for the activity.
			itemView.setOnClickListener(new ArgomentiMenuClickListener(this, position));
		}

		return itemView;
	}
}
