/*
 * Static helpers that turn epoch timestamps into display strings and back, mostly by building a
 * new SimpleDateFormat per call in the device's default time zone. Timestamps arrive as long,
 * boxed Long or decimal String. String inputs go through Long.parseLong, and some methods read
 * them as seconds rather than milliseconds. The relative-time methods twoDateDistance, getTimeAgo
 * and getTimeAgo2 compare against the current clock and pick a Chinese label by elapsed range, and
 * twoDateDistance consults isYeaterday first. The parse helpers print a ParseException and return
 * null or a fallback instead of throwing.
 */
package com.ellafen.myutils.tool;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * 将毫秒数格式化为"时:分:秒"，如 "01:36:00"
	 */
	public static String formatLiveTime(Long millis) {
		// Converts milliseconds to whole seconds, narrowed to int, so inputs beyond
		// Integer.MAX_VALUE ms wrap. It then carries seconds into minutes and minutes into hours:
		// 5,760,000 ms → 5760 s → 96 min 0 s → 1 h 36 min → "01:36:00". Hours are not capped at
		// 24.
		int hour = 0;
		int minute = 0;
		int second = millis.intValue()/1000;
		if (second >= 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}

		return getTwoLength(hour) + ":" + getTwoLength(minute) + ":"
				+ getTwoLength(second);
	}

	/**
	 * Left-pads values below 10 with one zero, so 7 → "07", while 36 and 120 are returned
	 * unchanged.
	 */
	private static String getTwoLength(final int data) {
		if (data < 10) {
			return "0" + data;
		} else {
			return "" + data;
		}
	}

	public static final String DATE_FULL_STR = "yyyy-MM-dd HH:mm:ss",DATE_HH_MM="HH:mm";

	public static final String DATE_FULL = "yyyy年MM月dd日";
	public static final String DATE_FULL2 = "yyyy/MM/dd";
	public static final String DATE_FULL_STR3 = "yyyy/MM/dd HH:mm";

	public static final String  DATE_FULL3 ="yyyy-MM-dd";
	/**
	 * One day in milliseconds (86,400,000), which fits in int; the seconds variant of isOutTime
	 * divides it by 1000.
	 */
	private static final int MAX_LIVE_TIME = 1000 * 60 * 60 * 24;
	private static final int SECOND = 1000;
	private static final int MINUTE = 1000 * 60;
	private static final int HOUR = 1000 * 60 * 60;
	/**
	 * One day in seconds (86,400), used by the seconds-based getTimeAgo methods.
	 */
	private static final long DAY_SCEONDS = 60 * 60 * 24;
	/**
	 * One day in milliseconds. The product is computed in int and fits, and because the field is
	 * long, expressions such as DAY * 10 are evaluated in long.
	 */
	private static final long DAY = 1000 * 60 * 60 * 24;
	private static Context context;
	/**
	 * Shared formatter that getStringToDate, getDateToString2 and getDateToString4 each reassign
	 * with a fresh pattern immediately before using it.
	 */
	private static SimpleDateFormat sf = null;

	/**
	 * Parses time with the given pattern in the default time zone and returns epoch milliseconds.
	 * A ParseException is printed and yields null, so callers must handle a null Long.
	 */
	public static Long getStringToDate(String time,String parseString) {

		sf = new SimpleDateFormat(parseString);
		Date date = null;
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? null : date.getTime();
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone.
	 */
	public static String getDateToString2(long time) {
		sf = new SimpleDateFormat(DATE_FULL_STR);
		Date d = new Date(time);
		return sf.format(d);
	}

	/**
	 * Builds a relative label for an epoch-millisecond time, and 0 returns null. The yesterday
	 * test runs before the elapsed-time tests, so 23:59 yesterday viewed at 00:00:30 gives "昨天
	 * 23:59" rather than "刚刚".
	 */
	public static String twoDateDistance(long startDate) {
		// 获取当前系统时间
		String timeString = null;
		Date endDate = Calendar.getInstance().getTime();
		if (startDate == 0 || endDate == null) {
			return null;
		} else {
			// Elapsed milliseconds. A future startDate gives a negative value and, since
			// isYeaterday then returns -1, ends in the "刚刚" branch.
			long timeLong = endDate.getTime() - startDate;

			// 昨天
			if (isYeaterday(startDate, null)==0) {
				Date date = new Date(startDate);
				// The hour is shown unpadded while the minute gets a leading zero, e.g. 9:05 gives
				// "昨天 9:05".
				int houtr = date.getHours();
				int minte = date.getMinutes();
				String mintes = minte + "";
				if (mintes.length() == 1) {
					mintes = "0" + mintes;
				}
				timeString = "昨天 " + houtr + ":" + mintes;
			} else if(timeLong < MINUTE ){
				timeString = "刚刚";
			}else if (timeLong < HOUR) {
				timeLong = timeLong / 1000 / 60;
				timeString = timeLong + "分钟前";
			} else if (timeLong < DAY) {
				timeLong = timeLong / 60 / 60 / 1000;
				timeString = timeLong + "小时前";
			} else if (timeLong < DAY * 10) {
				timeLong = timeLong / 1000 / 60 / 60 / 24;
				timeString = (timeLong+1) + "天前";
			} else {
				// Anything ten days or older is shown as yyyy/MM/dd in the fixed GMT+08:00 zone,
				// while the other branches use the default zone.
				SimpleDateFormat sdf=new SimpleDateFormat(DATE_FULL2);
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				timeString=sdf.format(startDate);
			}
			return timeString;
		}
	}

	/**
	 * 判断时间属于哪一天：0 昨天，-1 今天或之后，1 昨天之前
	 */
	public static int isYeaterday(long oldTime, Date newTime) {
		// A null newTime means the current moment.
		if (newTime == null) {
			newTime = new Date();
		}
		// 将下面的 理解成  yyyy-MM-dd 00：00：00 更好理解点
		String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(newTime);
		Date today = null;
		try {
			today = new SimpleDateFormat("yyyy-MM-dd").parse(todayStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 昨天 86400000=24*60*60*1000 一天
		if ((today.getTime() - oldTime) > 0 && (today.getTime() - oldTime) <= DAY) {
			return 0;
		} else if ((today.getTime() - oldTime) <= 0) { // 至少是今天
			return -1;
		} else { // 昨天之前
			return 1;
		}
	}

	/**
	 * 判断是否为同一天
	 */
	private static boolean isSameDate(Date date1, Date date2) {
		// Compares year, month and day-of-month in the default time zone; the chained && stops at
		// the first field that differs.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		boolean isSameMonth = isSameYear
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
		boolean isSameDate = isSameMonth
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
						.get(Calendar.DAY_OF_MONTH);

		return isSameDate;
	}

	// 显示时间格式为yyyy-MM-dd HH:mm:ss
	public static String formatTime(String time) {
		// Parses decimal epoch milliseconds, so null or non-numeric input throws
		// NumberFormatException. Like formatTime2, the pattern puts two spaces between the date
		// and time parts.
		Long millis = Long.parseLong(time);

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd  HH:mm:ss");
		Date curDate = new Date(millis);
		String str = formatter.format(curDate);

		return str;
	}

	// 显示时间格式为MM-dd HH:mm
	public static String formatTime2(String time) {
		Long millis = Long.parseLong(time);

		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd  HH:mm");
		Date curDate = new Date(millis);
		String str = formatter.format(curDate);

		return str;
	}

	// 显示时间格式为yyyy-MM-dd
	public static String formatTimeNYR(String time) {
		Long millis = Long.parseLong(time);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(millis);
		String str = formatter.format(curDate);
		return str;
	}

	// 显示时间格式为yyyy年MM月dd日
	public static String formatTimeNYR2(String time) {
		Long millis = Long.parseLong(time);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(millis);
		String str = formatter.format(curDate);

		return str;
	}

	// 获取当前日期 ,格式yyyy-MM-dd
	public static String getCurrentTime() {
		// Current date in the default time zone as yyyy-MM-dd.
		long time = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(time);// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	// 处理时间戳进行时间显示，只显示时分
	public static String getCurrentTime(String datet) {
		// Takes epoch milliseconds as a string and keeps only the 24-hour hour and minute.
		long time = Long.parseLong(datet);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(time);
		String str = formatter.format(curDate);
		return str;
	}

	public static boolean isToday(String sdate) {
		boolean b = false;
		Date time = new Date();
		// Null returns false. Otherwise both now and sdate (epoch ms) are rendered as
		// year-month-day strings and compared, so any time on the same local calendar day matches.
		if (sdate != null) {
			// 当前系统时间
			String now = getDateToString4(time.getTime(), "yyyy年MM月dd日");
			String timeDate = getDateToString4(Long.parseLong(sdate),
					"yyyy年MM月dd日");

			if (now.equalsIgnoreCase(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * 按指定格式格式化时间
	 * 
	 * @param time
	 * @param toDate
	 */
	public static String getDateToString4(long time, String toDate) {
		// Reuses the shared sf field with the caller's pattern.
		sf = new SimpleDateFormat(toDate);
		Date d = new Date(time);
		return sf.format(d);
	}

	public static String getTimeAgo(String datet) {
		// The input is epoch seconds: it is scaled to milliseconds for formatting, while
		// differTime is back in seconds.
		long time = Long.parseLong(datet) * 1000;
		long nowTime = System.currentTimeMillis();
		long differTime = (nowTime - time) / 1000;
		String outTime = "";
		// Up to and including one day (86,400 s) shows HH:mm only. Strictly between one and two
		// days shows "昨天 HH:mm". Exactly two days or more falls to the full yyyy-MM-dd HH:mm form.
		if (differTime <= DAY_SCEONDS) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			Date curDate = new Date(time);
			String str = formatter.format(curDate);
			outTime = str;
		} else if (differTime < 2 * DAY_SCEONDS && differTime > DAY_SCEONDS) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			Date curDate = new Date(time);
			String str = formatter.format(curDate);
			outTime = "昨天 " + str;
		} else if (differTime <= 0) {
			outTime = "未知";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date curDate = new Date(time);
			String str = formatter.format(curDate);
			outTime = str;
		}

		return outTime;
	}

	public static String getTimeAgo2(String datet) {
		long time = Long.parseLong(datet) * 1000;
		long nowTime = System.currentTimeMillis();
		// Input is epoch seconds, so differTime is elapsed seconds.
		long differTime = (nowTime - time) / 1000;
		String outTime = "";
		// Each range is divided down to its unit with truncation, counting months as 30 days and
		// years as 360. For example, 45 days → 45/30 = 1 → "1月前", and 400 days → 1 → "1年前". A
		// future time gives a negative differTime and shows "刚刚".
		if (differTime < 60) {
			outTime = "刚刚";
		} else if (differTime < 60 * 60) {
			outTime = differTime / 60 + "分钟前";
		} else if (differTime < DAY_SCEONDS) {
			outTime = differTime / 60 / 60 + "小时前";
		} else if (differTime < DAY_SCEONDS * 30) {
			outTime = differTime / 60 / 60 / 24 + "天前";
		} else if (differTime < DAY_SCEONDS * 360) {
			outTime = differTime / 60 / 60 / 24 / 30 + "月前";
		} else if (differTime >= DAY_SCEONDS * 360) {
			outTime = differTime / 60 / 60 / 24 / 30 / 12 + "年前";
		}

		return outTime;
	}

	/**
	 * 将String 类型的数据改装成时间戳
	 */
	public static Long stringDataToLong(String data) {
		// Expects an eight-digit yyyyMMdd string and returns local midnight of that day in ms, or
		// null if it cannot be parsed.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			date = simpleDateFormat.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? null : date.getTime();
	}

	/**
	 * 格式化为"分:秒"
	 *
	 * @param time
	 * @return
	 */
	public static String getCountdown(long time) {
		// Formats millis as the minutes and seconds of a clock time, so in a zone with a
		// whole-hour offset 125,000 ms gives "02:05". Whole hours are dropped, so 3,725,000 ms
		// also gives "02:05".
		SimpleDateFormat simp = new SimpleDateFormat("mm:ss");
		return simp.format(time);
	}

	/**
	 * 格式化为秒
	 *
	 * @param time
	 * @return
	 */
	public static String getSeconds(long time) {
		// Second of the minute only, e.g. 125,000 ms → "05".
		SimpleDateFormat simp = new SimpleDateFormat("ss");
		return simp.format(time);
	}

	public static String getAuctionTimer(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sd = sdf.format(new Date(time));
		return sd;
	}


	/**
	 * The String overloads parse epoch milliseconds first. The Long overloads pass the boxed value
	 * straight to format, which accepts any Number as milliseconds.
	 */
	public static String getYear(String data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy");
		return simpleDateFormat.format(Long.parseLong(data));
	}
	public static String getYear(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy");
		String time=simpleDateFormat.format(data);
		return time;
	}

	public static String getMonth(String data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("MM");
		return simpleDateFormat.format(Long.parseLong(data));
	}

	public static String getMonth(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("MM");
		return simpleDateFormat.format(data);
	}

	public static String getDays(String data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("dd");
		return simpleDateFormat.format(Long.parseLong(data));
	}

	public static String getDays(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("dd");
		String day=simpleDateFormat.format(data);
		return day;
	}

	public static String getHour(String data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("HH");
		return simpleDateFormat.format(Long.parseLong(data));
	}
	public static String getHour(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("HH");
		String day=simpleDateFormat.format(data);
		return day;
	}

	public static String getMinute(String data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("mm");
		return simpleDateFormat.format(Long.parseLong(data));
	}
	public static String getMinute(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("mm");
		String day=simpleDateFormat.format(data);
		return day;
	}
	/**
	 * Month and day only, as MM-dd.
	 */
	public static String getyuetian(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("MM-dd");
		String day=simpleDateFormat.format(data);
		return day;
	}

	public static String getfenmiao(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("HH:mm");
		String day=simpleDateFormat.format(data);
		return day;
	}
	public static String getSecond(String data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("ss");
		return simpleDateFormat.format(Long.parseLong(data));
	}

	public static String getSecond(Long data){
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("ss");
		String day=simpleDateFormat.format(data);
		return day;
	}
	public static String formatNewsData(Long time) {
		String result = "";
		// Null or zero yields an empty string instead of a formatted date.
		if ((time!=null)&& (time != 0)) {
			SimpleDateFormat sdf=new SimpleDateFormat(DATE_FULL3);
			result=sdf.format(new Date(time));
		}
		return result;
	}
	public static String formatCommentData(Long time) {
		String result="";
		// Same null and zero rule as formatNewsData, but with the yyyy/MM/dd pattern.
		if ((time!=null)&& (time != 0)) {
			SimpleDateFormat sdf=new SimpleDateFormat(DATE_FULL2);
			result=sdf.format(new Date(time));
		}
		return result;
	}
	public static String getCommentTimer(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String sd = sdf.format(new Date(time));
		return sd;
	}
	public static String getTimer(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FULL3);
		String sd = sdf.format(new Date(time));
		return sd;
	}

	public static String formatReceiveTime(String times) {
		String result="";
		// Null or empty returns an empty string, and a non-numeric string throws
		// NumberFormatException.
		if (!(times == null) && !times.isEmpty()) {
			Long time = Long.parseLong(times);
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_HH_MM);
			result=sdf.format(new Date(time));
		}

		return result;
	}

	/**
	 * 判断时间戳（毫秒）是否超过一天
	 *
	 * @param times 传入的时间戳
	 * @return
	 */
	public static boolean isOutTime(String times) {
		// Null or empty input counts as expired and returns true. Otherwise it returns false when
		// at most 86,400,000 ms have passed; a future timestamp gives a negative difference and
		// also returns false.
		boolean result = true;
		if (!(times == null) && !times.isEmpty()) {
			Long time = Long.parseLong(times);
			Long timeNow = System.currentTimeMillis();
			if ((timeNow - time) <= MAX_LIVE_TIME) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 判断时间戳（秒）是否超过一天
	 *
	 * @param times 传入的时间戳
	 * @return
	 */
	public static boolean isOutTime(long times) {
		// Seconds variant. 0 counts as expired; otherwise elapsed seconds are compared with
		// 86,400, e.g. a time 90,000 s ago → true.
		boolean result = true;
		if (!(times == 0)) {
			Long time = times;
			Long timeNow = System.currentTimeMillis() / 1000;
			if ((timeNow - time) <= MAX_LIVE_TIME / 1000) {
				result = false;
			}
		}
		return result;
	}


	public static long getLongTimeForString(String inputDate){
		SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd");
		// date starts as the current time, so an unparseable yyyyMMdd string returns now instead
		// of failing. A parsed value is local midnight of that day.
		Date date = new Date();
		try {
			date = sdf.parse(inputDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/*
		判断两个时间（秒）之间的差值是否超过五分钟
	 */

	public static boolean isFiveMinDistance(String nowTime,String previousTime){
		boolean isFive=true;
		// Appending "000" multiplies the seconds by 1000 and the division below undoes it, so
		// timeCha is the gap in seconds, narrowed to int.
		long now_time = Long.parseLong(nowTime + "000");
		long previous_time= Long.parseLong(previousTime + "000");
		int timeCha = (int) ((now_time - previous_time) / 1000);

		// More than 300 s returns true; 300 s or less, including a negative gap, returns false.
		// For example, "1000" vs "600" → 400 → true.
		if (timeCha > 5*60){
			isFive=true;
		}else if (timeCha <= 5*60){
			isFive=false;
		}
		return isFive;
	}
}
