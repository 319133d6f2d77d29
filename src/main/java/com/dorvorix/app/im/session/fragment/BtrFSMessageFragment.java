package com.dorvorix.app.im.session.fragment;

/** The direct chat with a supplier's or expert's account. */
public class BtrFSMessageFragment extends BtrBaseMessageFragment {
}
