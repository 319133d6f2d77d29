/*
 * Collects the registration form and hands it to a RegisterPresenter built with this activity as
 * its IRegisterpresenter view. init binds the fields, routes the next, agreement and refresh views
 * to onClick, and asks the presenter for a first code image. setImageView is the interface method
 * that displays a code bitmap. On next, the six form values are read at click time and passed to
 * toNextStep, where checking and navigation are left to the presenter.
 */
package register.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import baseclass.ActionBarActivity;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import register.presenter.IRegisterpresenter;
import register.presenter.RegisterPresenter;

public class RegisterActivity extends ActionBarActivity implements IRegisterpresenter {
	private EditText mUserPhone;
	private EditText mOncePwd;
	private EditText mSecondPwd;
	private EditText mVerificationCode;
	private EditText mInvinvitecode;
	private CheckBox misagree;

	private RegisterPresenter mPresenter;
	private ImageView mCodeImage;


	/**
	 * Back from the title bar starts LoginActivity explicitly and finishes this screen.
	 */
	@Override
	protected void goBack() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void init() {
		mVerificationCode = (EditText) findViewById(R.id.reginst_code);
		mInvinvitecode = (EditText) findViewById(R.id.reginst_invitecode);
		misagree = (CheckBox) findViewById(R.id.reginst_isagree);
		findViewById(R.id.reginst_next).setOnClickListener(this);
		mUserPhone = (EditText) findViewById(R.id.reginst_phone);
		mOncePwd = (EditText) findViewById(R.id.reginst_pwd);
		mSecondPwd = (EditText) findViewById(R.id.reginst_pwd2);
		mCodeImage = (ImageView) findViewById(R.id.reginst_getCode);

		findViewById(R.id.reginst_xieyi).setOnClickListener(this);
		findViewById(R.id.register_refresh).setOnClickListener(this);

		// The presenter must exist before refreshCode runs and before any click reaches onClick,
		// which calls methods on mPresenter.
		mPresenter = new RegisterPresenter(this);
		mPresenter.refreshCode();

	}

	/**
	 * Each getter trims surrounding whitespace, so a field holding only spaces yields an empty
	 * string.
	 */
	@Override
	public String getTelepHone() {
		return mUserPhone.getText().toString().trim();
	}

	@Override
	public String getPwd() {
		return mOncePwd.getText().toString().trim();
	}

	@Override
	public String getPwdw2() {
		return mSecondPwd.getText().toString().trim();
	}

	@Override
	public String getVerificationCode() {
		return mVerificationCode.getText().toString().trim();
	}

	@Override
	public String getInvitationCode() {
		return mInvinvitecode.getText().toString().trim();
	}

	@Override
	public boolean isAgree() {
		return misagree.isChecked();
	}

	@Override
	protected void onClickTopbarRight() {
	}

	@Override
	protected boolean showTitleBar() {
		return true;
	}

	@Override
	protected int getResLayout() {
		return R.layout.activity_register;
	}

	@Override
	protected String setTitleMiddleText() {
		return "注册";
	}

	@Override
	protected String setTitleRightText() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first; the switch then acts only on this screen's three ids and
		// ignores any other view.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.reginst_next:
				mPresenter.toNextStep(this, getTelepHone(), getPwd(), getPwdw2(), getVerificationCode(), getInvitationCode(), isAgree());
				break;
			case R.id.reginst_xieyi:
				// The agreement screen is opened for a result with request code 2.
				startActivityForResult(new Intent(this, AgreementActivity.class), 2);
				break;
			case R.id.register_refresh:
				mPresenter.refreshCode();
				break;
		}
	}

	@Override
	public void setImageView(Bitmap bitmap) {
		mCodeImage.setImageBitmap(bitmap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
