/*
 * Lets the user pick a day on a date picker and hands it back to the starting screen as a
 * yyyy-MM-dd string. A caller starts it through getIntance with an optional starting date.
 * onCreate binds views, sets up the title bar's submit button, reads that date and calls init,
 * which seeds the picker and keeps the shared date field in step with every change. Submit returns
 * the current date field in the result and closes the screen.
 */
package com.obsalio.ysgd.module.honor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseDateActivity extends MActivity {
    /**
     * Request code used by getIntance, so callers can match this screen's result in
     * onActivityResult.
     */
    public static int REQUEST_CHOOSE_DATE = 11;
    @BindView(R.id.datePicker)
    DatePicker datePicker;
    private String date;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_date);
        // Must run before init, which uses the bound datePicker.
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("选择时间");
        fr_title.setSubmitText("确定");
        fr_title.setSubmitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle mBundler = new Bundle();
                // The chosen date goes back under the key "data", not the "date" key it arrived
                // under.
                mBundler.putString("data", date);
                intent.putExtras(mBundler);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        date = getIntent().getStringExtra("date");
        init();
    }

    public void init() {
        // An empty or missing start date falls back to today, in the same format the change
        // listener writes.
        if (TextUtils.isEmpty(date)){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            date = formatter.format(curDate);
        }

        Date mDate = getDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        // Calendar.MONTH is zero-based, which matches what DatePicker.init expects, so no
        // adjustment is needed here.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The listener's month is zero-based too; monthOfYear 2 and dayOfMonth 9 build
                // year + "-03-09".
                int month = monthOfYear + 1 ;
                int day = dayOfMonth;
                String monthStr = month+"";
                String dayStr = day+"";
                // pad single digits to match "yyyy-MM-dd"
                if (month<10)
                    monthStr = "0"+month;
                if (day<10)
                    dayStr = "0"+day;
                date = year + "-" + monthStr + "-" + dayStr;

            }
        });
    }
    public Date getDate(String str) {
        Date curDate;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            curDate = formatter.parse(str);
        } catch (Exception e) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            curDate = new Date( System.currentTimeMillis());
        }
        return curDate;
    }

    public static   void getIntance(MActivity mActivity,String date){
        Intent intent = new Intent(mActivity,ChooseDateActivity.class);
        intent.putExtra("date",date);
        mActivity.startActivityForResult(intent,REQUEST_CHOOSE_DATE);
    }
}
