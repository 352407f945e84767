/*
 * Shows withdrawal audit records in a list, one row per record with its time, formatted amount,
 * order number and either a status label or a continue button. getView builds each row around a
 * cached ViewHolder, and getStatus turns the record's status enum name into display text, which
 * then picks the label colour in getTextColor. Records in AUDITING_ACCEPT state get a button
 * instead of the label. One shared click listener reads the row position from that button's tag
 * and hands the record to the hosting WithdrawAuditRecordActivity, while upadateMoredata appends
 * further records and refreshes the list.
 */
package com.velrolin.fhjr.module.withdraw.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velrolin.fhjr.base.adapter.ArrayListAdapter;
import com.velrolin.fhjr.module.withdraw.WithdrawAuditRecordActivity;
import com.velrolin.fhjr.util.CollectionsWrapper;
import com.velrolin.fhjr.util.DateUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.WithdrawAuditRecord;
import com.velrolin.model.enums.WithdrawAuditType;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现审核记录adapter
 */
public class WithdeawAuditRecordAdapter extends
        ArrayListAdapter<WithdrawAuditRecord> {

    /**
     * Keeps the caller's list itself as mList, so records appended later by upadateMoredata land
     * in that same list unless it was judged empty and got replaced.
     */
    public WithdeawAuditRecordAdapter(Activity context,
                                      List<WithdrawAuditRecord> data) {
        super(context);
        this.mList = data;
    }

    /**
     * Every list change goes through here so the list redraws once the base class holds the new
     * list.
     */
    @Override
    public void setList(List<WithdrawAuditRecord> list) {
        super.setList(list);
        notifyDataSetChanged();
    }

    /**
     * A recycled row is reused with its ViewHolder taken from the tag, and a new row is inflated
     * with its child views cached only when none is given. Both branches of the status check below
     * set the visibility of button and label, so a recycled row never keeps the other row's state.
     */
    @Override
    public View getView(int position, View v, ViewGroup group) {
        ViewHolder vh;
        if (v == null) {
            vh = new ViewHolder();
            v = inflater.inflate(R.layout.adapter_withdraw_audit_record, null);
            vh.tv_date = (TextView) v.findViewById(R.id.tv_date);
            vh.tv_money = (TextView) v.findViewById(R.id.tv_money);
            vh.tv_state = (TextView) v.findViewById(R.id.tv_state);
            vh.tv_number = (TextView) v.findViewById(R.id.tv_number);
            vh.btn_commit = (Button) v.findViewById(R.id.btn_commit);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        WithdrawAuditRecord model = mList.get(position);
        vh.tv_date.setText(DateUtils.getFormattedTime(model.timeRecorded));
        // Two decimals with grouping separators: an amount of 12345.6 becomes "12,345.60" in a
        // locale that groups with commas.
        String amount=String.format("%1$,.2f", model.amount);
        // When the raw status matches no WithdrawAuditType name, this text matches none of the
        // labels in getTextColor, so the label is shown in white.
        String status = getStatus(model.status);
        String number = "编号" + model.orderId;
        // Only this status offers the continue button, and the status label is hidden in its
        // place.
        if(WithdrawAuditType.AUDITING_ACCEPT.name().equals(model.status)){
            vh.btn_commit.setVisibility(View.VISIBLE);
            vh.tv_state.setVisibility(View.GONE);

            vh.btn_commit.setOnClickListener(onclickListener);

            // The position is stored on the button because one listener serves all rows, and it is
            // rewritten on every bind since rows are recycled.
            vh.btn_commit.setTag(position);
        }else{
            vh.btn_commit.setVisibility(View.GONE);
            vh.tv_state.setVisibility(View.VISIBLE);
        }
        vh.tv_money.setText(amount);
        vh.tv_state.setText(status);
        // The colour is picked from the display text, not the raw status, and is set even when the
        // label is hidden.
        vh.tv_state.setTextColor(mContext.getResources()
                .getColor(getTextColor(status)));
        vh.tv_number.setText(number);
        return v;
    }
    /**
     * Looks the record up by the tagged position and passes its id, amount and position to the
     * host; mContext must be a WithdrawAuditRecordActivity or the cast throws.
     */
    private View.OnClickListener onclickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position=(Integer)v.getTag();
            WithdrawAuditRecord record=mList.get(position);
            ((WithdrawAuditRecordActivity)mContext).continueWithdraw(record.id, record.amount, position);
        }
    };

    /**
     * Maps display text to a colour resource: the in-review and approved labels share one green,
     * rejection is red, applied is grey, and any other text stays white.
     */
    private int getTextColor(String status) {
        int color = R.color.white;
        if ("审核中".equals(status)) {
            color = R.color.green_3fb88c;
        } else if ("审核通过".equals(status)) {
            color = R.color.green_3fb88c;
        } else if ("审核不通过".equals(status)) {
            color = R.color.red_e65d39;
        } else if ("已申请提现".equals(status)) {
            color = R.color.grey_bbbbbb;
        }
        return color;
    }

    /**
     * Scans the WithdrawAuditType values in order, comparing each enum name with the raw status,
     * and returns getKey() of the first match; a null status matches nothing.
     */
    private String getStatus(String status) {
        String content = "";
        for (WithdrawAuditType type : WithdrawAuditType.values()) {
            if (type.name().equals(status)) {
                content = type.getKey();
                break;
            }
        }
        return content;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tv_date;
        TextView tv_money;
        TextView tv_state;
        TextView tv_number;
        Button btn_commit;
    }

    /**
     * 更新数据
     */
    public void upadateMoredata(List<WithdrawAuditRecord> list) {
        // A batch judged empty leaves both the list and the view untouched.
        if (!CollectionsWrapper.isEmpty(list)) {
            // An empty current list is swapped for a fresh one before appending; setList then
            // passes it to the base class and triggers the redraw.
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<WithdrawAuditRecord>();
            }
            mList.addAll(list);
            setList(mList);
        }
    }
}
