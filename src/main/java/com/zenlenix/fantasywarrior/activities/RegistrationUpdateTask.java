/*
 * Runnable that calls showRegistrationForm on Registration and adds no state checks; it runs on
 * the thread of the handler it is posted to.
 */
package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — shows the registration form.
 */
final class RegistrationUpdateTask implements Runnable {

    final Registration registration;

    RegistrationUpdateTask(Registration registration) {
        this.registration = registration;
    }

    @Override
    public final void run() {
        registration.showRegistrationForm();
    }
}
