/*
 * Dialog without a title that shows one image from the app assets at full pixel size and closes on
 * a tap anywhere on its view. The asset path must be set through withAssetPath before showing; a
 * null or empty path dismisses the dialog at once.
 */
package it.norrera.basic.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import it.norrera.basic.IdGroupIds;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;

import java.io.IOException;
import java.io.InputStream;

public final class ImageDialogFragment extends DialogFragment implements OnClickListener
{
	private String assetPath;
	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(Layouts.dialog_image, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window animates with the dialogAnimation style.
		getDialog().getWindow().getAttributes().windowAnimations = IdGroupIds.dialogAnimation;
		
		if (assetPath != null && assetPath.length() != 0)
		{	
			v.setOnClickListener(this);
			ImageView iv = ((ImageView) v.findViewById(Ids.dialog_image));
			Bitmap bitmap = null;
			try
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// inScaled false avoids density scaling; if opening or decoding fails, the
				// ImageView stays empty but the dialog remains open.
				opt.inScaled = false;
				InputStream stream = getActivity().getAssets().open(assetPath);
				bitmap = BitmapFactory.decodeStream(stream, null, opt);
				stream.close();
			}
			catch (IOException e) { }
			if (bitmap != null)
				iv.setImageBitmap(bitmap);
		}
		else
			dismiss();
		
		return v;
	}
	@Override public final void onClick(View v)
	{
		dismiss();
	}
	
	public final ImageDialogFragment withAssetPath(String path)
	{
		assetPath = path;
		return this;
	}
}
