/*
 * Shows a quiz result from its arguments: Esatte correct answers out of Totale, the wrong count, a
 * whole-number percentage and a letter grade. The close button dismisses the parent
 * QuizDialogFragment.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.norrera.basic.R;

public final class ResultFragment extends Fragment implements View.OnClickListener
{
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
    {
		View rootView = inflater.inflate(R.layout.quiz_result, container, false);
		// The percentage uses integer division, so it truncates. Example: 7 correct out of 9 gives
		// 700 / 9 = 77%.
		Bundle args = this.getArguments();
		
		((TextView) rootView.findViewById(R.id.correct_count)).setText("" + args.getInt("Esatte"));
		((TextView) rootView.findViewById(R.id.wrong_count)).setText("" + (args.getInt("Totale") - args.getInt("Esatte")));
		((TextView) rootView.findViewById(R.id.percentage)).setText("" + args.getInt("Esatte") * 100 / args.getInt("Totale") + "%");
		
		// The grade is indexed by the wrong count: 0 wrong gives A+, 1 gives B and 4 gives F. No
		// correct answers always gives F.
		String[] grades = new String[] {"A+", "B", "C", "D", "F"};
		if(args.getInt("Esatte") == 0)
		((TextView) rootView.findViewById(R.id.grade)).setText(grades[grades.length - 1]);
		else
		((TextView) rootView.findViewById(R.id.grade)).setText(grades[args.getInt("Totale") - args.getInt("Esatte")]);

		rootView.findViewById(R.id.close_button).setOnClickListener(this);

		return rootView;
	}

	public final ResultFragment withArguments(Bundle parameters)
	{
		this.setArguments(parameters);
		return this;
	}
	
	@Override
	public final void onClick(View v)
	{
		((QuizDialogFragment) this.getParentFragment()).dismiss();
	}
}
