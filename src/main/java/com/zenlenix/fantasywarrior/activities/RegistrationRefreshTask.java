/*
 * Runnable that calls updateButtons on Registration and adds no state checks; the posting handler
 * picks the thread it runs on.
 */
package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — updates the registration buttons.
 */
final class RegistrationRefreshTask implements Runnable {

    final Registration registration;

    RegistrationRefreshTask(Registration registration) {
        this.registration = registration;
    }

    @Override
    public final void run() {
        registration.updateButtons();
    }
}
