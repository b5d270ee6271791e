/*
 * Shows a quiz question's answer options, labelled A. to E., and switches each row between a look
 * without counts, where only my choice is marked, and a look with vote counts and bars. The owner
 * supplies the options, the total vote count and my and the right option ids. Only the option and
 * choice-id setters redraw; the count and flag setters take effect at the next bind. A tap on a
 * row is passed to the listener as that option, but only while the selectable flag is set, which
 * is read at tap time.
 */
package com.kwai.sogame.subbus.liveanswer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionOptionInfo;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUiUtils;
import com.kwai.sogame.subbus.liveanswer.view.QuestionItemView;

import java.util.ArrayList;
import java.util.List;

public class QuestionItemAdapter extends RecyclerView.Adapter {
    private List<QuizzesQuestionOptionInfo> options = new ArrayList<>();
    /**
     * Denominator for each option's bar fraction; at zero every bar is drawn empty.
     */
    private int totalCount;
    /**
     * When true, vote counts are hidden and only the row matching myChoiceId is marked; when
     * false, counts and vote bars are shown.
     */
    boolean answered;
    boolean selectable;
    private String myChoiceId;
    private String rightChoiceId;


    private Context context;
    private LayoutInflater inflater;

    public QuestionItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOptions(List<QuizzesQuestionOptionInfo> options) {
        this.options.clear();
        this.options.addAll(options);
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    OnOptionSelectListener listener;

    public void setListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_question, parent, false);
        BaseRecyclerViewHolder baseRecyclerViewHolder = new BaseRecyclerViewHolder(view);
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseRecyclerViewHolder) viewHolder, position);
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        // A position past the end of the current list returns without binding.
        if (options == null || options.size() <= position) {
            return;
        }
        final QuizzesQuestionOptionInfo item = options.get(position);
        if (item == null) {
            return;
        }
        // Tags the row with its option; the click listener set below carries the same option.
        holder.itemView.setTag(item);

        if (!TextUtils.isEmpty(item.content)) {
            holder.findView(R.id.txt_item_question_choice).setVisibility(View.VISIBLE);
            holder.obtainView(R.id.txt_item_question_choice, BaseTextView.class).setText(labelFor(position) + item.content);
        } else {
            // INVISIBLE rather than GONE keeps the row's size when the option has no text.
            holder.findView(R.id.txt_item_question_choice).setVisibility(View.INVISIBLE);
        }

        // A negative count hides the number; a count of -1, for example, shows nothing.
        if (item.count >= 0 && !answered) {
            holder.findView(R.id.txt_item_question_count).setVisibility(View.VISIBLE);
            LiveAnswerUiUtils.setCountText(holder.obtainView(R.id.txt_item_question_count, BaseTextView.class), item.count);
        } else {
            holder.findView(R.id.txt_item_question_count).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.id)) {
            if (answered) {
                if (item.id.equals(myChoiceId)) {
                    holder.obtainView(R.id.vg_item_question, QuestionItemView.class).setRightState();
                } else {
                    holder.obtainView(R.id.vg_item_question, QuestionItemView.class).resetState();
                }
            } else {
                // Checked first so the fractions below never divide by zero.
                if (totalCount != 0) {
                    if (item.id.equals(rightChoiceId)) {
                        // The fraction is float division of this option's count by the total, e.g.
                        // 30 of 120 votes gives 0.25; if one row matches both ids, the
                        // right-answer style wins over my-choice.
                        holder.obtainView(R.id.vg_item_question, QuestionItemView.class).setProgressAnswerRight(item.count * 1f / totalCount);
                    } else if (item.id.equals(myChoiceId)) {
                        holder.obtainView(R.id.vg_item_question, QuestionItemView.class).setProgressTran30(item.count * 1f / totalCount);
                    } else {
                        holder.obtainView(R.id.vg_item_question, QuestionItemView.class).setProgressBlue(item.count * 1f / totalCount);
                    }
                } else {
                    holder.obtainView(R.id.vg_item_question, QuestionItemView.class).setProgressBlue(0);
                }
            }
        } else {
            Logger.error("QuizzesQuestionOptionInfo does not have id?!!");
        }

        // A new listener is set on every bind, so a recycled row reports the option it now shows.
        holder.itemView.setOnClickListener(new OptionClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    /**
     * Sets both ids with a single redraw rather than two.
     */
    public void setChoiceIds(String myChoiceId, String rightChoiceId) {
        Logger.info("setMyChoiceId:" + myChoiceId + "  rightChoiceId:" + rightChoiceId);
        this.myChoiceId = myChoiceId;
        this.rightChoiceId = rightChoiceId;
        notifyDataSetChanged();
    }

    public void setMyChoiceId(String myChoiceId) {
        Logger.info("setMyChoiceId:" + myChoiceId);
        this.myChoiceId = myChoiceId;
        notifyDataSetChanged();
    }

    public void setRightAnswerId(String rightChoiceId) {
        Logger.info("setRightAnswerId:" + rightChoiceId);
        this.rightChoiceId = rightChoiceId;
        notifyDataSetChanged();
    }

    /**
     * Only the first five positions get a letter; from the sixth option on, the text has no
     * prefix.
     */
    private String labelFor(int position) {
        switch (position) {
            case 0:
                return "A.";
            case 1:
                return "B.";
            case 2:
                return "C.";
            case 3:
                return "D.";
            case 4:
                return "E.";
            default:
                return "";
        }
    }

    /**
     * Told which option the player tapped.
     */
    public interface OnOptionSelectListener {

        void onSelect(QuizzesQuestionOptionInfo option);
    }

    /**
     * Hands a tapped option to the listener while the question takes answers.
     */
    static class OptionClickListener implements View.OnClickListener {

        /**
         * Holds the adapter rather than copies of its flags, so selectable and listener are read
         * at tap time, not at bind time.
         */
        private final QuestionItemAdapter adapter;

        private final QuizzesQuestionOptionInfo item;

        OptionClickListener(QuestionItemAdapter adapter, QuizzesQuestionOptionInfo item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (adapter.selectable && adapter.listener != null) {
                adapter.listener.onSelect(item);
            }
        }
    }
}
