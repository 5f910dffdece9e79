package it.norrera.basic.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import it.norrera.basic.R;

/**
 * Cycles through the tip fragments on a finger lift. The left half of the view moves back and the
 * right half moves forward, wrapping at both ends.
 */
final class SwipeTouchListener implements View.OnTouchListener
{
	final FragmentScheda scheda;
	private final String[] tips;
	private final Fragment[] tipFragments;
	int currentIndex;

	SwipeTouchListener(FragmentScheda scheda, String[] tips, Fragment[] tipFragments)
	{
        this.scheda = scheda;
		this.tips = tips;
		this.tipFragments = tipFragments;

		this.currentIndex = 0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			FragmentTransaction tr = this.scheda
					.getChildFragmentManager()
					.beginTransaction();
			if (event.getX() < v.getWidth() / 2)
			{
				// Adds length - 1 instead of subtracting 1, so the value never goes negative
				// before the mod. With 4 tips, index 0 becomes 3.
				this.currentIndex = (this.currentIndex + this.tips.length - 1)
						% this.tips.length;
				tr.setCustomAnimations(R.anim.slide_in_left,
						R.anim.slide_out_right);
			} else
			{
				this.currentIndex = (this.currentIndex + 1)
						% this.tips.length;
				tr.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}

			tr.replace(R.id.scheda_content, this.tipFragments[this.currentIndex])
					.commit();

			return true;
		}
		return false;
	}
}
