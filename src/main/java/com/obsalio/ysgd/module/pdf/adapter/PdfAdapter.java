/*
 * Fills each row of a recycler list of PdfBean items, writing the item's file name into the
 * tvConent text view of the row layout given as rid; the base adapter holds the data list and
 * calls convert for each bound row.
 */
package com.obsalio.ysgd.module.pdf.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.PdfBean;

import java.util.List;

public class PdfAdapter extends MRecylerBaseAdapter<PdfBean> {

    /**
     * Set only by the first constructor; the Context constructor leaves it null.
     */
    private MActivity mContext;

    public PdfAdapter(MActivity mContext, List<PdfBean> mDataList, int rid) {
        super(mContext, mDataList, rid);
        this.mContext = mContext;
    }

    public PdfAdapter(Context mContext, List<PdfBean> mDataList, int rid, int emptyRid) {
        super(mContext, mDataList, rid, emptyRid);
    }


    @Override
    public void convert(MRecylerViewHolder viewHolder, PdfBean item, int position) {
        ImageView view = viewHolder.getView(R.id.ivPdf);
        TextView tvName = viewHolder.getView(R.id.tvConent);
        tvName.setText(item.getFileName());
    }
}
