/*
 * Contract for a pager adapter that exposes its CardViews, page count and base elevation.
 */
package com.galdavik.ec_ui.viewpagercards;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
