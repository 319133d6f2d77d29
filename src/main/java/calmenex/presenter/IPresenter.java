/*
 * Lets a presenter receive an environment or condition name as a string.
 */
package calmenex.presenter;

public interface IPresenter {
    void setCondition(String condition);
}
