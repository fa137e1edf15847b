/*
 * Binds contact rows for a recycler list and maps section-bar letters to list positions. It keeps
 * its own reference to the list shown by the base adapter, updated in setData, so that letter
 * lookup and the comparison with the previous row read the same data that is displayed. Each row
 * shows an avatar, a dynamic marker, a name with an optional identity in parentheses, and a
 * section letter that appears only at the start of a group of equal initials.
 */
package com.obsalio.ysgd.module.addresslist.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.widget.view.Indexer;

import java.util.List;

public class CommunicationAdapter extends MRecylerBaseAdapter<ContactBean> implements Indexer {

    /**
     * Every contact needs a non-empty initial, since binding reads its first character and an
     * empty one would throw.
     */
    private List<ContactBean> contacts;

    public CommunicationAdapter(MActivity activity, List<ContactBean> contacts) {
        super(activity, contacts, R.layout.adapter_communication_item, R.layout.empty_friends);
        this.contacts=contacts;
    }

    /**
     * The first contact whose initial is the letter, -1 for none.
     */
    @Override
    public int positionOf(String word) {
        for (int i = 0; i < contacts.size(); i++) {
            // Initials are uppercased before matching, so a lowercase word never matches and an
            // empty word matches the first contact; for initials a, b, c and word B the result is
            // 1.
            if (contacts.get(i).getInitial().toUpperCase().startsWith(word)) return i;
        }
        return -1;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, ContactBean bean, int position) {
        if (contacts.size() != 0) {
            ImageView ivHeadImg = (ImageView) viewHolder.getView(R.id.iv_headImg);
            ImageView ivCricle = (ImageView) viewHolder.getView(R.id.iv_cricle);
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tv_selection = (TextView) viewHolder.getView(R.id.tv_selection);
            View view_line = viewHolder.getView(R.id.view_line);
            tv_selection.setTextColor(Color.parseColor("#F0640F"));
            ImageLoadBuilder.displayGrayPlaceholderImage(bean.getHeadImage(), ivHeadImg);
            char initialChar = bean.getInitial().toUpperCase().charAt(0);
            // Any nonzero dynamic value shows the marker; only 0 hides it.
            if (bean.getIsDynamic()==0) {
                ivCricle.setVisibility(View.GONE);
            }else {
                ivCricle.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getIdentityname())) {
                tv_name.setText(bean.getNickName());
            }else {
                // For example, nickname Nick with identity Doctor is shown as Nick(Doctor).
                tv_name.setText(bean.getNickName() +"("+bean.getIdentityname()+")");
            }
            if (position == 0) {
                tv_selection.setVisibility(View.VISIBLE);
                // For user type 2 the header text is not set, so it keeps whatever text the reused
                // row last held.
                if (bean.getUserType() != 2) {
                    tv_selection.setText(String.valueOf(initialChar));
                }
            } else {
                // the section letter is shown only where the initial changes
                char initialCharpre = contacts.get(position - 1).getInitial().toUpperCase().charAt(0);
                // With initials Al, Amy and Bo, position 0 shows A, position 1 hides it and
                // position 2 shows B.
                if (initialChar != initialCharpre) {
                    tv_selection.setText(String.valueOf(initialChar));
                    tv_selection.setVisibility(View.VISIBLE);
                } else {
                    tv_selection.setText(String.valueOf(initialChar));
                    tv_selection.setVisibility(View.GONE);
                }
                view_line.setBackgroundColor(Color.parseColor("#dde3e7"));
            }
        }
    }


    @Override
    public void setData(List<ContactBean> datas) {
        this.contacts = datas;
        super.setData(datas);
    }
}
