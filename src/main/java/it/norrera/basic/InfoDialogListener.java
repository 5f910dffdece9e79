/*
 * Click listener that builds and shows an info dialog on the clicked view's context. Cancel only
 * closes the dialog. The positive button goes to a ConfirmClickListener, which calls back into the
 * application stored here.
 */
package it.norrera.basic;

import android.app.AlertDialog;
import android.view.View;

final class InfoDialogListener implements View.OnClickListener {
    final DefaultApplication app;

    InfoDialogListener(DefaultApplication app) {
        this.app = app;

    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        AlertDialog alertDialog = builder //
                .setIcon(Drawables.appIcon) //
                .setTitle(Strings.appName) //
                .setMessage(
                        view.getContext().getString(Strings.infoMessage,
                                view.getContext().getString(Strings.appName))) //
                .setNegativeButton(android.R.string.cancel, null) //
                .setPositiveButton(Strings.positiveButton, new ConfirmClickListener(this, view)) //
                .create();
        alertDialog.show();
    }

}
