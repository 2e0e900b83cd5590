/*
 * Builds an alert dialog from an inflated error layout, puts the "error" string from the fragment
 * arguments into its message view, and wires the layout's close button to the click handler below.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.resources.IdResources;
import app.resources.LayoutResources;

public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(LayoutResources.errorDialog, null);
        String error = getArguments().getString("error");
        ((TextView) view.findViewById(IdResources.errorMessage))
                .setText(error);
        view.findViewById(IdResources.errorCloseButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button ends the dialog and also finishes the activity returned
                        // by getActivity(), so the error closes the whole screen.
                        dismiss();
                        getActivity().finish();
                    }
                }
        );
        // With cancel disabled, back presses and outside taps leave the dialog up, so closing it
        // goes through that button and therefore also finishes the activity.
        setCancelable(false);
        builder.setView(view);
        return builder.create();
    }
}
