package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs updateStaminaView for the news screen.
 */
final class NewsRunnable2500 implements Runnable {
    final News news;

    NewsRunnable2500(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showWatchListResult(news);
    }
}
