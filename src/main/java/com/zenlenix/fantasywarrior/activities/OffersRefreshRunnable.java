package com.zenlenix.fantasywarrior.activities;

final class OffersRefreshRunnable implements Runnable {
    final Offers offers;

    OffersRefreshRunnable(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        // The timer texts are refreshed before the current stats.
        Offers.updateTimerTexts(offers);
        Offers.updateCurrentStats(offers);
    }
}
