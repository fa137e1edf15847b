/*
 * Header view showing a horizontal row of contact avatars and an icon that opens the attention
 * screen. Only the MActivity constructor inflates the layout and builds the adapter. The two
 * constructors that take attributes leave the activity and the adapter null, so updateContacts and
 * refresh expect an instance built with an activity. An avatar shows a dynamic badge when its
 * contact's isDynamic is 1. Tapping the avatar clears that flag and opens the contact's home page.
 */
package com.obsalio.ysgd.main.headview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.module.attention.MyAttentionActivity;
import com.obsalio.ysgd.module.honorstreet.CricleFriendsFragment;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import java.util.ArrayList;

public class TabHonorListHeadView extends RelativeLayout {

    /**
     * Set only by the MActivity constructor and used as the starting point for every screen this
     * view opens.
     */
    private MActivity activity;

    private RecyclerView recyclerView;
    private MRecylerBaseAdapter adapter=null;
    /**
     * An initial empty list handed to the adapter; updateContacts later swaps the data through
     * setData.
     */
    private ArrayList<ContactBean> contacts=new ArrayList<>();
    private ImageView goCommunicationIcon;

    public TabHonorListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public TabHonorListHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    public TabHonorListHeadView(MActivity activity) {
        super(activity);
        this.activity = activity;

        initView();
    }

    private void initRecyclerView(){
        if(recyclerView!=null){

            LinearLayoutManager layoutManager =new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            RecyclerViewUtils.removeFooterView(recyclerView);
            // Horizontal orientation lays the avatars out in a single scrolling row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            adapter=new MRecylerBaseAdapter<ContactBean>(getContext(), contacts, R.layout.adapter_tab_honor_list_item) {
                @Override
                public void convert(final MRecylerViewHolder holder,final ContactBean contact, int position) {


                    ImageView headImageView = (ImageView) holder.getView(R.id.iv_headImg);
                    final ImageView dynamicView =  (ImageView) holder.getView(R.id.iv_dynamic);
                    MImageLoaderConfig.displayImage2(contact.getHeadImage(),headImageView);
                    // Only the value 1 shows the badge; any other value hides it.
                    if (contact.getIsDynamic() == 1) {
                        dynamicView.setVisibility(VISIBLE);
                    } else {
                        dynamicView.setVisibility(GONE);
                    }
                    headImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the flag changes only the bean; the badge disappears the
                            // next time the item is bound, for example after refresh.
                            contact.setIsDynamic(0);
                            HomePageActivity.startPage(activity, contact.getUserId());
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);

        }
    }

    public void initView(){
        // Inflating with this as root attaches the layout as this view's children, so the lookups
        // below search within this header.
        View view=inflate(getContext(), R.layout.heaview_tab_honor_list,this);

        recyclerView = (RecyclerView)view. findViewById(R.id.rl_list);
        goCommunicationIcon = (ImageView) view. findViewById(R.id.iv_goCommunicaton);
        goCommunicationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyAttentionActivity.class);
                // REQUEST_REFRESH is delivered to the hosting activity's onActivityResult.
                activity.startActivityForResult(intent, CricleFriendsFragment.REQUEST_REFRESH);
            }
        });
        // Runs last because it needs recyclerView found above; if the ID is missing it silently
        // skips building the adapter.
        initRecyclerView();

    }

    /**
     * A null or empty list hides the whole header with GONE, and any non-empty list makes it
     * visible again.
     */
    public void updateContacts(ArrayList<ContactBean> contacts){
        adapter.setData(contacts);
        if(contacts==null||contacts.size()==0){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
    }

    /**
     * Rebinds every item so in-place changes such as cleared dynamic flags show up.
     */
    public void refresh(){
        adapter.notifyDataSetChanged();
    }
}
