/*
 * A click listener that holds the NoteForm it was built with and hands it to NoteForm.finishForm
 * when clicked.
 */
package common.app.base.core.listener;

import android.view.View;

import com.example.mls.mdspaipan.pp.NoteForm;

/**
 * Closes the help page when its back icon is clicked.
 */
public class NoteFormBackListener implements View.OnClickListener {
    public NoteForm noteForm;

    public NoteFormBackListener(NoteForm noteForm) {
        this.noteForm = noteForm;
    }

    @Override
    public void onClick(View v) {
        NoteForm.finishForm(noteForm);
    }
}
