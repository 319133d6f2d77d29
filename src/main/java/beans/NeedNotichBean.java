/*
 * Read-only response carrying a notice title and content. Callers null-check model even when
 * success is true, because when there is no notice model is empty.
 */
package beans;

/**
 * 首页通告; 没有通告时 model 为空
 */
public class NeedNotichBean {
    private boolean success;
    private ModelBean model;

    public boolean isSuccess() {
        return success;
    }

    public ModelBean getModel() {
        return model;
    }

    public static class ModelBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
