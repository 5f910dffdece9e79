/*
 * Shows a follow dialog pinned to the bottom centre of the screen, with four entries. A tap opens
 * that entry's target, if it has one, and then closes the dialog.
 */
package it.norrera.basic.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import it.norrera.basic.R;

public final class SocialDialogFragment extends DialogFragment implements View.OnClickListener {
	public SocialDialogFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View lRootView = inflater.inflate(R.layout.dialog_segui, container, false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		// Bottom gravity plus zero margins keeps the dialog flush with the bottom edge.
		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lParams = getDialog().getWindow().getAttributes();
		lParams.verticalMargin = 0.0F;
		lParams.horizontalMargin = 0.0F;

		lRootView.findViewById(R.id.follow_facebook).setOnClickListener(this);
		lRootView.findViewById(R.id.follow_twitter).setOnClickListener(this);
		lRootView.findViewById(R.id.follow_email).setOnClickListener(this);
		lRootView.findViewById(R.id.follow_close).setOnClickListener(this);

		return lRootView;
	}

	@Override
	public void onClick(final View v) {
		final int lId = v.getId();

		if (lId == R.id.follow_facebook) {
			Intent lIntent;

			try {
				// getPackageInfo throws when the Facebook app is not installed, and that switches
				// the intent to the web page instead of the app link.
				getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
				lIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
			} catch (final PackageManager.NameNotFoundException e) {
				lIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/ExampleStudio/100000000000000"));
			}

			startActivity(lIntent);
		} else if (lId == R.id.follow_twitter) {
			try {
				// Unlike the Facebook branch, the app link is simply tried, and a failure from
				// startActivity decides the fallback.
				final Intent lIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=ExampleStudio"));
				startActivity(lIntent);
			} catch (final Exception e) {// Twitter app not installed, just open the web version
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/ExampleStudio")));
			}
		} else if (lId == R.id.follow_email) {
			// The mailto URI carries the address, while the subject and body go in as extras and a
			// chooser picks the mail app.
			final Intent lSendTo = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@studio.example", null));
			lSendTo.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_subject_richiesta));
			// The body resource is parsed as HTML, so its markup becomes styled text in the draft.
			lSendTo.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getString(R.string.msg_email_richiesta)));

			startActivity(Intent.createChooser(lSendTo, getActivity().getString(R.string.lbl_email)));
		}

		// Reached after each handled tap, and on its own for the close entry.
		dismiss();
	}
}
