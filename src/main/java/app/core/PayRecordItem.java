/*
 * Wraps a BillPage.BillItem for display in a pay list, formatting its creation time once when the
 * item is built. toItems converts a whole list and keeps the order.
 */
package app.core;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayRecordItem extends PayItem {

    private String displayTime;
    private BillPage.BillItem billItem;

    public PayRecordItem(@NonNull BillPage.BillItem item) {
        this.billItem = item;
        // Formatted eagerly, so reading displayTime later costs nothing.
        this.displayTime = formatTime(item.getCreateTime());
    }

    @Override
    public int getCategory() {
        return 0;
    }

    public int getOrderStatus() {
        return billItem.getType();
    }

    public String getOrderName() {
        return billItem.getSubject();
    }

    public long getCreateTime() {
        return billItem.getCoinDelta();
    }

    public String getDisplayTime() {
        return displayTime;
    }

    private String formatTime(long time) {
        Date data = new Date(time);
        // The pattern gives month, day, hour and minute in the device's default locale and time
        // zone. A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        return format.format(data);
    }

    public static List<PayRecordItem> toItems(@NonNull List<BillPage.BillItem> billItems) {
        // Presized to the input; the input list must not be null.
        List<PayRecordItem> items = new ArrayList<>(billItems.size());
        for (BillPage.BillItem item : billItems) {
            items.add(new PayRecordItem(item));
        }
        return items;
    }
}
