/*
 * On a long press, opens an ImageDialogFragment for the asset path that QuestionFragment.loadImage
 * stored in the view's tag. The dialog is shown through the question fragment's child fragment
 * manager, and returning true consumes the press.
 */
package it.norrera.basic.fragments;

import android.view.View;

final class QuestionImageLongClickListener implements View.OnLongClickListener
{
    final QuestionFragment fragment;

	QuestionImageLongClickListener(QuestionFragment fragment)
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
