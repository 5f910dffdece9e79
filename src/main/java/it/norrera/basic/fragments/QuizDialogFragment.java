/*
 * Runs one quiz group as a dialog of pages in the quiz_content container: a QuestionFragment for
 * each question, then a ResultFragment. The group id travels in the arguments set by show. The
 * QuizCursor loaded from the database holds the current question and correctCount. advance counts
 * a correct answer, and showQuizOrResult moves to the next page. Every page is pushed onto the
 * child back stack, and onCreateView counts those entries when restoring.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import it.norrera.basic.R;
import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.database.QuizCursor;

public final class QuizDialogFragment extends DialogFragment {
	private QuizCursor quiz;

	/**
	 * Puts the group id into the arguments, so a recreated dialog can read it back in
	 * onCreateView.
	 */
	public static void show(final FragmentActivity activity, final int quizGroupId) {
		final QuizDialogFragment lQuizDialogFragment = new QuizDialogFragment();
		final Bundle lArguments = new Bundle();
		lArguments.putInt("ID", quizGroupId);
		lQuizDialogFragment.setArguments(lArguments);
		lQuizDialogFragment.show(activity.getSupportFragmentManager(), "DialogFragmentQuizContainer");
	}

	public QuizDialogFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View lRootView = inflater.inflate(R.layout.dialog_quiz, container, false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		if (getChildFragmentManager().findFragmentByTag("FragmentNavBar@DialogFragmentQuizContainer") == null) {
			FragmentNavBar fragmentNavBar = new FragmentNavBar().withNavBarArguments(false, false, false, false, getString(R.string.quiz));

			getChildFragmentManager().beginTransaction().add(R.id.quiz_navbar_container, fragmentNavBar, "FragmentNavBar@DialogFragmentQuizContainer").commit();
		}

		final Bundle lArguments = getArguments();
		final int lQuizGroupId = lArguments.getInt("ID");

		// The cursor is reloaded on every view creation, so after recreation its count and
		// position must come back from the saved state and the back stack.
		quiz = DatabaseHelper.getInstance().getQuiz(lQuizGroupId);

		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.quiz_content, new QuestionFragment().withArguments(quiz.toBundle()), "FragmentQuiz")
					.addToBackStack(null).commit();
		} else {
			// A recreated dialog keeps its restored page. Each page shown is one back stack entry,
			// so the cursor moves on once for each page after the first.
			quiz.correctCount = savedInstanceState.getInt("Esatte");
			// With three question pages on the stack, for example, the loop runs twice and lands
			// on the third question.
			for (int i = 1; i < getChildFragmentManager().getBackStackEntryCount(); i++)
				quiz.moveNext();
		}

		return lRootView;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("Esatte", quiz.correctCount);
	}

	public void showQuizOrResult() {
		// moveNext returning false means the last question is done, so the score page follows,
		// sliding up instead of sideways.
		if (quiz.moveNext()) {
			getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
					.replace(R.id.quiz_content, new QuestionFragment().withArguments(quiz.toBundle()), "FragmentQuiz").addToBackStack(null).commit();
		} else {
			getChildFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
					.replace(R.id.quiz_content, new ResultFragment().withArguments(quiz.scoreBundle()), "FragmentResultQuiz")
					.addToBackStack(null).commit();
		}
	}

	public boolean isQuizComplete() {
		return quiz.isLast();
	}

	public void advance() {
		quiz.correctCount++;
	}
}
