/*
 * A dialog for picking a date, a time or both with the platform DatePicker and TimePicker, in one
 * of five modes. Constructors store the mode and a start value, as a string or a Date. onCreate
 * inflates the layout, then initViews sets which picker is visible and wires the buttons, then
 * initDateTimePickers seeds both pickers. Change listeners on the pickers keep one shared
 * selectedDate current, and getDate hands that Date out. In MODE_DATE_TIME and
 * MODE_DATE_TIME_MINUTES the dialog has two steps tracked by currentPicker: confirm moves from the
 * date page to the time page, and cancel steps back.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obsalio.ysgd.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SysDateDialog extends Dialog implements MDateDialog{
	/**
	 * DatePicker
	 */
	private DatePicker datePicker;

	/**
	 * TimePicker
	 */
	private TimePicker timePicker;

	/**
	 * 确定按钮
	 */
	private Button confirmButton;

	/**
	 * 取消按钮
	 */
	private Button cancelButton;

	/**
	 * TextView
	 */
	private TextView titleView;

	/**
	 * 确定按钮onClickListener
	 */
	private View.OnClickListener confirmListener;

	/**
     * 显示时间模式：yyyy-MM-dd HH:mm:ss
     */
    public static final int MODE_DATE_TIME = 0;

    /**
     * 显示时间模式：yyyy-MM-dd
     */
    public static final int MODE_DATE = 1;

    /**
     * 显示时间模式：HH:mm:ss
     */
    public static final int MODE_TIME = 2;

    /**
     * 显示时间模式：yyyy-MM-dd
     */
    public static final int MODE_DATE_NO_TIME = 3;

    /**
     * 显示时间模式：yyyy-MM-dd HH:mm
     */
    public static final int MODE_DATE_TIME_MINUTES = 4;

	/**
	 * Holds one of the MODE_ constants; constructors that don't set it leave 0, which is
	 * MODE_DATE_TIME.
	 */
	private int mode;

	/**
	 * Fallback start value, used only when initialTime is empty; if both are absent the pickers
	 * start at the current time.
	 */
	private Date initialDate;

	/**
	 * Start value as text, parsed later by parseInitialDate with the pattern chosen by mode.
	 */
	private String initialTime;

	/**
	 * 0 while the date page is shown, 1 on the time page; only the two-step modes change it.
	 */
	private int currentPicker;

	/**
	 * One Date mutated in place by both picker listeners and returned by getDate, so callers see
	 * later changes too. Its seconds and milliseconds keep their creation-time values until the
	 * time picker fires, and that only zeroes the seconds.
	 */
	private Date selectedDate = new Date();

	public SysDateDialog(Context context) {
		super(context, R.style.Style_Dialog);
	}

    public SysDateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

	/**
	 * Validates with the full yyyy-MM-dd HH:mm:ss pattern and leaves mode at MODE_DATE_TIME. On
	 * any exception initialTime becomes null, so the pickers start at the current time.
	 */
	public SysDateDialog(Context context, String dateTime) {
		super(context, R.style.Style_Dialog);
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateFormat.parse(dateTime);
			initialTime = dateTime;
		} catch (Exception e) {
			initialTime = null;
			e.printStackTrace();
		}
	}

    /**
     * 初始化选择时间： mode = MODE_DATE 的处理
     * @param context
     * @param dateTime
     * @param mode
     */
    public SysDateDialog(Context context, String dateTime, int mode) {
		super(context, R.style.Style_Dialog);
        // Only the two date-only modes check the string up front. Other modes keep it as is, and a
        // bad value later makes parseInitialDate return null, which also falls back to now.
        if (mode == MODE_DATE ) {
        	//yyyy-MM-dd
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.parse(dateTime);
                initialTime = dateTime;
            } catch (Exception e) {
                initialTime = null;
                System.out.println("非时间类型---直接无视");
                e.printStackTrace();
            }
        } else if (mode == MODE_DATE_NO_TIME){
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.parse(dateTime);
                initialTime = dateTime;
            } catch (Exception e) {
                initialTime = null;
                e.printStackTrace();
            }
        } else {
			initialTime = dateTime;
		}
		this.mode = mode;
	}

	public SysDateDialog(Context context, Date initialDate) {
		super(context, R.style.Style_Dialog);
		this.initialDate = initialDate;
	}

	protected SysDateDialog(Context context, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 初始化日期时间选择器
	 */
	private void initDateTimePickers() {
		Calendar cal = Calendar.getInstance();
		if (!TextUtils.isEmpty(initialTime)) {
			Date parsed = parseInitialDate();
			// A string that fails to parse yields null here, so the current time is used.
			cal.setTime(parsed == null ? new Date() : parsed);
		} else {
			cal.setTime((initialDate == null ? new Date() : initialDate));
		}

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Day 1 is set before year and month so a large day cannot roll the month. From Jan 31
		// 2023, setMonth(1) alone would give Feb 31, which becomes Mar 3, before setDate could
		// correct it. Date counts years from 1900, hence year - 1900.
		selectedDate.setDate(1);
		selectedDate.setYear(year - 1900);
		selectedDate.setMonth(month);
		selectedDate.setDate(day);

		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Same day-1 step as in the seeding above, for the same rollover reason.
				selectedDate.setDate(1);
				selectedDate.setYear(year - 1900);
				selectedDate.setMonth(monthOfYear);
				selectedDate.setDate(dayOfMonth);
			}
		});

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		selectedDate.setHours(hour);
		selectedDate.setMinutes(minute);

		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// Seconds are zeroed only here; seeding leaves them at the creation-time value.
				selectedDate.setHours(hourOfDay);
				selectedDate.setMinutes(minute);
				selectedDate.setSeconds(0);
			}
		});
	}

	/**
	 * 解析初始时间字符串
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private Date parseInitialDate() {
		SimpleDateFormat dateFormat;
		// MODE_DATE_NO_TIME falls to the else branch and also uses yyyy-MM-dd. In MODE_TIME the
		// parsed Date holds only a time of day, on the 1 Jan 1970 default date.
		if (mode == MODE_DATE) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		} else if (mode == MODE_TIME) {
			dateFormat = new SimpleDateFormat("HH:mm:ss");
		} else if (mode == MODE_DATE_TIME) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else if (mode == MODE_DATE_TIME_MINUTES) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		} else {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		}

		// Returns null on any parse exception, which initDateTimePickers treats as "use now".
		Date date = null;
		try {
			date = dateFormat.parse(initialTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// Runs after setContentView, and it must assign these fields before initDateTimePickers
		// seeds them.
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);

		// The two-step modes start with the time picker hidden.
		if (mode == SysDateDialog.MODE_DATE || mode == SysDateDialog.MODE_DATE_TIME || mode == SysDateDialog.MODE_DATE_TIME_MINUTES) {
			timePicker.setVisibility(View.GONE);
		} else if (mode == SysDateDialog.MODE_TIME) {
			datePicker.setVisibility(View.GONE);
		} else if (mode == SysDateDialog.MODE_DATE_NO_TIME) {
			timePicker.setVisibility(View.GONE);
			// The hidden view is found by position inside the DatePicker's own children, so it
			// depends on the platform picker layout; a different structure can make these casts or
			// indexes fail.
			ViewGroup parent = (ViewGroup) datePicker.getChildAt(0);
			parent = (ViewGroup) parent.getChildAt(0);
			View v = parent.getChildAt(2);
			v.setVisibility(View.GONE);
		}

		confirmButton = (Button) findViewById(R.id.positiveButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		titleView  = (TextView) findViewById(R.id.tv_title);
		// Default title; setTitleText works only after onCreate has assigned titleView.
		titleView.setText("请选择时间");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the two-step modes the first confirm on the date page opens the time page.
				// Otherwise the caller's listener runs, and it is called without a null check, so
				// it must be set by then.
				if ((mode == SysDateDialog.MODE_DATE_TIME
                        || mode == SysDateDialog.MODE_DATE_TIME_MINUTES) && currentPicker == 0) {
					showTimePicker();
				} else {
					confirmListener.onClick(v);
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel on the time page steps back to the date page instead of closing the
				// dialog.
				if ((mode == MODE_DATE_TIME
                        || mode == MODE_DATE_TIME_MINUTES) && currentPicker == 1) {
					showDatePicker();
				} else {
					clearPickerFocus();
					dismiss();
				}
			}
		});
	}

	/**
	 * 显示日期选择器，隐藏时刻选择器
	 */
	private void showDatePicker() {
		// Other modes keep the fixed layout set in initViews.
		if (mode == MODE_DATE_TIME
                || mode == MODE_DATE_TIME_MINUTES) {
			timePicker.setVisibility(View.GONE);
			datePicker.setVisibility(View.VISIBLE);
			currentPicker = 0;
		}
	}

	/**
	 * 显示时刻选择器，隐藏日期选择器
	 */
	private void showTimePicker() {
		if (mode == MODE_DATE_TIME
                || mode == MODE_DATE_TIME_MINUTES) {
			datePicker.setVisibility(View.GONE);
			timePicker.setVisibility(View.VISIBLE);
			currentPicker = 1;
		}
	}

	/**
	 * 返回日期选择器当前选择的时间
	 * @return
	 */
	@Override
	public Date getDate() {
		// Returns the live instance that the listeners keep changing.
		return selectedDate;
	}

	/**
	 * 设置确定按钮的onClickListener
	 * @param listener
	 */
	@Override
	public void setOnConfirmClickListener(View.OnClickListener listener) {
		// A null argument is ignored, keeping any listener set earlier.
		if (listener != null) {
			confirmListener = listener;
		}
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitleText(String title){
		titleView.setText(title);
	}

	/**
	 * Show时间选择器
	 */
	@Override
	public void showDialog() {
		// The guard stops repeated calls from re-showing an open dialog.
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * 隐藏时间选择器
	 */
	@Override
	public void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * 判断选择的时间是否晚于当前时间
	 * @return
	 */
	public boolean isSelectedAfterNow(){
		boolean is = false;
		// Reads the widgets directly instead of selectedDate. In MODE_DATE only the date fields
		// are set, so hour, minute, second and millisecond stay at the moment getInstance ran. In
		// other modes seconds are 0 but milliseconds still come from now.
		Calendar calSystem = Calendar.getInstance();
		Calendar calDialog = Calendar.getInstance();
		if(mode == MODE_DATE){
			calDialog.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		}else {
			calDialog.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),timePicker.getCurrentHour(), timePicker.getCurrentMinute(),0);
		}
		is = calDialog.after(calSystem);
		return is;
	}

	/**
	 * 清除DatePicker和TimePicker的焦点
	 */
	public void clearPickerFocus() {
		if (datePicker != null) {
			datePicker.clearFocus();
		}
		if (timePicker != null) {
			timePicker.clearFocus();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up views, and initViews assigns the picker
		// fields that initDateTimePickers uses.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_date_layout);

		initViews();

		initDateTimePickers();
	}
}
