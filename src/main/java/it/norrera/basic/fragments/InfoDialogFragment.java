/*
 * Shows an untitled info dialog with a nav bar child fragment, the app's version name and five
 * tappable entries. onClick sends each entry to an outside target: the store listing for rating,
 * the follow dialog, an email draft to the contact address, or one of two websites in a browser.
 */
package it.norrera.basic.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import it.norrera.basic.R;

public final class InfoDialogFragment extends DialogFragment implements View.OnClickListener {
	public InfoDialogFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View lRootView = inflater.inflate(R.layout.dialog_info, container, false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		// The tag lookup keeps the nav bar from being added twice when the view is rebuilt,
		// because the child manager restores its own fragments on recreation.
		if (getChildFragmentManager().findFragmentByTag("FragmentNavBar@DialogFragmentInfo") == null) {
			FragmentNavBar fragmentNavBar = new FragmentNavBar().withNavBarArguments(false, false, false, false,
					getString(R.string.info));

			getChildFragmentManager().beginTransaction().add(R.id.info_navbar_container, fragmentNavBar, "FragmentNavBar@DialogFragmentInfo").commit();
		}

		TextView lIntestazione = (TextView) lRootView.findViewById(R.id.info_title);
		lIntestazione.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "design_fonts/Pacifico.ttf"));
		// If the package info cannot be read, the version label keeps whatever text the layout
		// gives it.
		try {
			PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

			TextView lVersione = (TextView) lRootView.findViewById(R.id.info_version);
			// With a versionName of 2.1, for example, the label reads v2.1.
			lVersione.setText(new StringBuilder().append("v").append(pi.versionName).toString());
		} catch (PackageManager.NameNotFoundException e) {
		}

		lRootView.findViewById(R.id.info_developer_site).setOnClickListener(this);
		lRootView.findViewById(R.id.info_rate).setOnClickListener(this);
		lRootView.findViewById(R.id.info_follow).setOnClickListener(this);
		lRootView.findViewById(R.id.info_contact).setOnClickListener(this);
		lRootView.findViewById(R.id.info_partner_site).setOnClickListener(this);

		return lRootView;
	}

	@Override
	public void onClick(final View v) {
		final int lId = v.getId();

		if (lId == R.id.info_rate) {
			// The store app's market scheme is tried first. When no activity handles it, the same
			// intent is retried with the web listing, and a toast appears only if that also fails.
			Intent lIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getString(R.string.qa_gplay_id)));

			try {
				startActivity(lIntent);
			} catch (final ActivityNotFoundException e) {
				lIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getString(R.string.qa_gplay_id)));

				try {
					startActivity(lIntent);
				} catch (final ActivityNotFoundException ee) {
					Toast.makeText(getActivity(), R.string.msg_play_store, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (lId == R.id.info_follow) {
			new SocialDialogFragment().show(getFragmentManager(), "DialogFragmentSegui");
		} else if (lId == R.id.info_contact) {
			// The subject carries the developer message label, the app name, the kernel version
			// from os.version, the API level, and the device, model and product names, so each
			// message shows which device sent it.
			final StringBuilder lSubject = new StringBuilder().append(getActivity().getString(R.string.msg_sviluppatore))//
					.append(" [").append(getActivity().getString(R.string.qa_nome_app)).append(" Android - ")//
					.append(System.getProperty("os.version")).append(" API ").append(Build.VERSION.SDK_INT).append(" - ")//
					.append(Build.DEVICE).append(" ").append(Build.MODEL).append("(").append(Build.PRODUCT).append(")]");

			final Intent lSendTo = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@studio.example", null));
			lSendTo.putExtra(Intent.EXTRA_SUBJECT, lSubject.toString());

			// Wrapping the mailto intent in a chooser lets the user pick which mail app opens the
			// draft.
			startActivity(Intent.createChooser(lSendTo, getActivity().getString(R.string.lbl_email)));
		} else if (lId == R.id.info_partner_site) {
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.partner.example/")));
		} else if (lId == R.id.info_developer_site) {
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.developer.example/")));
		}
	}
}
