/*
 * Contract for a view that receives a travel id and supplies a transformer tied to dismissal.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface TravelLifecycleView {

    public void showTravelId(long travelId);

    public LifecycleTransformer onDismiss();
}
