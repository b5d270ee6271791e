/*
 * Declares a view that shows messages, supplies an RxLifecycle transformer and lists
 * GiftRecordData.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ContactListView {
	void showMessage(String msg);
	LifecycleTransformer getLifecycleProvider();
	void showContacts(List<GiftRecordData> resultList);
}
