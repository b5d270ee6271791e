/*
 * On any broadcast it receives, starts KwaiLinkService unless KwaiLinkUtils reports it already
 * running; the intent's action is not checked.
 */
package com.kwai.chat.kwailink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.kwailink.base.KwaiLinkUtils;
import com.kwai.chat.kwailink.service.KwaiLinkService;

public class AutoBootKwaiLinkServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if(!KwaiLinkUtils.isServiceRunning()) {
			context.startService(new Intent(context, KwaiLinkService.class));
		}
	}

}
