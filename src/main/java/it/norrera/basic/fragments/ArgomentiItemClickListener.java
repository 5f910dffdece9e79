/*
 * Opens the topic behind a tapped list row. It passes the list fragment's activity and section id,
 * the topic id that ArgomentiListAdapter stored in the row's tag, and the row's position in the
 * list.
 */
package it.norrera.basic.fragments;

import android.view.View;

import it.norrera.basic.DefaultApplication;

final class ArgomentiItemClickListener implements View.OnClickListener {
	final ArgomentiListAdapter adapter;

	ArgomentiItemClickListener(final ArgomentiListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View view) {
		DefaultApplication.getInstance().openScheda(adapter.argomenti.getActivity(), adapter.argomenti.sectionId, ((Integer) view.getTag()).intValue(),
				adapter.argomenti.list.getPositionForView(view));
	}
}
