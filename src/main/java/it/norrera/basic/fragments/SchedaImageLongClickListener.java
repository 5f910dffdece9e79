/*
 * On a long press, opens an ImageDialogFragment for the asset path in the view's tag, shown
 * through FragmentScheda's child fragment manager.
 */
package it.norrera.basic.fragments;

import android.view.View;

final class SchedaImageLongClickListener implements View.OnLongClickListener
{
    final FragmentScheda fragment;
	SchedaImageLongClickListener(FragmentScheda fragment)
	{
        this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		(new ImageDialogFragment()).withAssetPath((String) v.getTag()).show(this.fragment.getChildFragmentManager(),
				"DialogFragmentFullImg");
		return true;
	}
}
