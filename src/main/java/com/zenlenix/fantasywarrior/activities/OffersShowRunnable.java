/*
 * Holds one Offers screen so a handler can later pass it to the static showOffers.
 */
package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showOffers.
 */
final class OffersShowRunnable implements Runnable {
    final Offers offers;

    OffersShowRunnable(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        Offers.showOffers(offers);
    }
}
