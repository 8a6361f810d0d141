package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls JoinCountry.showJoinResult whenever it is run.
 */
final class JoinCountryRunnable implements Runnable {
    final JoinCountry country;

    JoinCountryRunnable(final JoinCountry country) {
        this.country = country;
    }

    @Override
    public final void run() {
        JoinCountry.showJoinResult(this.country);
    }
}
