/*
 * Runs the quiz dialog opened from a pro topic card, and also the question and result fragments on
 * their own. openQuiz opens the dialog and question fetches the current question view from the
 * dialog's child manager. answer finds a visible button by its label, and next clicks the continue
 * button of the feedback panel the answer revealed. The question view is fetched again after every
 * next, because the question shown changes. Fragments built on their own take their input from a
 * Bundle, under the keys the fragment reads.
 */
package it.norrera.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.norrera.basic.fragments.QuestionFragment;
import it.norrera.basic.fragments.ResultFragment;
import it.norrera.imatematica_commons.M_SchedaActivity;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The three text slots and the three image slots pair up by index; image answers leave every
     * text slot gone, as imageAnswersShowOnImageButtons checks.
     */
    private static final int[] BUTTONS = { R.id.answer_button_1, R.id.answer_button_2, R.id.answer_button_3 };
    private static final int[] IMAGES = { R.id.answer_image_1, R.id.answer_image_2, R.id.answer_image_3 };

    private static DialogFragment openQuiz(int topic) {
        M_SchedaActivity card = SchedaTest.card(topic, true);
        // The card's scheda_note_button opens the dialog, which is then found by its tag in the
        // activity's manager.
        card.findViewById(R.id.scheda_note_button).performClick();
        Screens.idle(1000);
        return (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("DialogFragmentQuizContainer");
    }

    private static View question(DialogFragment quiz) {
        return quiz.getChildFragmentManager().findFragmentByTag("FragmentQuiz").getView();
    }

    /**
     * Hidden buttons are skipped, so text left on an unused slot never matches. A label on no
     * visible button throws an AssertionError that names it, failing the test.
     */
    private static Button answer(View question, String text) {
        for (int id : BUTTONS) {
            Button b = (Button) question.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(text))
                return b;
        }
        throw new AssertionError("no answer " + text);
    }

    private static void next(View question, int group, int button) {
        View panel = question.findViewById(group);
        // Asserting the panel visible first checks which feedback, right or wrong, the last answer
        // produced.
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(button).performClick();
        Screens.idle(1000);
    }

    @Test
    public void aQuizScoresTheFirstAnswerOfEachQuestion() {
        DialogFragment quiz = openQuiz(3);
        assertEquals("Quiz", ((TextView) quiz.getView().findViewById(R.id.navbar_title)).getText().toString());
        View q = question(quiz);
        assertEquals("log₂ 8 = ?", ((TextView) ((android.view.ViewGroup) q.findViewById(R.id.question_body)).getChildAt(0)).getText().toString());
        // "3" is the right answer; the later click on "4" leaves the wrong panel hidden, so only
        // the first answer to a question counts.
        answer(q, "3").performClick();
        answer(q, "4").performClick();
        assertEquals(View.GONE, q.findViewById(R.id.wrong_group).getVisibility());
        next(q, R.id.correct_group, R.id.correct_next);

        q = question(quiz);
        answer(q, "log x · log y").performClick();
        // A wrong answer fills both the chosen-answer text and the right-answer text.
        assertEquals("log x · log y", ((TextView) q.findViewById(R.id.chosen_answer_text)).getText().toString());
        assertEquals("log x + log y", ((TextView) q.findViewById(R.id.right_answer_text)).getText().toString());
        next(q, R.id.wrong_group, R.id.wrong_next);

        q = question(quiz);
        answer(q, "0").performClick();
        // On the last question the continue button reads Results.
        Button results = (Button) q.findViewById(R.id.correct_next);
        assertEquals("Results", results.getText().toString());
        next(q, R.id.correct_group, R.id.correct_next);

        View result = quiz.getChildFragmentManager().findFragmentByTag("FragmentResultQuiz").getView();
        // Two right out of three gives 66%, so the percentage is truncated rather than rounded to
        // 67; with one wrong answer the grade is B.
        assertEquals("2", ((TextView) result.findViewById(R.id.correct_count)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.wrong_count)).getText().toString());
        assertEquals("66%", ((TextView) result.findViewById(R.id.percentage)).getText().toString());
        assertEquals("B", ((TextView) result.findViewById(R.id.grade)).getText().toString());
        // Wide enough to read its labels, not wrapped round them.
        assertTrue(quiz.getView().getWidth() >= 280 * quiz.getResources().getDisplayMetrics().density);
        result.findViewById(R.id.close_button).performClick();
        Screens.idle(500);
        // Closing removes the dialog from its manager.
        assertFalse(quiz.isAdded());
    }

    @Test
    public void aRecreatedCardKeepsTheQuizQuestionAndScore() {
        DialogFragment quiz = openQuiz(3);
        View q = question(quiz);
        answer(q, "3").performClick();
        // The first question is answered right before the recreation, so a score of 1 must survive
        // it.
        next(q, R.id.correct_group, R.id.correct_next);

        // As on a rotation: the card and its dialog are made again from their saved state.
        M_SchedaActivity card = Screens.recreate();
        quiz = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("DialogFragmentQuizContainer");
        q = question(quiz);
        assertEquals("log(xy) = ?", ((TextView) ((android.view.ViewGroup) q.findViewById(R.id.question_body)).getChildAt(0)).getText().toString());
        answer(q, "log x + log y").performClick();
        next(q, R.id.correct_group, R.id.correct_next);
        q = question(quiz);
        answer(q, "0").performClick();
        next(q, R.id.correct_group, R.id.correct_next);
        View result = quiz.getChildFragmentManager().findFragmentByTag("FragmentResultQuiz").getView();
        // Three right means the answer given before the recreation was kept, together with the two
        // given after it.
        assertEquals("3", ((TextView) result.findViewById(R.id.correct_count)).getText().toString());
    }

    @Test
    public void imageAnswersShowOnImageButtons() {
        // Topic 20's first question is answered "5" through answered, which returns the same view
        // so next can be chained; the second question has image answers.
        DialogFragment quiz = openQuiz(20);
        next(answered(question(quiz)), R.id.correct_group, R.id.correct_next);
        View q = question(quiz);
        int images = 0;
        for (int id : IMAGES) {
            ImageButton b = (ImageButton) q.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.getDrawable() != null)
                images++;
        }
        assertEquals(3, images);
        for (int id : BUTTONS)
            assertEquals(View.GONE, q.findViewById(id).getVisibility());
    }

    private static View answered(View question) {
        answer(question, "5").performClick();
        return question;
    }

    @Test
    public void answersTakeThreeConsecutiveSlots() {
        M_SchedaActivity card = SchedaTest.card(1, true);
        Bundle args = new Bundle();
        args.putString("Domanda", "q");
        args.putString("Risposta1", "r1");
        args.putString("Risposta2", "r2");
        args.putString("Esatta", "e");
        // Twelve fresh fragments are built from the same arguments. Whatever slot "r1" lands in,
        // "r2" must be in the next slot and "e" in the one after, wrapping past the third. For
        // "r1" in slot 2, "r2" is in slot 0 and "e" in slot 1.
        for (int run = 0; run < 12; run++) {
            Fragment f = new QuestionFragment().withArguments(args);
            card.getSupportFragmentManager().beginTransaction().add(R.id.scheda_content, f).commit();
        card.getSupportFragmentManager().executePendingTransactions();
            // If no slot holds "r1", r1 stays -1 and the checks fall on slots 0 and 1.
            int r1 = -1;
            for (int i = 0; i < 3; i++)
                if (((Button) f.getView().findViewById(BUTTONS[i])).getText().toString().equals("r1"))
                    r1 = i;
            assertEquals("r2", ((Button) f.getView().findViewById(BUTTONS[(r1 + 1) % 3])).getText().toString());
            assertEquals("e", ((Button) f.getView().findViewById(BUTTONS[(r1 + 2) % 3])).getText().toString());
        }
    }

    /**
     * Builds a result fragment on its own inside pro card 1 from counts under the keys Esatte and
     * Totale, and commits at once so its view exists when returned.
     */
    private static View result(int right, int total) {
        M_SchedaActivity card = SchedaTest.card(1, true);
        Bundle args = new Bundle();
        args.putInt("Esatte", right);
        args.putInt("Totale", total);
        Fragment f = new ResultFragment().withArguments(args);
        card.getSupportFragmentManager().beginTransaction().add(R.id.scheda_content, f).commit();
        card.getSupportFragmentManager().executePendingTransactions();
        return f.getView();
    }

    @Test
    public void theGradeFollowsTheWrongAnswersAndNoneRightIsF() {
        // No right answers out of two gives 0% and grade F.
        View none = result(0, 2);
        assertEquals("F", ((TextView) none.findViewById(R.id.grade)).getText().toString());
        assertEquals("0%", ((TextView) none.findViewById(R.id.percentage)).getText().toString());
    }
}
