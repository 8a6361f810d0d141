package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs updateHealthView for the news screen.
 */
final class NewsRunnable2600 implements Runnable {
    final News news;

    NewsRunnable2600(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showDeleteResult(news);
    }
}
