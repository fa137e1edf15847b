/*
 * String-based date helpers. parseDate picks one of three fixed patterns by string length. The
 * relative-time methods compare a date with the current moment and build Chinese labels, and the
 * rest format Date values into fixed patterns. Day differences come from formatting both moments
 * to yyyy-MM-dd strings and passing them to daysBetween, so they count calendar days rather than
 * 24-hour spans. Every call builds its own SimpleDateFormat instances.
 */
package com.obsalio.ysgd.common.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	public static String getTimePart(String datetime){
		try{
			if(!TextUtils.isEmpty(datetime)){
				// indexOf returns -1 when there is no space, which gives start 0 and leaves the
				// string unchanged. With seconds, "yyyy-MM-dd 14:05:30" becomes "14:05"; with
				// "yyyy-MM-dd 14:05", everything after the space is kept.
				int start=datetime.indexOf(" ")+1;
				if(start!=0){
					String str[] = datetime.split(" ")[1].split(":");
					if(str.length==3){
						int end=datetime.lastIndexOf(":");
						datetime=datetime.substring(start, end);
					}else{
						datetime=datetime.substring(start, datetime.length());
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return datetime;
	}

	/**
	 * 根据日期字符串（yyyy-MM-dd、yyyy-MM-dd HH:mm或者yyyy-MM-dd HH:mm:ss）得到相应的日期对象
	 */
	public static Date parseDate(String date) {
		// The pattern is chosen by length alone: 10 characters means date only, 16 means date with
		// minutes, and any other length is parsed with seconds. A ThreadLocal built per call gives
		// a fresh formatter each time. Unparseable input returns null.
		final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
			protected SimpleDateFormat createFormat() {
				SimpleDateFormat f = null;
				if (date.length() == 10) {
					f = new SimpleDateFormat("yyyy-MM-dd");
				} else if (date.length() == 16) {
					f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				} else {
					f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				}
				return f;
			}
			@Override
			protected SimpleDateFormat initialValue() {
				return createFormat();
			}
		};
		Date d = null;
		try {
			d = df.get().parse(date);
		} catch (ParseException e) {

		}
		return d;
	}
	
	/**
	 * 将一个字符串日期（yyyy-MM-dd或者yyyy-MM-dd HH:mm:ss）转换成自定义格式的日期
	 */
	public static String getRelativeTime(String date, String format) {
		final ThreadLocal<SimpleDateFormat> targetFormat = new ThreadLocal<SimpleDateFormat>() {
			protected SimpleDateFormat createFormat() {
				return new SimpleDateFormat(format);
			}

			@Override
			protected SimpleDateFormat initialValue() {
				return createFormat();
			}
		};

		if (TextUtils.isEmpty(date))
			return "";

		Date d = parseDate(date);
		if (d == null)
			return "";
		Calendar now = Calendar.getInstance();

		// days is today minus the given day, so past dates give positive values. Both formatted
		// strings must start with a yyyy-MM-dd date, otherwise daysBetween returns -1.
		int days = daysBetween(targetFormat.get().format(now.getTime()), targetFormat.get().format(d));
		String ret = "";
		// Same day and under an hour gives minutes ago with a floor of 1; same day and an hour or
		// more gives the period of day plus the time part. 1 and 2 days give 昨天 or 前天 plus the
		// time, and 3 to 7 days give the weekday and HH:mm. More than 7 uses the target format.
		// Negative values, such as future dates or -1, return the input string as is.
		if (days == 0) {
			int h = (int) ((now.getTimeInMillis() - d.getTime()) / (60 * 60 * 1000));
			if (h == 0)
				ret = Math.max((now.getTimeInMillis() - d.getTime()) / (60 * 1000), 1) + "分钟前";
			else {
				ret = getPeriodOfDay(d) + getTimePart(date);
			}
		} else if (days == 1) {
			ret = "昨天" + getTimePart(date);
		} else if (days == 2) {
			ret = "前天" + getTimePart(date);
		} else if (days > 2 && days <=7) {
			ret =formatWithWeekday(d,"HH:mm");
		} else {
			if (days > 7) {
				ret = targetFormat.get().format(d);
			}else
				ret=date;
		}

		return ret;
	}

	/**
	 * 将字符串日期（yyyy-MM-dd）转化成友好的格式,如果日期是前中后天,则显示前中后天+时间
	 */
	public static String getRelativeDate(String date) {
		return getRelativeTime(date,"yyyy-MM-dd");
	}
	
	/**
	 * 将字符串日期（yyyy-MM-dd或者yyyy-MM-dd HH:mm:ss）转化成天数上比较友好的格式
	 */
	public static String getRelativeDay(String date) {

		final ThreadLocal<SimpleDateFormat> simple = new ThreadLocal<SimpleDateFormat>() {
			protected SimpleDateFormat createFormat() {
				return new SimpleDateFormat("yyyy-MM-dd");
			}

			;

			@Override
			protected SimpleDateFormat initialValue() {
				return createFormat();
			}
		};

		Date d = parseDate(date);
		String ret = "";
		if (d == null)
			return ret;
		Calendar now = Calendar.getInstance();
		int days = daysBetween(simple.get().format(now.getTime()), simple.get().format(d));
		if (days == 0) {
			ret = "今天";
		} else if (days == 1) {
			ret = "昨天";
		} else if (days == 2) {
			ret = "前天";
		} else {
			// Older dates and future dates fall back to the text before the first space, the date
			// part.
			ret = date.split(" ")[0];
		}

		return ret;
	}

	/**
	 * A 早于 B 时返回 true
	 */
	public static boolean isEarlierThan(String A, String B) {

		int aLess = 0;
		// Compares at minute precision. Seconds in a longer string are ignored because parse reads
		// only the prefix it needs, and a date-only string fails to parse. A failed parse leaves
		// that Calendar at the current time. Equal times return false.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(A));
			c2.setTime(df.parse(B));
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		int result = c1.compareTo(c2);
		if (aLess == result) {
			return false;
		}
		if (result < aLess) {
			return true;
		}
		return false;
	}

	/**
	 * 获取两个日期相差的天数
	 * 
	 * @param smdate
	 * @param bdate
	 * @return int
	 */
	private static int daysBetween(String smdate, String bdate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date sd = sdf.parse(smdate);
			Date bd = sdf.parse(bdate);
			// Truncating division by 86400000 ms. A later smdate than bdate gives a positive
			// count, and parse failures return -1.
			long between_days = (sd.getTime() - bd.getTime()) / (1000 * 3600 * 24);
			return (int) between_days;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 当前日期（yyyy-MM-dd HH:mm:ss格式）
	 * 
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static final String currentDateTime() {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		return formatDateTime(cal.getTime());
	}

	/**
	 * 将字符串日期格式化为 yyyy-MM-dd
	 */
	public static String formatYearMonthDay(String date) {
		Date d = parseDate(date);
		if (d == null)
			return "";
		// Reduces any of parseDate's three inputs to the date only; unparseable input gives "".
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/**
	 * 格式化日期为 yyyy-MM
	 */
	public static String formatYearMonth(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(date);
	}

	/**
	 * 格式化日期为 yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		String ret = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Any exception is logged and the empty string is returned.
			ret = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 日期格式化（yyyy-MM-dd HH:mm:ss）
	 */
	public static final String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 日期格式化（yyyy-MM-dd HH:mm）
	 */
	public static final String formatDateMinutes(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 当前短日期格式化（yyyy年MM月dd日）
	 */
	public static final String currentDateChinese() {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		return new SimpleDateFormat("yyyy年MM月dd日").format(cal.getTime());
	}

	/**
	 * 标准化日期（未格式化为yyyy-MM-dd HH:mm）
	 * 
	 * @return yyyy-MM-dd HH:mm
	 */
	public static final String normalizeDate(String datetime) {
		// A date-only input comes back with " 00:00" appended, and unparseable input gives "".
		Date d = parseDate(datetime);
		if (d == null)
			return "";
		return formatDateMinutes(d);
	}


	/**
	 * 日期格式化（MM/dd HH:mm）
	 */
	public static final String formatShortDateTime(Date date) {
		return new SimpleDateFormat("MM/dd HH:mm").format(date);
	}

	/**
	 * 获取时间段
	 * 
	 * @return 上午，下午，晚上，凌晨
	 */
	private static String getPeriodOfDay(Date date) {
		String ret = "";
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Hours 0–5 map to 凌晨, 6–11 to 上午, 12–17 to 下午 and 18–23 to 晚上.
			if (hour >= 0 && hour < 6) {
				ret = "凌晨";
			} else if (hour >= 6 && hour < 12) {
				ret = "上午";
			} else if (hour >= 12 && hour < 18) {
				ret = "下午";
			} else if (hour >= 18 && hour < 24) {
				ret = "晚上";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	private static String formatWithWeekday(Date d, String format) {
		String[] days = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
		// directly. The clamp keeps the index non-negative.
		int dow = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (dow < 0)
			dow = 0;
		SimpleDateFormat simple = new SimpleDateFormat(format);
		return days[dow] + " " + simple.format(d);
	}

	/**
	 * 判断时间间隔
	 * 
	 * @param date1
	 * @param date2
	 * @param gap
	 *            间隔毫秒
	 * @return
	 */
	public static boolean isTimeGapExceeded(String date1, String date2, long gap) {
		try {
			// Both strings must be in full yyyy-MM-dd HH:mm:ss form. The absolute difference must
			// be strictly greater than gap, and any parse error yields false.
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = fmt.parse(date1);
			Date d2 = fmt.parse(date2);
			long diff = Math.abs(d2.getTime() - d1.getTime());
			return diff > gap;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * 判断date是否是当前月
	 */
	public static final boolean isCurrentMonth(String date){
		int result ;
		// Both the current time string and the argument are parsed with only the yyyy-MM prefix,
		// so each becomes midnight on the first of its month, and equality means the same month.
		// An unparseable argument leaves c2 at the current instant, which normally differs from
		// that month start.
		DateFormat df = new SimpleDateFormat("yyyy-MM");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(currentDateTime()));
			c2.setTime(df.parse(date));
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		result = c1.compareTo(c2);
		if (0 == result) {
			return true;
		}
		return false;
	}
}
