package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.liveanswer.contract.DrawCashRecordView;
import com.kwai.sogame.subbus.liveanswer.data.LiveWithdrawRecord;
import com.kwai.sogame.subbus.liveanswer.enums.DrawCashStatusEnum;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the withdrawal history: amount, time and status.
 */
public class LiveWithdrawRecordAdapter extends RecyclerView.Adapter<LiveWithdrawRecordAdapter.RecordHolder> {

    private final Context context;

    private final DrawCashRecordView view;

    private final List<LiveWithdrawRecord> records = new ArrayList<>();

    public LiveWithdrawRecordAdapter(Context context, DrawCashRecordView view) {
        this.context = context;
        this.view = view;
    }

    public void setData(List<LiveWithdrawRecord> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isDataEmpty() {
        return records.isEmpty();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.list_item_live_withdraw_record, parent, false);
        return new RecordHolder(item);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        LiveWithdrawRecord record = records.get(position);
        holder.amount.setText(LiveAnswerUtils.formatAmount(record.getPoint()));
        holder.time.setText(record.getCreateTime());
        holder.status.setText(statusText(record));
    }

    private String statusText(LiveWithdrawRecord record) {
        int status = record.getStatus();
        if (DrawCashStatusEnum.isApplying(status)) {
            return context.getString(R.string.draw_cash_status_applying);
        } else if (DrawCashStatusEnum.isProcessing(status)) {
            return context.getString(R.string.draw_cash_status_processing);
        } else if (DrawCashStatusEnum.isSuccess(status)) {
            return context.getString(R.string.draw_cash_status_success);
        }
        String msg = record.getMsg();
        return msg == null || msg.isEmpty() ? context.getString(R.string.draw_cash_status_failed) : msg;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {

        final TextView amount;

        final TextView time;

        final TextView status;

        RecordHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.tv_withdraw_amount);
            time = itemView.findViewById(R.id.tv_withdraw_time);
            status = itemView.findViewById(R.id.tv_withdraw_status);
        }
    }
}
