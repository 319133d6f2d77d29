/*
 * Holds a view contract whose single callback asks to open brand selection.
 */
package lorvavex.view;

public class HomeFindContact {

    public interface View{
        //去选择品牌界面
        void chooseBrand();
    }
}
