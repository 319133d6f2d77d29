package com.dorvorix.app.im.session.fragment;

/** The chat of a merchant's own account with its customer. */
public class BtrMMessageFragment extends BtrBaseMessageFragment {
}
