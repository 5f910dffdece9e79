/*
 * Edits the note text of one SchedaItem in a dialog. setNote may come before or after the view
 * exists: if before, onCreateView fills the editor from the record; if after, setNote fills it
 * directly. Save writes the text into the shared record and the database. It then finds
 * AddPrefNoteFragment through the tag chain FragmentMainContent, FragmentArgomenti,
 * FragmentAddPrefNote so its note marker updates.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import it.norrera.basic.R;
import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.database.SchedaItem;

public final class NoteDialogFragment extends DialogFragment implements View.OnClickListener {
	private SchedaItem note;
	private EditText noteEditText;
	private Button saveButton;

	public NoteDialogFragment() {
	}

	public void setNote(final SchedaItem note) {
		this.note = note;

		if (noteEditText != null) {
			noteEditText.setText(this.note.noteText);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View lRootView = inflater.inflate(R.layout.dialog_note, container, false);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		noteEditText = ((EditText) lRootView.findViewById(R.id.note_text));
		saveButton = ((Button) lRootView.findViewById(R.id.note_save));
		saveButton.setOnClickListener(this);
		lRootView.findViewById(R.id.note_cancel).setOnClickListener(this);

		// Null or empty text leaves the editor as the layout sets it.
		if (note != null && note.noteText != null && note.noteText.length() != 0) {
			noteEditText.setText(note.noteText);
		}

		return lRootView;
	}

	@Override
	public void onClick(final View v) {
		final int lId = v.getId();

		if (lId == R.id.note_save) {
			// Without a record there is nothing to save, so the dialog just closes.
			if (note == null) {
				dismiss();
			} else {
				// The shared record is changed before the database write, so the fragment that
				// passed it in sees the new text even if the tag lookup below finds nothing.
				note.noteText = noteEditText.getText().toString();
				DatabaseHelper.getInstance().saveNote(note.topicId, note.noteText);

				Toast.makeText(getActivity(), R.string.msg_nota_salvata, Toast.LENGTH_SHORT).show();

				Fragment lMainContent = getActivity().getSupportFragmentManager().findFragmentByTag("FragmentMainContent");
				if (lMainContent != null) {
					Fragment lArgomenti = lMainContent.getChildFragmentManager().findFragmentByTag("FragmentArgomenti");
					if (lArgomenti != null) {
						AddPrefNoteFragment lAddPrefNote = (AddPrefNoteFragment) lArgomenti.getChildFragmentManager().findFragmentByTag(
								"FragmentAddPrefNote");
						if (lAddPrefNote != null) {
							lAddPrefNote.updateNote(note);
						}
					}
				}

				dismiss();
			}
		} else if (lId == R.id.note_cancel) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();

		FragmentActivity activity = getActivity();
		Fragment lMainContent = getActivity().getSupportFragmentManager().findFragmentByTag("FragmentMainContent");
		if (lMainContent != null) {
			new Handler().postDelayed(new HideNoteKeyboardRunnable(this, activity, lMainContent), 300);
		}
	}
}
