/*
 * Drives the loading view of an asset page. The view is made visible when a link is followed or a
 * page starts loading, and hidden again when a page finishes.
 */
package it.norrera.imatematica_commons.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AssetPageClient extends WebViewClient
{
	final FragmentAssetPage	fragment;
	private final View		loadingView;

	AssetPageClient (FragmentAssetPage fragment, View loadingView)
	{
		this.fragment = fragment;
		this.loadingView = loadingView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading (WebView view, String url)
	{
		loadingView.setVisibility (View.VISIBLE);
		// Returning false lets the WebView load the link itself, so navigation stays inside this
		// view.
		return false;
	}

	@Override
	public final void onPageStarted (WebView view, String url, Bitmap favicon)
	{
		loadingView.setVisibility (View.VISIBLE);
	}

	@Override
	public final void onPageFinished (WebView view, String url)
	{
		loadingView.setVisibility (View.GONE);
	}
}
