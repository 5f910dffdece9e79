/*
 * Shows one quiz question from its argument bundle and handles the player's answer. onCreateView
 * splits the question into text and image parts, then puts the two wrong answers and the correct
 * one into three slots, starting from a random slot. Each answer becomes a button, or an image
 * button when it names an image. onClick accepts one answer, shows the correct panel or the wrong
 * panel with both answers, and passes the next step to the parent QuizDialogFragment. Images are
 * read from the app assets under currentapp_img/.
 */
package it.norrera.basic.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.norrera.basic.R;

import java.io.IOException;
import java.io.InputStream;

public final class QuestionFragment extends Fragment implements
		View.OnClickListener
{
	/**
	 * Holds a slot index from 0 to 2 while answers are placed. After the last placement it holds
	 * the view id of the correct answer, which onClick compares with the clicked view's id.
	 */
	private int correctSlot;
	/**
	 * Finishes holding the correct answer (the Esatta argument), which the wrong-answer panel
	 * later shows.
	 */
	private String currentAnswer;
	/**
	 * Set on the first answer click, so later clicks on answer views do nothing.
	 */
	private boolean answered;
	private View.OnLongClickListener imageLongClickListener;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.domanda, container, false);
		Bundle args = this.getArguments();

		LinearLayout bodyLayout = (LinearLayout) rootView.findViewById(R.id.question_body);
		this.imageLongClickListener = new QuestionImageLongClickListener(this);

		// Parts are separated by $$. A part ending in .png, .gif or .jpg becomes an image and any
		// other part becomes a text view. Example: "See$$map.png$$Which city?" gives text, image,
		// text.
		String[] qBody = args.getString("Domanda").split("\\$\\$");
		for (int j = 0; j < qBody.length; j++)
		{
			if (qBody[j].endsWith(".png") || qBody[j].endsWith(".gif")
					|| qBody[j].endsWith(".jpg"))
			{
				ImageView tempView = (ImageView) this.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.question_image, null);

				this.loadImage(tempView, "currentapp_img/" + qBody[j]);

				bodyLayout.addView(tempView);
			} else
			{
				TextView tempView = (TextView) this.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.question_text, null);

				tempView.setText(qBody[j]);
				bodyLayout.addView(tempView);
			}
		}

		// Assign answers to button views
		int[] butIds = { R.id.answer_button_1, R.id.answer_button_2, R.id.answer_button_3 };
		int[] imgIds = { R.id.answer_image_1, R.id.answer_image_2, R.id.answer_image_3 };
		// Math.random() is below 1, so the start slot is 0, 1 or 2. With a start of 2, Risposta1
		// goes to slot 2, Risposta2 to slot 0 and Esatta to slot 1, so each slot is filled once.
		this.correctSlot = (int) (Math.random() * 3);

		this.currentAnswer = args.getString("Risposta1");

		if (this.currentAnswer.endsWith(".png")
				|| this.currentAnswer.endsWith(".gif")
				|| this.currentAnswer.endsWith(".jpg"))
		{
			ImageButton tempView = (ImageButton) rootView
					.findViewById(imgIds[this.correctSlot]);
			this.loadImage(tempView, "currentapp_img/" + this.currentAnswer);
			tempView.setOnClickListener(this);
			tempView.setVisibility(View.VISIBLE);
		} else
		{
			Button tempButton = (Button) rootView
					.findViewById(butIds[this.correctSlot]);
			tempButton.setText(this.currentAnswer);
			tempButton.setOnClickListener(this);
			tempButton.setVisibility(View.VISIBLE);
		}

		this.correctSlot = (this.correctSlot + 1) % 3;
		
		this.currentAnswer = args.getString("Risposta2");

		if (this.currentAnswer.endsWith(".png")
				|| this.currentAnswer.endsWith(".gif")
				|| this.currentAnswer.endsWith(".jpg"))
		{
			ImageButton tempView = (ImageButton) rootView
					.findViewById(imgIds[this.correctSlot]);
			this.loadImage(tempView, "currentapp_img/" + this.currentAnswer);
			tempView.setOnClickListener(this);
			tempView.setVisibility(View.VISIBLE);
		} else
		{
			Button tempButton = (Button) rootView
					.findViewById(butIds[this.correctSlot]);
			tempButton.setText(this.currentAnswer);
			tempButton.setOnClickListener(this);
			tempButton.setVisibility(View.VISIBLE);
		}

		this.correctSlot = (this.correctSlot + 1) % 3;
		
		this.currentAnswer = args.getString("Esatta");

		if (this.currentAnswer.endsWith(".png")
				|| this.currentAnswer.endsWith(".gif")
				|| this.currentAnswer.endsWith(".jpg"))
		{
			this.correctSlot = imgIds[this.correctSlot];
			ImageButton tempView = (ImageButton) rootView
					.findViewById(this.correctSlot);
			this.loadImage(tempView, "currentapp_img/" + this.currentAnswer);
			tempView.setOnClickListener(this);
			tempView.setVisibility(View.VISIBLE);
		} else
		{
			this.correctSlot = butIds[this.correctSlot];
			Button tempButton = (Button) rootView
					.findViewById(this.correctSlot);
			tempButton.setText(this.currentAnswer);
			tempButton.setOnClickListener(this);
			tempButton.setVisibility(View.VISIBLE);
		}

		return rootView;
	}

	/**
	 * Sets the argument bundle and returns this, so creating and configuring the fragment fit in
	 * one expression. The bundle must carry Domanda, Risposta1, Risposta2 and Esatta, because each
	 * is read and tested with endsWith.
	 */
	public final QuestionFragment withArguments(Bundle parameters)
	{
		this.setArguments(parameters);
		return this;
	}

	@Override
	public final void onClick(View v)
	{
		QuizDialogFragment quizDialog = (QuizDialogFragment) this
				.getParentFragment();

		int id = v.getId();
		// The answer views and both next buttons share this listener, so the view id decides which
		// case runs.
		if (id == R.id.answer_button_1 || id == R.id.answer_button_2
				|| id == R.id.answer_button_3 || id == R.id.answer_image_1
				|| id == R.id.answer_image_2 || id == R.id.answer_image_3)
		{
				if(!this.answered)
				{
					this.answered = true;
					// correctSlot now holds a view id, so only a click on the view showing Esatta
					// counts as correct.
					if (v.getId() == this.correctSlot)
					{
						// advance is called only for a correct answer, and it is called before
						// isQuizComplete is checked.
						quizDialog.advance();

						ViewGroup correctGroup = (ViewGroup) this.getView()
								.findViewById(R.id.correct_group);

						// On the last question the next button is relabelled to lead to the
						// results. It gets this listener in both cases.
						if (quizDialog.isQuizComplete())
						{
							Button nextButton = (Button) correctGroup
									.findViewById(R.id.correct_next);
							nextButton.setText(R.string.quiz_results);
							nextButton.setOnClickListener(this);
						} else
						{
							correctGroup.findViewById(R.id.correct_next)
									.setOnClickListener(this);
						}

						correctGroup.setVisibility(View.VISIBLE);
					} else
					{
						ViewGroup incorrectGroup = (ViewGroup) this.getView()
								.findViewById(R.id.wrong_group);
	
						// currentAnswer still holds the correct answer from onCreateView. The same
						// extension test decides whether to show it as an image or as text.
						if (this.currentAnswer.endsWith(".png")
								|| this.currentAnswer.endsWith(".gif")
								|| this.currentAnswer.endsWith(".jpg"))
						{
							ImageView tempView = (ImageView) incorrectGroup
									.findViewById(R.id.right_answer_image);
							this.loadImage(tempView, "currentapp_img/"
									+ this.currentAnswer);
							tempView.setVisibility(View.VISIBLE);
						} else
						{
							TextView tempTextView = (TextView) incorrectGroup
									.findViewById(R.id.right_answer_text);
							tempTextView.setText(this.currentAnswer);
							tempTextView.setVisibility(View.VISIBLE);
						}
	
						// The chosen answer is copied from the clicked view: the drawable of an
						// image button, or the text of a button.
						if (v instanceof ImageButton)
						{
							ImageView tempImgView = (ImageView) incorrectGroup
									.findViewById(R.id.chosen_answer_image);
							tempImgView.setImageDrawable(((ImageButton) v)
									.getDrawable());
							tempImgView.setVisibility(View.VISIBLE);
						} else
						{
							TextView tempTextView = (TextView) incorrectGroup
									.findViewById(R.id.chosen_answer_text);
							tempTextView.setText(((Button) v).getText());
							tempTextView.setVisibility(View.VISIBLE);
						}
	
						if (quizDialog.isQuizComplete())
						{
							Button nextButton = (Button) incorrectGroup
									.findViewById(R.id.wrong_next);
							nextButton.setText(R.string.quiz_results);
							nextButton.setOnClickListener(this);
						} else
						{
							incorrectGroup.findViewById(R.id.wrong_next)
									.setOnClickListener(this);
						}
	
						incorrectGroup.setVisibility(View.VISIBLE);
					}
				}
		} else if (id == R.id.correct_next || id == R.id.wrong_next)
		{
				// Both next buttons end here, and the parent decides whether to show another
				// question or the result.
				quizDialog.showQuizOrResult();
		}
	}

	/**
	 * Decodes an asset into v. On success, the path is stored in the view's tag, where
	 * QuestionImageLongClickListener reads it. If opening or decoding fails, v keeps its old
	 * content and gets no long-click listener.
	 */
	private void loadImage(ImageView v, String path)
	{
		Bitmap tempBmp = null;

		try
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Turns off density scaling, so the bitmap keeps the asset's own pixel size.
			opts.inScaled = false;
			InputStream stream = this.getActivity().getAssets().open(path);
			tempBmp = BitmapFactory.decodeStream(stream, null, opts);
			stream.close();
		} catch (IOException e)
		{
		}

		if (tempBmp != null)
		{
			v.setImageBitmap(tempBmp);
			v.setTag(path);
			v.setOnLongClickListener(this.imageLongClickListener);
		}
	}
}
