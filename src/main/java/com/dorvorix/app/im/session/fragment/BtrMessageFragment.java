package com.dorvorix.app.im.session.fragment;

/** The chat with a service group (the platform's or a merchant's); it may be queueing. */
public class BtrMessageFragment extends BtrBaseMessageFragment {

    public boolean isQueueing() {
        return btrRecentContact.getCurrentQueue() != null;
    }
}
