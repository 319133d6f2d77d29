/*
 * Wraps a fragment class in a Serializable object so it can travel as one intent extra and be read
 * back with its bounded generic type.
 */
package common.fragment_as_page;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Serializable holder for the fragment class a page hosts.
 */
public class PageFragmentArgs implements Serializable {

    private Class<? extends Fragment> mPageFragmentClass;

    public PageFragmentArgs(Class<? extends Fragment> pageFragmentClass) {
        this.mPageFragmentClass = pageFragmentClass;
    }

    public Class<? extends Fragment> getPageFragmentClass() {
        return this.mPageFragmentClass;
    }
}
