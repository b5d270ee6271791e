/*
 * Edits the photo wall: the current pictures from DiandianManager's filter settings are loaded
 * into an AlbumCardView, and saving uploads the view's photo map through AlbumPresenter only when
 * it differs. AlbumPresenter reports back through the AlbumView callbacks for loading, messages
 * and the save result, and a successful save shows a tip and closes. Closing or cancelling with
 * changes asks for confirmation first. Touches on the activity are forwarded to the card view.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.utils.StatusBarUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleE;
import com.kwai.chat.components.utils.StorageUtils;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.presenter.AlbumPresenter;
import com.kwai.sogame.subbus.diandian.ui.AlbumCardView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 编辑照片墙Activity
 */
public class DiandianAlbumActivity extends BaseFragmentActivity implements View.OnClickListener,
        AlbumPresenter.AlbumView {

    private TitleBarStyleE titleBar;
    private AlbumCardView cardView;
    private BaseTextView saveButton;
    private BaseTextView cancelButton;
    private AlbumPresenter presenter;
    private DianDianAlbumData albumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.makeStatusBarTransparent(this);
        ActivityHelper.setStatusBarDark(this, true);
        setContentView(R.layout.activity_diandian_album);

        setupTopHead();
        initViews();
    }

    /**
     * In immersive mode the head view is sized to the screen's short side by the status-bar
     * height, so content starts below the transparent status bar; otherwise it's hidden.
     */
    private void setupTopHead() {
        View head = findViewById(R.id.top_head);
        if (ActivityHelper.isImmersive()) {
            head.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    StatusBarUtils.getStatusBarHeight(this));
            head.setLayoutParams(lp);
            head.setVisibility(View.VISIBLE);
        } else {
            head.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity receives is passed to the card view before the default
        // handling.
        cardView.forwardTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls detachPresenter on the card view when the activity is destroyed.
        cardView.detachPresenter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void initViews() {
        titleBar = (TitleBarStyleE) findView(R.id.title_bar);
        titleBar.getTitle().setText(R.string.edit_avatar);
        titleBar.getLeftText().setText(R.string.close);
        titleBar.getLeftText().setTextColor(getResources().getColor(R.color.gray_a4a4a4));
        titleBar.getLeftText().setOnClickListener(this);
        titleBar.getRightText().setVisibility(View.GONE);

        cardView = (AlbumCardView) findView(R.id.card_view);
        saveButton = (BaseTextView) findView(R.id.save_tv);
        cancelButton = (BaseTextView) findView(R.id.cancel_tv);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Null filter settings leave the card view with no photos, so any photo the user then adds
        // counts as a change.
        albumInfo = DiandianManager.getInstance().getFilterSettings();

        if (albumInfo != null) {
            cardView.addPhotos(albumInfo.getPictures());
        }
        presenter = new AlbumPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                // Unchanged photos just close the screen; if storage is unavailable the click
                // returns silently, with no upload and no message.
                if (hasUnsavedChanges()) {
                    if (StorageUtils.isStorageUnavailable()) {
                        return;
                    }
                    presenter.uploadImages(cardView.getPhotoMap());
                } else {
                    finish();
                }
                break;
            case R.id.tv_left:
            case R.id.cancel_tv:
                // With changes present, a confirmation dialog is shown whose cancel and OK
                // listeners both receive this activity; without changes the screen closes at once.
                if (hasUnsavedChanges()) {
                    new MyAlertDialog.Builder(this)
                            .setMessage(AppContext.getContext().getString(R.string.make_sure_cancel_update))
                            .setNegativeButton(AppContext.getContext().getString(R.string.cancel), new
                                    DismissDialogOnClickListener(this))
                            .setPositiveButton(AppContext.getContext().getString(R.string.ok), new FinishAlbumOnClickListener(this))
                            .show();
                } else {
                    finish();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Reports a change when the map is non-empty and there are no old pictures, when the two
     * counts differ, or when any non-empty old picture differs from the map entry at the same key.
     * For example, old ["a","b"] and map {0:"a",1:"c"} differ at 1 and give true. An empty or null
     * map always gives false.
     */
    private boolean hasUnsavedChanges() {
        SparseArray<String> map = cardView.getPhotoMap();
        if (map == null || map.size() <= 0) {
            return false;
        }
        if (albumInfo == null || albumInfo.getPictures() == null) {
            return true;
        }
        if (map.size() != albumInfo.getPictures().size()) {
            return true;
        }
        List<String> oldList = albumInfo.getPictures();
        int count = map.size();
        for (int index = 0; index < count; index++) {
            if (!TextUtils.isEmpty(oldList.get(index)) && !oldList.get(index)
                    .equals(map.get(index))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveResult(boolean ret) {
        // A failed save leaves the screen open, and nothing further is done here.
        if (ret) {
            showTip(R.string.diandian_update_success);
            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.saving), false);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showMessage(@StringRes int msgId) {
        showTip(msgId);
    }

    /**
     * Exposes the activity's lifecycle binding, ending at the given event, to callers outside the
     * class.
     */
    public LifecycleTransformer bindUntilActivityEvent(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    public <T> LifecycleTransformer<T> bindActivityLifecycle() {
        return bindToLifecycle();
    }

    /**
     * A null context is ignored; otherwise a plain intent with no extras starts this screen.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DiandianAlbumActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always returns false.
     */
    public boolean isBackIntercepted() {
        return false;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

}
