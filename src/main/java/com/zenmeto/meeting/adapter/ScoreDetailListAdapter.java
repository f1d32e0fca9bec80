/*
 * Binds one row of a points, money, payment or withdrawal history list, and typeStr picks which of
 * the four layouts to apply. All four fill the same three views: reason, amount and time. The
 * score, money and pay branches take their time from create_time, and the withdraw branch takes it
 * from created_at. Any other typeStr binds nothing, so the row keeps whatever text its view last
 * showed.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.MTimeHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.ScoreDetailModel;

import java.util.List;

public class ScoreDetailListAdapter extends BaseQuickAdapter<ScoreDetailModel, BaseViewHolder> {
    /**
     * Set once in the constructor and compared with equals, so a null value falls through every
     * branch.
     */
    String typeStr;

    public ScoreDetailListAdapter(int layoutResId, List<ScoreDetailModel> data, String typeStr) {
        super(layoutResId, data);
        this.typeStr = typeStr;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreDetailModel item) {
        if ("score".equals(typeStr)) {
            holder.setText(R.id.score_detail_reason, item.getAction());
            holder.setText(R.id.score_detail_score, "+" + item.getScore());
            holder.setText(R.id.score_detail_time, MTimeHelper.timeStr2Str(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        } else if ("money".equals(typeStr)) {
            holder.setText(R.id.score_detail_reason, item.getRemark());
            // Inside the money list, an mtype of "money" shows the raw value in coins, and any
            // other mtype treats the value as cents.
            if ("money".equals(item.getMtype())) {
                holder.setText(R.id.score_detail_score, item.getMoney() + "秀币");
            }else {
                // parseInt throws NumberFormatException if money is not a plain integer string.
                // For example, "1250" becomes 1250 * 1.0 / 100 = 12.5 and is shown with the yuan
                // suffix.
                holder.setText(R.id.score_detail_score, Integer.parseInt(item.getMoney()) *1.0 / 100 + "元");
            }
            holder.setText(R.id.score_detail_time, MTimeHelper.timeStr2Str(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        }else if ("pay".equals(typeStr)){
            holder.setText(R.id.score_detail_reason, item.getRemark());
            // Multiplying by 1.0 makes the division floating-point, so 999 shows as 9.99 rather
            // than the truncated 9.
            holder.setText(R.id.score_detail_score, item.getAmount() *1.0 / 100 + "元");
            holder.setText(R.id.score_detail_time, MTimeHelper.timeStr2Str(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        }else if ("withdraw".equals(typeStr)){
            holder.setText(R.id.score_detail_reason, "提现" + item.getAmount() *1.0 / 100 + "元");
            // "pending" and "passed" each map to their own label, and every other status, null
            // included, shows the rejected label.
            holder.setText(R.id.score_detail_score, "pending".equals(item.getStatus()) ? "审核中" : "passed".equals(item.getStatus()) ? "批准 " : "拒绝");
            holder.setText(R.id.score_detail_time, MTimeHelper.timeStr2Str(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
        }

    }
}
