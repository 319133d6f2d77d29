/*
 * Stand-in for the Highlight guide library (zhy.com.highlight): the click callback of the mask.
 */
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    interface OnClickCallback {
        void onClick();
    }
}
