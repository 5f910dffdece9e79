/*
 * Handles the positive button of the not-installed dialog by opening the store page for a fixed
 * package name. It reaches the activity through the LaunchListener it holds.
 */
package it.norrera.basic.fragments;

import android.content.DialogInterface;

import it.norrera.basic.DefaultApplication;

/**
 * Positive button of the not-installed dialog: opens the app's store page, or its web page when no
 * store app is there.
 */
final class FallbackListener implements DialogInterface.OnClickListener {

	final LaunchListener owner;
	private final String packageName;

	FallbackListener(LaunchListener launchListener, String packageName) {
		owner = launchListener;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The activity is reached through the launch listener's own owner and that owner's
		// argomenti fragment.
		DefaultApplication.openStorePage(owner.owner.argomenti.getActivity(), packageName);
	}
}
