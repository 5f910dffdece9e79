/*
 * Dialog button handler that starts the resolved launcher intent from the argomenti fragment,
 * reached through the LaunchListener's owner adapter.
 */
package it.norrera.basic.fragments;

import android.content.DialogInterface;
import android.content.Intent;

final class StartIntentListener implements DialogInterface.OnClickListener {
	
	private final Intent intent;

	StartIntentListener(LaunchListener launchListener, Intent intent) {
		owner = launchListener;
		this.intent = intent;
	}

	final LaunchListener owner;
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The clicked button index is ignored; LaunchListener sets this only as a positive button.
		owner.owner.argomenti.startActivity(intent);
	}

}
