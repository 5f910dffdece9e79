/*
 * Handles the info dialog's positive button by forwarding confirmation to the application held by
 * the parent InfoDialogListener, passing the clicked view's context.
 */
package it.norrera.basic;

import android.content.DialogInterface;
import android.view.View;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final InfoDialogListener parent;
    private final View view;

    ConfirmClickListener(InfoDialogListener infoDialogListener, View view) {
        parent = infoDialogListener;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.app.onInfoConfirmed(view.getContext());
    }
}
