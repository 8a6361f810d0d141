package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs updateCashView for the news screen.
 */
final class NewsRunnable2300 implements Runnable {
    final News news;

    NewsRunnable2300(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showFilteredNews(news);
    }
}
