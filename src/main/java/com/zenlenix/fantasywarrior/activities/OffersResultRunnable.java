/*
 * Holds one Offers screen so a posted callback can call the static showOfferResult with it.
 */
package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showOfferResult.
 */
final class OffersResultRunnable implements Runnable {
    final Offers offers;

    OffersResultRunnable(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        Offers.showOfferResult(offers);
    }
}
