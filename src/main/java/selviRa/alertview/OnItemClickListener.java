package selviRa.alertview;

/**
 * Click callback taking an untyped Object and the int i.
 */
public interface OnItemClickListener {
    void onItemClick(Object obj, int i);
}
