package com.zenlenix.fantasywarrior.activities;

final class OffersRefreshRunnable implements Runnable {
    final Offers offers;

    OffersRefreshRunnable(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        // Offers are refreshed before their stats.
        Offers.refreshOffers(offers);
        Offers.refreshOfferStats(offers);
    }
}
