/*
 * Hosts the friend list screen: it finds a title fragment and the contact list fragment in its
 * layout, wires the title bar's add-friend and back buttons, and refreshes the list when a
 * broadcast with the fragment's refresh action arrives. On leaving by the navigation button or the
 * back key, it returns RESULT_OK to its caller if any entry with the dynamic flag was opened, as
 * reported by the fragment's hasDynamicClicked.
 */
package com.obsalio.ysgd.module.addresslist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.SharedPreferences.MySpUtils;
import com.obsalio.ysgd.module.addresslist.fragment.CommunicationFragment;
import com.obsalio.ysgd.module.friend.AddFriendActivity;

public class CommuncationActivity extends MActivity {

    /**
     * Stays null when onCreate skips setup because no user preferences exist, which is why the
     * broadcast and key handlers check it before use.
     */
    private CommunicationFragment communicationFragment;

    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        // Only the refresh action is acted on; any other broadcast gets the base handling alone.
        if (CommunicationFragment.REFRESH_FRIENDS_ACTION.equals(intent.getAction()) && communicationFragment != null) {
            communicationFragment.refresh();
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // The filter holds just the refresh action that onOtherBroadcast tests for.
        filter.addAction(CommunicationFragment.REFRESH_FRIENDS_ACTION);
        return filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communcation);
        if (MySpUtils.getUserSharedPreferences() != null) {
            TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
            communicationFragment = (CommunicationFragment) getFragmentManager().findFragmentById(R.id.fr_communicationFragment);
            titleFragment.setTitle2("我的德友");
            titleFragment.showHelp(R.drawable.ic_person_add_white_24dp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                    startActivity(intent);
                }
            });
            titleFragment.setNavigationClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             if (communicationFragment.hasDynamicClicked()) {
                                                                 // The result has to be set before finish so the
                                                                 // caller receives it.
                                                                 setResult(RESULT_OK);
                                                             }
                                                             finish();
                                                         }
                                                     }
            );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && communicationFragment != null) {
            if (communicationFragment.hasDynamicClicked()) {
                setResult(RESULT_OK);
            }
        }
        // Only the result is set here; closing the screen is left to the base handling of the back
        // key, so the activity leaves with that result.
        return super.onKeyDown(keyCode, event);
    }

}
