package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs refreshOfferStatus.
 */
final class OffersRunnable1800 implements Runnable {
    final Offers offers;

    OffersRunnable1800(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        Offers.showOfferResult(offers);
    }
}
