/*
 * Receives the outcome of loading bill records: either a page of items with a flag marking the
 * last page, or a failure.
 */
package app.core;

import java.util.List;

public interface PayRecordCallback {

    void onOrdersLoaded(List<BillPage.BillItem> orders, boolean isLast);

    void onOrdersLoadFailed();

}
