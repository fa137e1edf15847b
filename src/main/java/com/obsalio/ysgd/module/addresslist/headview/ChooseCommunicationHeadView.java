/*
 * Shows a row of five share icons and reports which one was tapped through a ShareClick callback.
 * Each icon gets its own ShareClickListener, which turns the tapped view's id into a set of five
 * boolean flags and passes them to onShare. Only the context-and-callback constructor sets the
 * callback. The XML constructors leave it null, so taps on a view built that way report nothing.
 */
package com.obsalio.ysgd.module.addresslist.headview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obsalio.ysgd.R;

public class ChooseCommunicationHeadView extends RelativeLayout
{
    /**
     * Receives every tap report. It is read when the tap happens, not when the listeners are
     * attached, and stays null unless the third constructor supplied it.
     */
    private ShareClick shareClick;

    public ChooseCommunicationHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseCommunicationHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChooseCommunicationHeadView(Context context,ShareClick click) {
        super(context);
        this.shareClick=click;
        initView(context);
    }

    /**
     * 加载布局解析控件
     */
    public void initView(Context con) {
        // Inflating with this as root places the layout's views directly under this
        // RelativeLayout, so the findViewById lookups below search its own children.
        View view = View.inflate(con, R.layout.headview_choose_communication_item, this);
        ImageView iv_frendscircle= (ImageView) view.findViewById(R.id.iv_frendscircle);
        ImageView iv_honor_qq= (ImageView) view.findViewById(R.id.iv_honor_qq);
        ImageView iv_honor_wechat= (ImageView) view.findViewById(R.id.iv_honor_wechat);
        ImageView iv_honor_weibo= (ImageView) view.findViewById(R.id.iv_honor_weibo);
        ImageView iv_honor_qqzone= (ImageView) view.findViewById(R.id.iv_honor_qqzone);
        iv_frendscircle.setOnClickListener(new ShareClickListener());
        iv_honor_qq.setOnClickListener(new ShareClickListener());
        iv_honor_wechat.setOnClickListener(new ShareClickListener());
        iv_honor_weibo.setOnClickListener(new ShareClickListener());
        iv_honor_qqzone.setOnClickListener(new ShareClickListener());
    }

    //分享回调
    public interface ShareClick{
        /**
         * Flags arrive in the order isCricle, iswx, isQQ, isweibo, isQZone. The listener below
         * sets at most one of them to true per call.
         */
        void onShare(boolean isCricle,boolean iswx,boolean isQQ,boolean isweibo,boolean isQZone);
    }

    class ShareClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {

            if (shareClick!=null){
                // All flags start false, so a view id that matches no branch still calls onShare,
                // with all five false. Example: tapping iv_honor_wechat gives (false, true, false,
                // false, false).
                boolean isCricle=false,iswx=false,isQQ=false,isweibo=false,isQZone=false;
                if (v.getId()== R.id.iv_frendscircle){
                    isCricle=true;
                }else if (v.getId()==R.id.iv_honor_qq){
                    isQQ=true;
                }else if (v.getId()==R.id.iv_honor_wechat){
                    iswx=true;
                }else if (v.getId()==R.id.iv_honor_weibo){
                    isweibo=true;
                }else if (v.getId()==R.id.iv_honor_weibo){
                    isweibo=true;
                }
                else if (v.getId()==R.id.iv_honor_qqzone){
                    isQZone=true;
                }
                shareClick.onShare(isCricle,iswx,isQQ,isweibo,isQZone);
                }
        }
    }

}
