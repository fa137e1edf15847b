/*
 * Lets the user change one profile field, chosen by the "type" extra, and send it to the server.
 * onCreate binds the views, shows only the section for that type and prefills it from the passed
 * UserDetailBean. The title bar's save button calls submitUserInfo, which validates the input,
 * builds a content string and request code, and posts them through ApiManager; on success it
 * returns RESULT_OK and closes. Area editing first loads the region list into linked province and
 * city wheels, tracking the pick in mCurrentCity. Birthday editing keeps the picked day in
 * chooseDate.
 */
package com.obsalio.ysgd.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.bean.Citys;
import com.obsalio.ysgd.bean.UserDetailBean;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpResultList;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.frame.wheelview.MyOnWheelChangedListener;
import com.obsalio.ysgd.frame.wheelview.MyWheelView;
import com.obsalio.ysgd.module.mine.adapter.CityWheelAdapter;
import com.obsalio.ysgd.common.widget.customWheelView.adapter.ProvinceWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.Observable;

/**
 * 编辑个人资料
 */
public class EditUserInfoActivity extends MActivity {
    /**
     * Request code used by getInstance. The EDIT_ values below are what callers pass as type, and
     * they differ from the codes sent to the server in submitUserInfo.
     */
    public static int ACTION_UPDATE_SUCCESS=100; //修改个人资料后
    public static int EDIT_INDUCTION=0;//个人简介
    public static int EDIT_AREA=1;  //地区
    public static int EDIT_BRITHDAY=2; //生日
    public static int EDIT_SEX=3;   //性别
    public static int EDIT_NAME=4;//姓名
    @BindView(R.id.tvContent)
    EditText tvContent;
    @BindView(R.id.llEditInduction)
    LinearLayout llEditInduction;
    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.llName)
    LinearLayout llName;
    @BindView(R.id.rbtnBoy)
    RadioButton rbtnBoy;
    @BindView(R.id.rbtngirl)
    RadioButton rbtngirl;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.datePicker)
    DatePicker datePicker;
    @BindView(R.id.llBrithday)
    LinearLayout llBrithday;
    /**
     * Region tree from the server, null until initCity's request succeeds; only area mode fills or
     * reads it.
     */
    private List<CityBean> province = null;

    /**
     * City currently chosen on the wheels, whose region code is sent on save; null when no valid
     * city is selected.
     */
    private Citys mCurrentCity;

    private int type; //判断是哪个选项
    private UserDetailBean mBean; //个人的Bean

    /**
     * Birthday as yyyy-MM-dd, seeded in initBrithday and rewritten by the date picker listener.
     */
    private String chooseDate; //存储选择的时间

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        ButterKnife.bind(this);
        TitleFragment fr_title= (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        // A missing type extra falls back to the introduction editor.
        type=getIntent().getIntExtra("type", EDIT_INDUCTION);
        mBean= (UserDetailBean) getIntent().getSerializableExtra("userDetailBean");
        fr_title.setSubmitText("保存");
        fr_title.setSubmitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交保存数据
                submitUserInfo();
            }
        });
        // Only the section for the given type is made visible, and each init method reads the
        // current profile from mBean to prefill it.
        if (type==EDIT_INDUCTION){
            fr_title.setTitleText("简介");
            initInduction();
        }else if (type==EDIT_AREA){
            fr_title.setTitleText("地区");
            initCity();
        }else if(type==EDIT_BRITHDAY){
            fr_title.setTitleText("生日");
            initBrithday();
        }else if(type==EDIT_SEX){
            fr_title.setTitleText("性别");
            initSex();
        }else if(type==EDIT_NAME){
            fr_title.setTitleText("姓名");
            initName();
        }

    }

    /**
     * 提交更改日过
     */
    public void submitUserInfo(){
        String content="";//发送的内容
        // The server codes do not match the EDIT_ constants: introduction (0) goes out as 4, area
        // (1) as 2, birthday (2) as 1, sex (3) as 3 and name (4) as 0.
        int requestType=0;//0是姓名。1生日。2.区域。3性别。4简介
        if (type==EDIT_INDUCTION){
            String introduction = tvContent.getText().toString();
            if (TextUtils.isEmpty(introduction)){
                ToastUtils.showToast(getActivity(),"请输入简介");
                return;
            }else {
                requestType=4;
                content=introduction;
            }
        }else if (type==EDIT_AREA){
            requestType=2;
            // mCurrentCity is set only by the wheel listeners or updateCitiy, so it stays null
            // while the selected province has no cities.
            if (mCurrentCity==null){
                ToastUtils.showToast(getActivity(),"请选择地区");
                return;
            }else {
                content=mCurrentCity.getRegionCode();
            }
        }else if (type==EDIT_BRITHDAY){
            requestType=1;
            // Sent as it stands, whether or not the user touched the picker; the picker listener
            // keeps it in yyyy-MM-dd form.
            content=chooseDate;
        }else if (type==EDIT_SEX){
            // Sex is sent as "1" for the boy button and "0" for the girl button, the same values
            // initSex reads from getSex.
            if (rbtnBoy.isChecked()){
                content="1";
            }else if (rbtngirl.isChecked()){
                content="0";
            }else {
                ToastUtils.showToast(getActivity(),"请选择性别");
                return;
            }
            requestType=3;
        }else if (type==EDIT_NAME){
            String name=edName.getText().toString();
            // Besides being non-empty, the name must pass stringFilter: 1 to 10 letters, Chinese
            // characters or spaces.
            if (TextUtils.isEmpty(name)||!stringFilter(name)){
                ToastUtils.showToast(getActivity(),"请输入正确的姓名");
                return;
            }else {
               requestType=0;
                content=name;
            }
        }

        // Reached only after the checks above passed; each early return leaves the screen open
        // with a toast.
        Observable<HttpResult> ob = ApiManager.getDefault().getmodifyPersonData(content,requestType);
        HttpUtil.getInstance().toSubscribe(ob,new ProgressSubscriber<HttpResult>(getActivity()){
            @Override
            protected void _onNext(HttpResult httpResult) {
                ToastUtils.showShortToast(getActivity(),httpResult.getMsg());
                // RESULT_OK tells the caller, which started this screen with request code
                // ACTION_UPDATE_SUCCESS, that the profile changed.
                setResult(RESULT_OK);
                finish();
            }
            @Override
            protected void _onError(String message, int errorCode) {
                // On failure the screen stays open, so the user can correct the input and save
                // again.
                ToastUtils.showShortToast(getActivity(),message);
            }
        },"cacheKey",false,false);
    }
    /**
     * 初始化个人简介
     */
    private void initInduction() {
        llEditInduction.setVisibility(View.VISIBLE);
        tvContent.setText(mBean.getMemo());
        // Puts the cursor after the existing text, so typing appends to it.
        tvContent.setSelection(tvContent.getText().length());
    }


    /**
     * 初始化姓名
     */
    private void initName() {
        llName.setVisibility(View.VISIBLE);
        TextCheckUtils.addCleanIcon(getActivity(), edName);
        edName.setText(mBean.getName());
        edName.setSelection(edName.getText().length());
    }
    /**
     * 初始化修改性别
     */
    private void initSex() {
        llSex.setVisibility(View.VISIBLE);
        // Any value other than 1 or 0 leaves both buttons unchecked, so saving without a choice
        // shows a prompt.
        if (mBean.getSex()==1){
            rbtnBoy.setChecked(true);
        }else  if (mBean.getSex()==0){
            rbtngirl.setChecked(true);
        }
    }

    /**
     * 初始化生日
     */
    private void initBrithday() {
        llBrithday.setVisibility(View.VISIBLE);
        // An empty stored birthday is replaced by today's date, so chooseDate is never empty when
        // the picker is set up.
        chooseDate=mBean.getBirthDay();
        if (TextUtils.isEmpty(mBean.getBirthDay())){
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            chooseDate = formatter.format(curDate);
        }
        Date mDate=getDate(chooseDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        // Calendar.MONTH is zero-based, just as DatePicker expects, so no adjustment is needed
        // here.
        datePicker.init(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        // monthOfYear is zero-based, and month and day are padded to two digits;
                        // for example, year 1990, monthOfYear 2 and day 5 give "1990-03-05".
                        int month=monthOfYear+1;
                        int day=dayOfMonth;
                        String monthStr=month+"";
                        String dayStr=day+"";
                        if (month<10){
                            monthStr="0"+month;
                        }
                        if (day<10){
                            dayStr="0"+day;
                        }
                        chooseDate=year+"-"+monthStr+"-"+dayStr;
                    }
                });
    }
    /**
     * Parses a yyyy-MM-dd string. Any failure, including a null or malformed string, yields the
     * current time instead. For example, "1990-03-05" becomes midnight of 5 March 1990 in the
     * default time zone.
     */
    public Date getDate(String dateStr) {
        Date curDate;
        try{
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
            curDate = formatter.parse(dateStr);
        }catch( Exception e){
             SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
             curDate = new Date(System.currentTimeMillis());//获取当前时间
        }
        return curDate;
    }
    /**
     * 修改地区。首次到服务器请求地区。
     */
    public void initCity() {
        llArea.setVisibility(View.VISIBLE);
        // The wheels stay empty until this request returns; the adapters, listeners and saved
        // selection are all set up in the success callback.
        Observable<HttpResult<HttpResultList<List<CityBean>>>> ob = ApiManager.getDefault().getAreaList();
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            protected void _onNext(HttpResult httpResult) {
             final HttpResultList<List<CityBean>> item= (HttpResultList<List<CityBean>>) httpResult.getData();
                 province =item.getDataList();
                provinceWheel.setVisibleItems(7); // Number of items
                                                        // showing
                provinceWheel.setWheelBackground(R.color.tabview_bg_normal);
                cityWheel.setVisibleItems(7); // Number of items
                // showing
                cityWheel.setWheelBackground(R.color.tabview_bg_normal);
                ProvinceWheelAdapter provinceAdapter = new ProvinceWheelAdapter(getActivity(),
                        province);
                provinceWheel.setViewAdapter(provinceAdapter);
                // Fills the city wheel for the current province; with no provinces there is
                // nothing to show, and mCurrentCity stays null.
                if (province.size() > 0) {
                    updateCitiy();
                }
                // The listeners are attached after the initial fill, so a later province change
                // rebuilds the city list and a city change reads mCurrentCity from the current
                // pair of wheel positions.
                provinceWheel.addChangingListener(new MyOnWheelChangedListener() {
                    @Override
                    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
                        if (wheel == provinceWheel) {
                            updateCitiy();
                        }
                    }
                });
                cityWheel.addChangingListener(new MyOnWheelChangedListener() {
                    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
                        mCurrentCity = item.getDataList().get(provinceWheel.getCurrentItem()).getCitys()
                                .get(cityWheel.getCurrentItem());
                    }
                });
                // Restores the saved province and then the saved city by matching region codes,
                // stopping at the first match. If no province matches, the wheels keep the
                // positions set above.
                for (int i = 0; i < item.getDataList().size(); i++) {
                    CityBean provinceBean = item.getDataList().get(i);
                    if (provinceBean.getRegionCode().equals(mBean.getProvinceCode())) {
                        provinceWheel.setCurrentItem(i);
                        List<Citys> citys = provinceBean.getCitys();
                        if(citys!=null&&citys.size()>0){
                            for (int j = 0; j < citys.size(); j++) {
                                Citys mCity=citys.get(j);
                                if (mCity.getRegionCode().equals(mBean.getCityCode())) {
                                    cityWheel.setCurrentItem(j);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
            }
        }, "cacheKey", false, false);

    }

    /**
     * 更改省后，显示对应城市
     */
    private void updateCitiy() {
        // Rebuilds the city wheel for the selected province and resets the pick to its first city;
        // for example, switching to a province with three cities shows those three and selects the
        // first.
        int index = provinceWheel.getCurrentItem();
        List<Citys> citys = province.get(index).getCitys();
        if(citys!=null&&citys.size()>0){
            cityWheel.setViewAdapter(new CityWheelAdapter(getActivity(),citys));
            cityWheel.setCurrentItem(0);
            mCurrentCity = citys.get(0);
        }else {
            // The empty adapter clears the previous province's cities, and the null mCurrentCity
            // makes submitUserInfo ask for a region.
            cityWheel.setViewAdapter(new CityWheelAdapter(getActivity(),new ArrayList<Citys>()));
            mCurrentCity = null;
        }
    }


    /**
     * Starts the editor for one field; type should be one of the EDIT_ constants, and the caller
     * receives RESULT_OK under request code ACTION_UPDATE_SUCCESS after a successful save.
     */
    public static void getInstance(MActivity mContext,int type,UserDetailBean mBean){
        Intent intent=new Intent(mContext,EditUserInfoActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("userDetailBean",mBean);
        mContext.startActivityForResult(intent,ACTION_UPDATE_SUCCESS);
    }

    /**
     * 2 字符串过滤
     */
    public static boolean stringFilter(String str) throws PatternSyntaxException {
        // The whole string must be 1 to 10 characters, each an ASCII letter, a character in the
        // common Chinese ideograph range, or a space. "Li Lei" passes, "Tom2" fails on the digit,
        // and an 11-letter name fails on length.
        String regEx = "^[a-zA-Z\\u4e00-\\u9fa5 ]{1,10}$";
        Pattern   p   =   Pattern.compile(regEx);
        Matcher m   =   p.matcher(str);
        return m.matches();
    }
}
