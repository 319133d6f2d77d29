/*
 * Groups the welcome screen's view interface with a presenter that holds that view. isFirstTime
 * returns the string stored under a fixed cache key, or the supplied default when nothing is
 * stored.
 */
package guidance.view;

import baseclass.IBaseView;

import common.component.persistence.QpCacheComponent;

public class WelComeContract {
    public interface View extends IBaseView {

        void nextPage();

    }
    public static class Presenter {
        private View mView;

        public Presenter(View mView) {
            this.mView = mView;
        }
        public String isFirstTime(){
            return  QpCacheComponent.get("FIRST_BOOT_V4.1.2","");
        }
    }
}
