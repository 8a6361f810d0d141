/*
 * Dialog button handler that sends a stored amount and a fixed type to Bank.requestTransaction for
 * the captured Bank activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class BankAmountListener implements DialogInterface.OnClickListener {
    private final byte type;
    private final double amount;
    final Bank activity;

    BankAmountListener(Bank bank, double d2) {
        this.activity = bank;
        this.amount = d2;
        // The type is always 1 here; only the amount differs between instances.
        this.type = (byte) 1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bank.requestTransaction(this.activity, this.amount, this.type);
    }
}
