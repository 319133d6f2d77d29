/*
 * Holds the layout resource ids used for the whole permission dialog and for each single
 * permission row.
 */
package com.dorvorix.app.aim_tip.impl.view;

import com.dorvorix.app.R;

public class DialogStyleData {
    //默认布局id
    public static final int USE_DEFAULT_STYLE = -1;

    /**
     * 完整布局
     */
    private int dialogLayoutId;

    /**
     * 有多个权限时单个权限的显示布局
     */
    private final int itemLayoutId;

    public DialogStyleData() {
        this(USE_DEFAULT_STYLE,USE_DEFAULT_STYLE);
    }

    public DialogStyleData(int dialogLayoutId, int itemLayoutId) {
        // A USE_DEFAULT_STYLE argument is swapped for a built-in layout before storing, so neither
        // getter ever returns -1.
        itemLayoutId = itemLayoutId==USE_DEFAULT_STYLE?R.layout.permission_aim_dialog:itemLayoutId;
        dialogLayoutId = dialogLayoutId==USE_DEFAULT_STYLE?R.layout.permission_aim_dialog:dialogLayoutId;
        this.dialogLayoutId = dialogLayoutId;
        this.itemLayoutId = itemLayoutId;
    }

    public int getDialogLayoutId() {
        return dialogLayoutId;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }
}
