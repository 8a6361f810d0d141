/*
 * TextWatcher for the password field that, on every text change, unticks the password checkbox and
 * copies the field's current text into options.password.
 */
package com.zenlenix.fantasywarrior.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenlenix.fantasywarrior.R;

final class OptionsPasswordWatcher implements TextWatcher {
    final Options options;

    OptionsPasswordWatcher(Options target){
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
        CheckBox check = (CheckBox)options.findViewById(R.id.chkPassword);
        // Any edit clears the tick, so the box has to be checked again after changing the
        // password.
        check.setChecked(false);
        EditText passWord = (EditText)options.findViewById(R.id.txtPasssword);
        // options.password follows the field on every keystroke and becomes an empty string when
        // the field is cleared.
        options.password = passWord.getText().toString();
    }
}
