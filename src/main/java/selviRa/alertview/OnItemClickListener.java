package selviRa.alertview;

/**
 * Click callback taking an untyped Object and the position of the clicked item.
 */
public interface OnItemClickListener {
    void onItemClick(Object obj, int position);
}
