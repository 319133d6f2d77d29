package baseclass;

/**
 * MVP 中 View 的公共接口: 网络请求期间的加载提示.
 */
public interface IBaseView {

    void showLoadingIndicator();

    void hideLoadingIndicator();
}
