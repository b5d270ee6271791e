/*
 * Declares what a screen exposes: its Context, finish2, loading and message display,
 * ProfileUpdateEvent handling, and an RxLifecycle transformer ending streams at a given
 * ActivityEvent.
 */
package app.core;

import android.content.Context;

import com.kwai.sogame.combus.event.ProfileUpdateEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityView {
	Context getContext();

	void finish2();

	void showLoadingWithMessage(String message);

	void getLifecycleProvider2();

	void handleEvent(ProfileUpdateEvent event);

	void showMessage(String msg);

	<T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent stop);
}
