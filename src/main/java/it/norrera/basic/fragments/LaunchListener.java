/*
 * Offers to launch a companion app from the argomenti menu. On click it looks for a SplashActivity
 * launcher among four candidate class names. If one resolves, a confirm dialog's positive button
 * starts it through StartIntentListener. If none resolves, an alternate dialog's positive button
 * hands the fallback package to FallbackListener.
 */
package it.norrera.basic.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import it.norrera.basic.SplashActivity;
import it.norrera.basic.Strings;

final class LaunchListener implements View.OnClickListener {

	private final String packageName;
	private final String fallbackPackage;
	private final int iconRes;
	private final int titleRes;
	private final String message;
	
	private final int altTitleRes;
	private final String altMessage;
	
	final ArgomentiMenuAdapter owner;

	LaunchListener(ArgomentiMenuAdapter argomentiMenuAdapter, String packageName, String fallbackPackage, int iconRes, int titleRes, String message, int altTitleRes, String altMessage) {
		owner = argomentiMenuAdapter;
		this.packageName = packageName;
		this.fallbackPackage = fallbackPackage;
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.message = message;
		this.altTitleRes = altTitleRes;
		this.altMessage = altMessage;
	}

	@Override
	public void onClick(View v) {
		// Candidates are tried in order, stopping at the first the package manager resolves:
		// SplashActivity under packageName, then under the splash_package string inside
		// packageName, then the same two names inside fallbackPackage. For packageName "a.b" the
		// first is class a.b.SplashActivity in package a.b.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(packageName, packageName + "." + SplashActivity.class.getSimpleName());
		if (owner.argomenti.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
			intent.setClassName(packageName, owner.argomenti.getString(Strings.splash_package) + "." + SplashActivity.class.getSimpleName());
			if (owner.argomenti.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
				intent.setClassName(fallbackPackage, fallbackPackage + "." + SplashActivity.class.getSimpleName());
				if (owner.argomenti.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
					intent.setClassName(fallbackPackage, owner.argomenti.getString(Strings.splash_package) + "." + SplashActivity.class.getSimpleName());
					if (owner.argomenti.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
						// A null intent marks that no candidate resolved and selects the alternate
						// dialog below.
						intent = null;
					}
				}
			}
		}
		if (intent != null) {
			// Neither dialog closes on back or an outside touch; the negative button, with no
			// listener, only dismisses it.
			AlertDialog.Builder dialog = new AlertDialog.Builder(owner.argomenti.getActivity())
			.setIcon(iconRes)
			.setTitle(titleRes)
			.setMessage(message)
			.setPositiveButton(Strings.launch_positive, new StartIntentListener(this, intent))
			.setNegativeButton(Strings.launch_negative, null)
			.setCancelable(false);
			dialog.create().show();
		} else {
			AlertDialog.Builder altDialog = new AlertDialog.Builder(owner.argomenti.getActivity())
			.setIcon(iconRes)
			.setTitle(altTitleRes)
			.setMessage(altMessage)
			.setPositiveButton(Strings.fallback_positive, new FallbackListener(this, fallbackPackage))
			.setNegativeButton(Strings.fallback_negative, null)
			.setCancelable(false);
			altDialog.create().show();
		}
 	

	}
}
