package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that sends the given report text and then posts the
 * report task to the handler.
 */
final class ReportErrSendThread extends Thread {

    final ReportErr reportErr;
    private final String text;

    ReportErrSendThread(ReportErr reportErr, String text) {
        super();
        this.reportErr = reportErr;
        this.text = text;
    }

    @Override
    public final void run() {
        ReportErr.reportGame(text);
        // Posted unconditionally once reportGame returns; reportGame takes only the text, and
        // nothing is posted if it throws.
        this.reportErr.handler.post(this.reportErr.reportTask);
    }
}
