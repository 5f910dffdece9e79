/*
 * Shows a favourite marker and a note marker for one topic, loaded from the database by list
 * position, and keeps their selected state in step with that topic record. Tapping the favourite
 * marker flips the flag and saves it. Tapping the note marker opens a NoteDialogFragment on the
 * same record. After a save, that dialog finds this fragment by tag and calls updateNote.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.norrera.basic.R;
import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.database.SchedaItem;

public final class AddPrefNoteFragment extends Fragment implements View.OnClickListener {
	private int position;
	private SchedaItem note;

	public View favoriteView;
	public View noteView;

	public AddPrefNoteFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prefnote, container, false);

		favoriteView = view.findViewById(R.id.prefnote_favorite);
		favoriteView.setOnClickListener(this);

		noteView = view.findViewById(R.id.prefnote_note);
		noteView.setOnClickListener(this);

		// position must be set through withPosition before the view is created. Otherwise it is 0.
		// A recreated fragment reads it back from its saved state.
		if (savedInstanceState != null)
			position = savedInstanceState.getInt("position");
		note = DatabaseHelper.getInstance().getTopic(position);

		favoriteView.setSelected(note.favorite);
		// The note marker is selected only for non-null, non-empty text, so an empty saved note
		// leaves it cleared.
		noteView.setSelected(note.noteText != null && note.noteText.length() != 0);

		return view;
	}

	@Override
	public void onClick(final View v) {
		final int lId = v.getId();

		if (lId == R.id.prefnote_favorite) {
			note.favorite = !note.favorite;

			// The in-memory record is flipped first, and then the new value is persisted together
			// with the topic id and title.
			DatabaseHelper.getInstance().setFavorite(getActivity(), note.topicId, note.title, note.favorite);
		} else if (lId == R.id.prefnote_note) {
			NoteDialogFragment lAddNoteDialogFragment = new NoteDialogFragment();
			// The dialog receives this same record object, so its save also changes the text held
			// here.
			lAddNoteDialogFragment.setNote(note);
			lAddNoteDialogFragment.show(getChildFragmentManager(), "DialogFragmentNote");
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
	}

	public AddPrefNoteFragment withPosition(final int pos) {
		position = pos;
		return this;
	}

	/**
	 * Acts only when the saved record has this fragment's topic id. It copies the text, then
	 * selects the note marker for non-empty text and deselects it for null or empty text.
	 */
	public void updateNote(final SchedaItem scheda) {
		if (note.topicId == scheda.topicId) {
			note.noteText = scheda.noteText;

			if (!noteView.isSelected() && note.noteText != null && note.noteText.length() != 0) {
				noteView.setSelected(true);
			} else if (noteView.isSelected() && (note.noteText == null || note.noteText.length() == 0)) {
				noteView.setSelected(false);
			}
		}
	}
}
