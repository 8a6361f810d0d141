package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs updateNewsEntries for the news screen.
 */
final class NewsRunnable2000 implements Runnable {
    final News news;

    NewsRunnable2000(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showNews(news);
    }
}
