/*
 * Builds and reformats date strings with SimpleDateFormat in Locale.ENGLISH. The order helpers
 * trim a server "yyyy-MM-dd ..." value to its first ten characters. They then pass it through
 * getDayStringByType to get compact "yyyyMMdd" text, optionally followed by a two-character hour.
 */
package com.pridera.utils;

import android.text.TextUtils;

import com.pridera.model.bean.NewOrderGetDayRespBean;
import com.pridera.model.bean.NewOrderGetTimeRespBean;
import com.pridera.model.bean.OrderDayRespBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
	/**
	 * Formats the current time with the given pattern. The English locale keeps month and day
	 * names the same whatever the device language is.
	 */
	public static String getDay(String formatstr){
		String daytString = null;
		SimpleDateFormat sdfInput = new SimpleDateFormat(formatstr, Locale.ENGLISH);
		daytString = sdfInput.format(new Date());
		return daytString;
	}
	
	public static String getDayStringSplitSpace(String strDay){
		String newDay = null;
		if(!TextUtils.isEmpty(strDay)){
			
			// Splits on a single space, so "yyyy-MM-dd HH:mm" gives the date part. A string with
			// no space comes back whole.
			String[] newDayStr = strDay.split(" ");
			if(null != newDayStr && newDayStr.length >0){
				newDay = newDayStr[0];
			}
		}
		return newDay;
	}
	
	/**
	 * Returns null for null or empty input. It also returns null when parsing fails, because the
	 * exception is caught and only printed.
	 */
	public static String getDayStringByType(String oldFormat,String newFormat,String string){
		String newDay = null;
		if(!TextUtils.isEmpty(string)){
			try{
				SimpleDateFormat sdfInput = new SimpleDateFormat(oldFormat, Locale.ENGLISH);
				Date datetest = sdfInput.parse(string);
				SimpleDateFormat sdfOutput = new SimpleDateFormat(newFormat, Locale.ENGLISH);
				newDay = sdfOutput.format(datetest);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}
		return newDay;
	}
	
	// 将日期转换为"yyyyMMdd"，默认为今天
	public static String getCheckOrderDay(OrderDayRespBean.CheckDay day){
		String checkorderday = getDay("yyyyMMdd");
		try{
			String strDay = day.getDay();
			if(!TextUtils.isEmpty(strDay)){
				// Only values longer than ten characters are trimmed and converted. A bare
				// ten-character "yyyy-MM-dd" keeps the default of today. A failed conversion
				// leaves null.
				if(strDay.length() > 10){
					strDay = strDay.substring(0, 10);
					checkorderday = DateHelper.getDayStringByType("yyyy-MM-dd", "yyyyMMdd", strDay);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return checkorderday;
	}
	
	
	// 将日期和小时拼接为"yyyyMMddHH"
	public static String getOrderDate(NewOrderGetDayRespBean.ShopDay day,NewOrderGetTimeRespBean.ShopTime time){
		// If an exception occurs, the raw day string is returned unchanged.
		String date = day.getDay();
		try{
			String strDay = day.getDay();
			if(!TextUtils.isEmpty(strDay)){
				// A day of ten characters or fewer is appended as it is, without conversion to
				// "yyyyMMdd".
				if(strDay.length() > 10){
					strDay = strDay.substring(0, 10);
					strDay = DateHelper.getDayStringByType("yyyy-MM-dd", "yyyyMMdd", strDay);
				}
			}
			String strhour = time.getHour();
			if(!TextUtils.isEmpty(strhour)){
				// Keeps the first two characters of the hour, so "09:30" becomes "09". Appended to
				// "yyyyMMdd", this gives a ten-character "yyyyMMddHH".
				if(strhour.length() >2){
					strhour = strhour.substring(0, 2);
				}
			}
			date = strDay+strhour;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return date;
	}
	
	public static String getWashDay(String oldString){
		String newString = DateHelper.getDayStringByType("yyyy-MM-dd", "yyyyMMdd", oldString);
		return newString;
	}
}
