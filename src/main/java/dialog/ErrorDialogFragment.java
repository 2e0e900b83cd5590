package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.e_2;

import app.resources.IdResources;
import app.resources.LayoutResources;

public class ErrorDialogFragment extends e_2 {

    @Override
    public Dialog q2(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m());
        // Inflated without a parent because the AlertDialog attaches the view itself through
        // setView.
        View view = m().getLayoutInflater().inflate(LayoutResources.errorDialog, null);
        String error = q().getString("error");
        ((TextView) view.findViewById(IdResources.errorMessage))
                .setText(error);
        ((Button) view.findViewById(IdResources.errorCloseButton)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button ends the dialog and also finishes the activity returned
                        // by m(), so the error closes the whole screen.
                        m2();
                        m().finish();
                    }
                }
        );
        v2(false);
        builder.setView(view);
        return builder.create();
    }
}
