package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls JoinCountry.access$1600 whenever it is run.
 */
final class JoinCountryRunnable implements Runnable {
    final JoinCountry country;

    JoinCountryRunnable(final JoinCountry country) {
        this.country = country;
    }

    @Override
    public final void run() {
        JoinCountry.access$1600(this.country);
    }
}
