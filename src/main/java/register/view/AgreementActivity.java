/*
 * Shows the registration agreement layout under a title bar with a fixed title and no right-side
 * text. The title-bar back and the system back key both close it with RESULT_OK, so the opening
 * screen gets the same result however the user leaves.
 */
package register.view;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;

public class AgreementActivity extends ActionBarActivity {
    @Override
    protected int getResLayout() {
        return R.layout.activity_registertext;
    }

    @Override
    protected void onClickTopbarRight() {

    }

    @Override
    protected void goBack() {
        finishThisActivity();
    }

    @Override
    protected String setTitleMiddleText() {
        return "示例商城注册协议";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onBackPressed() {
        finishThisActivity();
    }

    private void finishThisActivity(){
        setResult(RESULT_OK);
        finish();
    }
}
