/*
 * Shows a single CameraFragment filling the content view, after first pointing CameraSDKClient at
 * the facepp model directory. start encodes the video flag as extra_model, 1 for video and 0
 * otherwise, together with EXTRA_EVENT_UNIQUE_KEY. onCreate copies both extras into the fragment's
 * arguments. Activity results are passed on to that fragment, which is found by its tag.
 */
package com.kwai.sogame.combus.videoprocess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.videoprocess.mgr.FaceppModelResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.ui.CameraFragment;

import java.io.File;

public class CameraActivity extends BaseFragmentActivity {

    public boolean isDefaultBehaviorEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model file is configured before the fragment is created and added.
        CameraSDKClient.setupFaceppModelFile(
                new File(FaceppModelResourceInternalMgr.getInstance().getResourcePath("")));
        BaseFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putInt("extra_model",
                getIntent().getIntExtra("extra_model", 0));
        args.putString(
                "EXTRA_EVENT_UNIQUE_KEY", getIntent().getStringExtra(
                        "EXTRA_EVENT_UNIQUE_KEY"));
        fragment.setArguments(args);
        // The class name is used as the tag, and onActivityResult looks the fragment up by it.
        addFragmentWithoutBackStack(fragment, android.R.id.content,
                CameraFragment.class.getName(), true);
    }

    public static void start(Context activity, boolean isVideo, String eventUniqueKey) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("extra_model", isVideo ? 1 : 0);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventUniqueKey);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lookup gives null when no such fragment is attached, and the result is then dropped.
        Fragment fragment = findFragment(CameraFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
