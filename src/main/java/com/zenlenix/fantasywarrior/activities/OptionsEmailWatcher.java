/*
 * TextWatcher for the email field that, on every text change, unticks the email checkbox and
 * copies the field's current text into options.email.
 */
package com.zenlenix.fantasywarrior.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenlenix.fantasywarrior.R;

final class OptionsEmailWatcher implements TextWatcher {
    final Options options;

    OptionsEmailWatcher(Options target){
        options = target;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CheckBox check = (CheckBox)options.findViewById(R.id.chkEmail);
        // Any edit clears the tick, so the box has to be checked again after changing the address.
        check.setChecked(false);
        EditText emailView = (EditText)options.findViewById(R.id.txtEmail);
        // options.email follows the field on every keystroke and becomes an empty string when the
        // field is cleared.
        options.email = emailView.getText().toString();
    }
}
