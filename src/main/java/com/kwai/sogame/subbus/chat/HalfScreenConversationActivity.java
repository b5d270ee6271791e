/*
 * Shows the conversation list in a half-screen window over another screen. It adds
 * ConversationFragment with from = 2, fades in on open and out on finish, closes on the close
 * icon, and shows a divider according to StatusEvent.
 */
package com.kwai.sogame.subbus.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.StatusEvent;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HalfScreenConversationActivity extends BaseFragmentActivity implements View.OnClickListener{

    private ImageView ivClose;
    private View divideView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window fades in instead of using the default
        // transition.
        overridePendingTransition(R.anim.alpha_in,0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_screen_conversation);
        initViews();
    }

    private void initViews(){

        ivClose = (ImageView) findView(R.id.iv_close);
        divideView = findView(R.id.v_divide);

        ivClose.setOnClickListener(this);

        // from = 2 makes chats opened from this list use the full-screen compose entry.
        addFragmentWithoutBackStack(ConversationFragment.newInstance(2),R.id.fl_container,ConversationFragment.class.getName(),true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after finish so the window fades out.
        overridePendingTransition(0,R.anim.alpha_out);
    }

    public static void start(Context context){
        if(context == null){
            return ;
        }
        Intent intent = new Intent(context,HalfScreenConversationActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event){
        // The divider shows while event.enabled is true and is removed from layout otherwise.
        divideView.setVisibility((event.enabled) ? View.VISIBLE : View.GONE);
    }
}
