package it.norrera.basic.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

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
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		try {
			owner.owner.argomenti.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			owner.owner.argomenti.startActivity(intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
