/*
 * Models the filter response for maintenance-part search as two levels: one named filter whose
 * options each carry a name plus child option names as plain strings. The tree therefore goes no
 * deeper than option and child.
 */
package com.dorvorix.app.biz_maintain_good.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 保养件搜索的筛选条件: 条件名和选项, 选项可带下一级选项
 */
public class MaintainFilterOptionsRDO extends CommonResultDO<MaintainFilterOptionsRDO.FilterBean> {

    public static class FilterBean {

        private String name;

        private List<OptionBean> options;

        public String getName() {
            return name;
        }

        public List<OptionBean> getOptions() {
            return options;
        }
    }

    public static class OptionBean {

        private String name;

        private List<String> children;

        public String getName() {
            return name;
        }

        public List<String> getChildren() {
            return children;
        }
    }
}
