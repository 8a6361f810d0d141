/*
 * Worker thread that calls deleteNews with the screen's lastNewsId and posts nothing back.
 */
package com.zenlenix.fantasywarrior.activities;

final class NewsThread extends Thread {
    final News news;

    NewsThread(News target){
        news = target;
    }

    @Override
    public final void run() {
        News.deleteNews(news.lastNewsId);
    }
}
