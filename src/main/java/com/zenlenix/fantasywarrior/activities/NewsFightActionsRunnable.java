package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs openFightActions for the news screen.
 */
final class NewsFightActionsRunnable implements Runnable {
    final News news;

    NewsFightActionsRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        News.openFightActions(news);
    }
}
