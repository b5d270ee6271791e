/*
 * Shows an input dialog with a title, a text field, OK and Cancel, configured through chained
 * setters whose values are stored and applied once onCreate builds the views. Showing the dialog
 * also raises the soft keyboard on the field. OK trims the text and rejects an empty result with a
 * toast; otherwise it hands the text to the listener and dismisses. Every dismiss hides the
 * keyboard first and then calls the listener's dismissCallBack.
 */
package com.kwai.sogame.combus.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.utils.BizUtils;

public class BaseInputDialog extends Dialog implements View.OnClickListener {

  private static final String TAG = "BaseInputDialog";
  private BaseEditText mEtContent;
  private BaseTextView mTvOk;
  private BaseTextView mTvCancel;
  private BaseInputListener mListener;
  private CharSequence mTitle;
  /**
   * Read only in initView, so setMaxLength takes effect only if it is called before the views are
   * created.
   */
  int mMaxLength = 20;
  private TextView mTvTitle;
  private boolean mIsFakeBoldText;

  public BaseInputDialog(@NonNull Context context) {
    super(context, R.style.CenterThemeDialog);
  }

  /**
   * Works before or after view creation: the value is kept for initView and also applied at once
   * if the title view already exists.
   */
  public BaseInputDialog setTitleText(CharSequence title) {
    mTitle = title;
    if (mTvTitle != null) {
      mTvTitle.setText(mTitle);
    }
    return this;
  }

  public BaseInputDialog setMaxLength(int length) {
    mMaxLength = length;
    return this;
  }


  public BaseInputDialog setCanCancelable(boolean cancelable) {
    super.setCancelable(cancelable);
    return this;
  }

  public BaseInputDialog setFakeBoldText() {
    mIsFakeBoldText = true;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_base_input);
    initView();
  }

  private void initView() {
    mEtContent = findViewById(R.id.et_content);
    mTvOk = findViewById(R.id.tv_ok);
    mTvCancel = findViewById(R.id.tv_cancel);
    mTvTitle = findViewById(R.id.tv_title);
    if (mTitle != null) {
      mTvTitle.setText(mTitle);
    }
    // Like the length limit, this flag is read only here, so calling setFakeBoldText after
    // creation has no effect.
    if (mIsFakeBoldText) {
      mTvTitle.getPaint().setFakeBoldText(true);
      mTvOk.getPaint().setFakeBoldText(true);
      mTvCancel.getPaint().setFakeBoldText(true);
    }
    mEtContent.setMaxLength(mMaxLength, new BaseEditText.OnCouldNotInputListener() {
      @Override
      public void OnCouldNotInput(BaseEditText editText, int maxTextLength) {
        BizUtils.showToastLong(GlobalData.app().getResources().getString(
            R.string.toast_over_max_length, mMaxLength));
      }
    });
    mTvOk.setOnClickListener(this);
    mTvCancel.setOnClickListener(this);
  }

  @Override
  public void show() {
    // super.show runs onCreate on the first show, so mEtContent exists by the time the keyboard is
    // requested.
    super.show();
    showSoftInput();
  }

  private void showSoftInput() {
    mEtContent.requestFocus();
    GlobalData.getGlobalUIHandler().postDelayed(() -> {
      if (mEtContent == null) {
        return;
      }
      InputMethodManager systemService = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (systemService != null) {
        systemService.showSoftInput(mEtContent, InputMethodManager.SHOW_FORCED);
      }
    }, 10);
  }

  public BaseInputDialog setListener(BaseInputListener listener) {
    mListener = listener;
    return this;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_cancel:
        // Cancel skips onOKClick, but the listener still receives dismissCallBack through dismiss.
        dismiss();
        break;
      case R.id.tv_ok:
        // Whitespace-only input counts as empty; the listener gets the trimmed text, so "  ab "
        // arrives as "ab".
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
          BizUtils.showToastShort(getContext().getString(R.string.input_not_null));
        } else {
          if (mListener != null) {
            mListener.onOKClick(mEtContent.getText().toString().trim());
          }
          dismiss();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void dismiss() {
    // The keyboard is hidden before the window is dismissed, while the field still holds its
    // window token.
    hideSoftInput();
    super.dismiss();
    if (mListener != null) {
      mListener.dismissCallBack();
    }
  }

  private void hideSoftInput() {
    // Null if dismiss runs before the dialog was ever created.
    if (mEtContent == null) {
      return;
    }
    InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (systemService != null) {
      systemService.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
    }
  }

  public interface BaseInputListener {
    void onOKClick(String input);

    void dismissCallBack();
  }

}
