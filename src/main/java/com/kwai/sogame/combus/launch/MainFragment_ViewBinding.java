/*
 * Binds the main fragment's views: a pager, a sliding tab bar, a header, a drawer menu, and left
 * and right buttons with their badges. Only the two buttons get click listeners. Each button is
 * cast to its field type, kept in a private copy and given a listener built from this binding and
 * the target. unbind nulls all nine target fields, then detaches both listeners, and throws if
 * called again.
 */
package com.kwai.sogame.combus.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseViewPager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mViewPager'", BaseViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'onClickLeftBtn'");
    // castView throws if the view found for left_btn is not a SogameDraweeView, so the layout must
    // use that type for this id.
    target.mLeftBtn = Utils.castView(view, R.id.left_btn, "field 'mLeftBtn'", SogameDraweeView.class);
    leftBtnView = view;
    view.setOnClickListener(new MainLeftBtnClickListener(this,target));
    target.mLeftRedPoint = Utils.findRequiredViewAsType(source, R.id.left_red_point, "field 'mLeftRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onClickRightBtn'");
    target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", ImageView.class);
    rightBtnView = view;
    view.setOnClickListener(new MainRightBtnClickListener(this,target));
    target.mRightUnreadCount = Utils.findRequiredViewAsType(source, R.id.right_unread_count, "field 'mRightUnreadCount'", TextView.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    // mTopHeadView is stored as a plain View, so no cast is made and any view type is accepted.
    target.mTopHeadView = Utils.findRequiredView(source, R.id.top_head, "field 'mTopHeadView'");
    target.mRightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'mRightRedPoint'", ImageView.class);
    // DrawLeftMenuView is used without an import, so it resolves from this same package.
    target.mDrawerMenu = Utils.findRequiredViewAsType(source, R.id.left_draw_menu, "field 'mDrawerMenu'", DrawLeftMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so that a repeat call throws rather than touching views already
    // released.
    this.target = null;

    target.mViewPager = null;
    target.mLeftBtn = null;
    target.mLeftRedPoint = null;
    target.mRightBtn = null;
    target.mRightUnreadCount = null;
    target.mSlideTab = null;
    target.mTopHeadView = null;
    target.mRightRedPoint = null;
    target.mDrawerMenu = null;

    // Listeners are removed through the private copies because the target's button fields were
    // already nulled above.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
