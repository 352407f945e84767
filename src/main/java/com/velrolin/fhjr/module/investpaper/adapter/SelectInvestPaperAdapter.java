/*
 * Lists investment coupons for the user to pick one, drawing each row with amount, expiry date and
 * rule text, and greying out coupons whose isAble flag is false. Rows for usable coupons share one
 * click listener and carry their list position as the view tag. A click hands the chosen coupon,
 * the whole list and the amount given at construction back to the hosting
 * SelectInvestPaperActivity. Rows are inflated fresh on every getView call instead of being
 * recycled.
 */
package com.velrolin.fhjr.module.investpaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.fhjr.base.adapter.ArrayListAdapter;
import com.velrolin.fhjr.module.investpaper.SelectInvestPaperActivity;
import com.velrolin.hhjk.R;
import com.velrolin.model.InvestPaper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectInvestPaperAdapter extends ArrayListAdapter<InvestPaper> {
    private double amount;
    private String investPaperId;
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Whole-number format with no grouping, so an amount of 50.0 becomes "50" before "元" is
     * appended.
     */
    DecimalFormat dfInt = new DecimalFormat("######");

    /**
     * The list is assigned straight to mList with no notifyDataSetChanged, so it must be filled
     * before the adapter is attached.
     */
    public SelectInvestPaperAdapter(Activity context, List<InvestPaper> data, String investpaperid, double amount) {
        super(context);
        mList = data;
        this.investPaperId = investpaperid;
        this.amount = amount;
    }

    @Override
    public void setList(List<InvestPaper> list) {
        // Unlike the constructor, replacing the list here redraws the rows at once.
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Always inflate a fresh view: selectable rows replace the holder tag with their position
        if (true) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.v2_my_invest_paper_list_item, null);
            vh.title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            vh.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            vh.date = (TextView) convertView.findViewById(R.id.tv_date);
            vh.content = (TextView) convertView.findViewById(R.id.tv_rule);
            vh.selected = (ImageView) convertView.findViewById(R.id.selected_commit);
            vh.selected.setVisibility(View.VISIBLE);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final InvestPaper model = mList.get(position);

        // A null model or coupon leaves the freshly inflated layout with its default content.
        if (model != null && model.investCoupon != null) {
            if (!model.investCoupon.isAble) {
                vh.date.setTextColor(mContext.getResources().getColor(R.color.grey_7b7b7b));
                vh.amount.setTextColor(mContext.getResources().getColor(R.color.grey_7b7b7b));
                vh.content.setTextColor(mContext.getResources().getColor(R.color.grey_7b7b7b));
                vh.tv_money.setBackgroundResource(R.drawable.ic_invest_paper_grey);
                vh.title.setTextColor(mContext.getResources().getColor(R.color.grey_7b7b7b));
                investPaperId = null;
            } else {
                convertView.setOnClickListener(onclickListener);
                // The Integer position replaces the holder as the tag because onClick reads it
                // back with a cast; disabled rows get no listener and so cannot be picked.
                convertView.setTag(position);
            }

            vh.title.setText(String.valueOf(model.investCoupon.title));
            // Two decimals with grouping, so 1234.5 shows as "1,234.50" in an English-style
            // locale.
            vh.amount.setText(String.format("%1$,.2f", model.investCoupon.amount).toString());
            vh.tv_money.setText(dfInt.format(model.investCoupon.amount) + "元");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // timeExpire is read as epoch milliseconds and shown as a calendar date.
            vh.date.setText(sdf.format(new Date(model.investCoupon.timeExpire)));
            vh.content.setText(String.valueOf(model.ruleDesc));
            if (model.investCoupon.isSelect) {
                vh.selected.setImageResource(R.drawable.btn_selected);
            } else {
                vh.selected.setImageResource(R.drawable.btn_unselected);
            }
        }
        return convertView;
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The host must be a SelectInvestPaperActivity and mList an ArrayList, or these casts
            // throw ClassCastException.
            int position = (Integer) v.getTag();
            InvestPaper investPaper = mList.get(position);

            ((SelectInvestPaperActivity) mContext).selectInvestPaperBack(investPaper, (ArrayList<InvestPaper>) mList, amount);
        }

    };

    class ViewHolder {
        TextView date;
        TextView content;
        ImageView selected;
        TextView amount;
        TextView tv_money;
        TextView title;
    }

}
