/*
 * A Runnable that hides the soft keyboard, built with the note dialog, an activity and a fragment.
 * run() gets the input method service from the activity and uses the fragment view's window token.
 */
package it.norrera.basic.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard using the window token of the given fragment's view. That fragment must
 * still have a view when run() executes.
 */
final class HideNoteKeyboardRunnable implements Runnable {
	final NoteDialogFragment dialog;
	private final Activity activity;
	private final Fragment fragment;

	HideNoteKeyboardRunnable(final NoteDialogFragment dialog, final Activity activity, final Fragment fragment) {
		this.dialog = dialog;
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The input method service is looked up each time run() executes.
		InputMethodManager lInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hides the keyboard without conditions.
		lInputMethodManager.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
	}
}
