/*
 * A search bar that inflates its own layout and exposes the text field, a cancel button and a
 * clear button so the host screen can wire up their behavior. The clear button starts invisible
 * and empties the field when tapped, a text watcher built with this view is attached to the field,
 * and the bottom divider can be shown or hidden.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.commonview.textview.AlphaAnimatedTextView;
import com.kwai.sogame.R;

public class KwaiSearchView extends RelativeLayout {
  protected AlphaAnimatedTextView cancelButton;
  protected AlphaAnimatedImageView removeButton;
  protected EditText searchEditText;
  protected View bottomLine;

  public KwaiSearchView(Context context) {
    super(context);
    initView(context);
  }

  public KwaiSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public KwaiSearchView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    // Every constructor runs this once, so layout and listeners are set up the same way whichever
    // constructor the inflater picks.
    inflate(context, R.layout.kwai_search_view, this);
    cancelButton = (AlphaAnimatedTextView) findViewById(R.id.search_bar_cancel);
    removeButton = (AlphaAnimatedImageView) findViewById(R.id.search_text_remove);
    searchEditText = (EditText) findViewById(R.id.search_bar_text);
    bottomLine = findViewById(R.id.view_searchbar_bottomline);
    removeButton.setVisibility(INVISIBLE);
    removeButton.setImageResource(R.drawable.search_text_delete);
    // Clearing sets an empty string, which still goes through any text watchers on the field.
    removeButton.setOnClickListener(v -> searchEditText.setText(""));
    searchEditText.addTextChangedListener(new SearchTextWatcher(this));
  }

  public View getCancelButton() {
    return cancelButton;
  }

  public EditText getSearchEditText() {
    return searchEditText;
  }

  public BaseImageView getRemoveButton() {
    return removeButton;
  }

  public void setBottomLineVisible(boolean visible) {
    bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
