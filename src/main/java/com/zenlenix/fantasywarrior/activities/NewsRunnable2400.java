package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs updateEnergyView for the news screen.
 */
final class NewsRunnable2400 implements Runnable {
    final News news;

    NewsRunnable2400(News target){
        news = target;
    }

    @Override
    public void run() {
        News.openFightActions(news);
    }
}
