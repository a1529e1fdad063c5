/*
 * Clickable text span that calls PolicyLauncher.openUserAgreement with the context of the view
 * that was clicked.
 */
package app.ad;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class AgreementSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {
        PolicyLauncher.openUserAgreement(widget.getContext());
    }
}
