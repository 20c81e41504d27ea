/*
 * Reaches the home module list two levels down, getData() then getModule(), each null if not
 * filled; every module is just an icon string and a name.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.homeModule
public class Bean_Home_Module extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private List<ModuleBean> module;
        public List<ModuleBean> getModule() { return module; }
        public void setModule(List<ModuleBean> module) { this.module = module; }
        /**
         * Both fields stay null until set; nothing here checks them.
         */
        public static class ModuleBean {
            private String icon;
            private String module_name;
            public String getIcon() { return icon; }
            public void setIcon(String icon) { this.icon = icon; }
            public String getModule_name() { return module_name; }
            public void setModule_name(String module_name) { this.module_name = module_name; }
        }
    }
}
