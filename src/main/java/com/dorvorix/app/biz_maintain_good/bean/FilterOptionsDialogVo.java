/*
 * Models a filter dialog as a title plus a list of option items, where each item can hold its own
 * child items, giving a two-level tree. Each item reports its menu level as its model type, so a
 * recycler adapter can choose a row kind per level. The checked flag is the only item state that
 * can change after construction.
 */
package com.dorvorix.app.biz_maintain_good.bean;

import java.util.ArrayList;
import java.util.List;

import views.recycler.IExModelType;

public class FilterOptionsDialogVo {

    private String filterName;
    private List<FilterOptionsItemVo> mFilterOptionsItemVos ;


    public FilterOptionsDialogVo(String filterName, List<FilterOptionsItemVo> filterOptionsItemVos) {
        this.filterName = filterName;
        this.mFilterOptionsItemVos = filterOptionsItemVos;
    }

    public String getFilterName() {
        return filterName;
    }

    public List<FilterOptionsItemVo> getFilterOptionsItemVos() {
        return mFilterOptionsItemVos;
    }

    public static class FilterOptionsItemVo implements IExModelType{
        public static final int MENU_LEVEL_0 = 0;
        public static final int MENU_LEVEL_1 = 1;

        private String name;
        private int menuLevel;
        private boolean isChecked;
        private List<FilterOptionsItemVo> mFilterOptionsChildItemVos;




        /**
         * Top-level default: level 0, unchecked, with a fresh empty child list, so hasChild
         * returns false and children can still be added.
         */
        public FilterOptionsItemVo(String name) {
            this.name = name;
            this.menuLevel = MENU_LEVEL_0;
            this.isChecked = false;
            this.mFilterOptionsChildItemVos = new ArrayList<>();
        }


        public FilterOptionsItemVo(String name, int menuLevel) {
            this.name = name;

            this.menuLevel = menuLevel;
            this.isChecked = false;
            this.mFilterOptionsChildItemVos = new ArrayList<>();
        }


        /**
         * Keeps the caller's child list reference as given, which may be null; hasChild allows for
         * that.
         */
        public FilterOptionsItemVo(String name, List<FilterOptionsItemVo> child, int menuLevel) {
            this.name = name;
            this.mFilterOptionsChildItemVos = child;
            this.menuLevel = menuLevel;
            this.isChecked = false;
        }


        public String getName() {
            return name;
        }

        public List<FilterOptionsItemVo> getFilterOptionsChildItemVos() {
            return mFilterOptionsChildItemVos;
        }

        public int getMenuLevel() {
            return menuLevel;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Returns the level, so level 0 and level 1 items map to different model types.
         */
        @Override
        public int getModelType() {
            return menuLevel;
        }


        /**
         * False for both a null and an empty child list; true only when at least one child is
         * present.
         */
        public boolean hasChild() {
            return mFilterOptionsChildItemVos != null && mFilterOptionsChildItemVos.isEmpty() == false;
        }


    }

}
