package com.zenlenix.fantasywarrior.activities;

final class NewsDeleteThread extends Thread {
    final News news;

    NewsDeleteThread(News target){
        news = target;
    }

    // delete all news, then call back to UI to show the result
    @Override
    public final void run() {
        News.deleteAllNews(news);
        // Skip posting deleteResultRunnable once the screen is exiting, paused, or set to reload on
        // restart.
        if (!news.exiting && !news.paused && !news.reloadOnRestart)
            news.backgroundHandler.post(news.deleteResultRunnable);
    }
}
