package com.app.conversation.view.swipe.interfaces;

/**
 * Public methods used by this library
 */
public interface SwipeAdapterInterface {

    //used by the adapter interface to initialize and inflate the correct layout.
    int getSwipeLayoutResourceId(int position);
}
