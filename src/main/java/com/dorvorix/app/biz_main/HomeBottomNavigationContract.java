/*
 * Numbers the five bottom-navigation tabs from 0 to 4. The source-only TAB annotation lets lint
 * flag int arguments outside these values.
 */
package com.dorvorix.app.biz_main;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeBottomNavigationContract {
    public static final int TAB_HOME = 0;
    public static final int TAB_INQUIRY_LIST = 1;
    public static final int TAB_INQUIRY_ENTRY = 2;
    public static final int TAB_CART = 3;
    public static final int TAB_MINE = 4;

    @IntDef({TAB_HOME, TAB_INQUIRY_LIST, TAB_INQUIRY_ENTRY, TAB_CART, TAB_MINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TAB {
    }

}
