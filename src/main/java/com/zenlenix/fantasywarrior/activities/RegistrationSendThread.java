package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that runs the registration with the given text, posting
 * a task before and after it unless back was pressed.
 */
final class RegistrationSendThread extends Thread {

    final Registration registration;
    private final String text;

    RegistrationSendThread(Registration registration, String text) {
        super();
        this.registration = registration;
        this.text = text;
    }

    @Override
    public final void run() {
        // backPressed is read separately before and after the registration, so the message task
        // can be posted while the result task is not.
        if (!registration.backPressed) {
            registration.handler.post(registration.showMessageTask);
        }

        registration.register(text);

        if (!registration.backPressed) {
            registration.handler.post(registration.resultTask);
        }
    }
}
