/*
 * Small copy popup centred above an anchor view. The constructor inflates the menu, builds a
 * focusable wrap-content PopupWindow and measures the content once. showAt binds the click handler
 * and places the popup using that measured size.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kwai.sogame.R;

/**
 * 复制menu
 *
 */
public class CopyPopupMenu {

    private int menuWidth;

    private int menuHeight;

    PopupWindow popupWindow;

    private TextView copyMenu;
    public CopyPopupMenu(Context context){
        View sourceView = LayoutInflater.from(context).inflate(R.layout.pop_option_menu,null);
        copyMenu = (TextView)sourceView.findViewById(R.id.copy_menu);
        popupWindow = new PopupWindow(sourceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // A background drawable is set along with outside-touchable, so touches outside the popup
        // can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Measured with unspecified specs before any show, which gives the natural size that
        // showAt uses for centring.
        sourceView.measure(0, 0);
        menuWidth = sourceView.getMeasuredWidth();
        menuHeight = sourceView.getMeasuredHeight();
    }

    CopyListener listener;

    public void setCopyListener(CopyListener listener){
        this.listener = listener;
    }

    public void showAt(View anchorView){
        bindClick();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Example: an anchor at x 100 with width 200 and a menu width of 80 gives x = 100 + 100 -
        // 40 = 160; y puts the menu's bottom edge at the anchor's top edge.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - menuWidth / 2, location[1] - menuHeight);
    }

    public void setCopyText(String text){
        // Null or empty text leaves the label from the layout unchanged.
        if(!TextUtils.isEmpty(text)){
            copyMenu.setText(text);
        }
    }

    private void bindClick(){
        copyMenu.setOnClickListener(new CopyClickListener(this));
    }
    public interface CopyListener{
        void onCopy();
    }
}
