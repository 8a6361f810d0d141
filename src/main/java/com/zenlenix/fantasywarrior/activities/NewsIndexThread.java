package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// NewsIndexThread
//
// Worker thread to load news for the given index and call back
// to update screen when done
//---------------------------------------------------------------------------
final class NewsIndexThread extends Thread {
    final News news;
    private final int item;

    NewsIndexThread(News target, int arg){
        news = target;
        item = arg;
    }

    // load news for the given index, then always call back to UI
    //  to update screen
    @Override
    public final void run() {
        News.loadNewsByType(news, item);
        // Nothing checks exiting, paused or reload here, so showFilteredNewsRunnable is posted even
        // when the screen is inactive.
        news.backgroundHandler.post(news.showFilteredNewsRunnable);
    }
}
