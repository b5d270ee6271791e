/*
 * Supplies a lifecycle transformer for city loading, then receives the selected FeedCity or a load
 * failure.
 */
package app.core;

import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FeedCityCallback {

    LifecycleTransformer getLifecycleProvider();

    void onCitySelected(FeedCity city);

    void onCityLoadFailed();

}
