/*
 * Handles a tap on a plain menu row. On tablets it highlights the row first, then starts
 * ArgomentiActivity with the row position plus one, so row 0 sends 1.
 */
package it.norrera.basic.fragments;

import android.view.View;

import it.norrera.basic.ArgomentiActivity;
import it.norrera.basic.DefaultActivity;
import it.norrera.basic.DefaultApplication;

final class ArgomentiMenuClickListener implements View.OnClickListener {
	final ArgomentiMenuAdapter adapter;
	private final int position;
	
	ArgomentiMenuClickListener(final ArgomentiMenuAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(final View view) {
		if (DefaultApplication.getInstance().isTablet()) {
			adapter.highlight(position);
		}
		
		ArgomentiActivity.start((DefaultActivity) adapter.argomenti.getActivity(), position + 1);
	}
}
