package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showDeleteResult for the news screen.
 */
final class NewsDeleteResultRunnable implements Runnable {
    final News news;

    NewsDeleteResultRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showDeleteResult(news);
    }
}
