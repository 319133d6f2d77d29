/*
 * A PopupWindow subtype that adds no behaviour of its own.
 */
package main.shoppingmarket.view;

import android.widget.PopupWindow;

public class PromotionPopupWindow extends PopupWindow {
}
