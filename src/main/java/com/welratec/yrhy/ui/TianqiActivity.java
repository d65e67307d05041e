/*
 * Shows the current weather and forecasts for a city passed in the launching Intent. onCreate
 * inflates the layout, binds the view fields through ButterKnife, reads the city extra and calls
 * tianqi, which sends one GET request with that city through the ApiStore SDK. The success
 * callback parses the JSON reply and writes the current conditions, the first three hourly entries
 * and the first seven daily entries into the bound views, using stringToDate and getWeekOfDate to
 * label each day. A parse failure is handled like a request error: both show a no-data toast and
 * leave the screen via onBackPressed.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TianqiActivity extends ToolBarActivity {

	/**
	 * Order matters: ButterKnife.inject can find views only after setContentView, and tianqi must
	 * come after inject because its callback writes to the injected fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianqi);
		ButterKnife.inject(this);
		setTitle("天气");
		// getStringExtra returns null when the Intent has no city extra; that null replaces the
		// empty default and is what tianqi puts into the request parameters.
		city = getIntent().getStringExtra("city");
		tianqi();
	}
	
	/**
	 * Each of these fields is null until ButterKnife.inject runs in onCreate.
	 */
	@InjectView(R.id.city)
	TextView cityTV;
	@InjectView(R.id.qiwen)
	TextView qiwenTV;
	@InjectView(R.id.zuidiqiwen)
	TextView zuidiqiwenTV;
	@InjectView(R.id.zuigaoqiwen)
	TextView zuigaoqiwenTV;
	@InjectView(R.id.tianqi)
	TextView tianqiTV;
	@InjectView(R.id.kongqizhiliang)
	TextView kongqizhiliangTV;
	@InjectView(R.id.gengxinshijian)
	TextView gengxinshijianTV;
	@InjectView(R.id.fengli)
	TextView fengliTV;
	@InjectView(R.id.jintian)
	TextView jintianTV;
	
	@InjectView(R.id.hour0)
	TextView hour0;
	@InjectView(R.id.hour1)
	TextView hour1;
	@InjectView(R.id.hour2)
	TextView hour2;
	@InjectView(R.id.hour_tmp_0)
	TextView hour_tmp_0;
	@InjectView(R.id.hour_tmp_1)
	TextView hour_tmp_1;
	@InjectView(R.id.hour_tmp_2)
	TextView hour_tmp_2;
	
	@InjectView(R.id.day_week_0)
	TextView day_week_0;
	@InjectView(R.id.day_date_0)
	TextView day_date_0;
	@InjectView(R.id.day_maxtmp_0)
	TextView day_maxtmp_0;
	@InjectView(R.id.day_mintmp_0)
	TextView day_mintmp_0;
	@InjectView(R.id.day_tianqi_0)
	ImageView day_tianqi_0;
	@InjectView(R.id.day_week_1)
	TextView day_week_1;
	@InjectView(R.id.day_date_1)
	TextView day_date_1;
	@InjectView(R.id.day_maxtmp_1)
	TextView day_maxtmp_1;
	@InjectView(R.id.day_mintmp_1)
	TextView day_mintmp_1;
	@InjectView(R.id.day_tianqi_1)
	ImageView day_tianqi_1;
	@InjectView(R.id.day_week_2)
	TextView day_week_2;
	@InjectView(R.id.day_date_2)
	TextView day_date_2;
	@InjectView(R.id.day_maxtmp_2)
	TextView day_maxtmp_2;
	@InjectView(R.id.day_mintmp_2)
	TextView day_mintmp_2;
	@InjectView(R.id.day_tianqi_2)
	ImageView day_tianqi_2;
	@InjectView(R.id.day_week_3)
	TextView day_week_3;
	@InjectView(R.id.day_date_3)
	TextView day_date_3;
	@InjectView(R.id.day_maxtmp_3)
	TextView day_maxtmp_3;
	@InjectView(R.id.day_mintmp_3)
	TextView day_mintmp_3;
	@InjectView(R.id.day_tianqi_3)
	ImageView day_tianqi_3;
	@InjectView(R.id.day_week_4)
	TextView day_week_4;
	@InjectView(R.id.day_date_4)
	TextView day_date_4;
	@InjectView(R.id.day_maxtmp_4)
	TextView day_maxtmp_4;
	@InjectView(R.id.day_mintmp_4)
	TextView day_mintmp_4;
	@InjectView(R.id.day_tianqi_4)
	ImageView day_tianqi_4;
	@InjectView(R.id.day_week_5)
	TextView day_week_5;
	@InjectView(R.id.day_date_5)
	TextView day_date_5;
	@InjectView(R.id.day_maxtmp_5)
	TextView day_maxtmp_5;
	@InjectView(R.id.day_mintmp_5)
	TextView day_mintmp_5;
	@InjectView(R.id.day_tianqi_5)
	ImageView day_tianqi_5;
	@InjectView(R.id.day_week_6)
	TextView day_week_6;
	@InjectView(R.id.day_date_6)
	TextView day_date_6;
	@InjectView(R.id.day_maxtmp_6)
	TextView day_maxtmp_6;
	@InjectView(R.id.day_mintmp_6)
	TextView day_mintmp_6;
	@InjectView(R.id.day_tianqi_6)
	ImageView day_tianqi_6;
	
	/**
	 * Holds the requested city before the call; onSuccess then overwrites it with the name from
	 * the reply's basic object.
	 */
	public String city="";
	
	/**
	 * All view updates happen in the callback, not in this method; the only request parameter is
	 * city.
	 */
	public void tianqi(){
		Parameters para = new Parameters();
		para.put("city", city);
		ApiStoreSDK.execute("http://apis.baidu.com/heweather/weather/free", 
				"GET", 
				para, 
				new ApiCallBack() {
			
			@Override
			public void onSuccess(int status, String responseString) {
				Log.i("sdkdemo", "onSuccess");
				try{
					// The reply must be an object whose top-level key holds an array, of which
					// only the first element is read. A missing key, a non-array value or an empty
					// array throws JSONException, which lands in the catch below.
					JSONObject responseStringJSONObject = new JSONObject(responseString);
					String weathers = responseStringJSONObject.getString("HeWeather data service 3.0");
					JSONArray weathersJSONArray = new JSONArray(weathers);
					JSONObject weather = weathersJSONArray.getJSONObject(0);
					System.out.print(weather);
					// basic, now, aqi and both forecast arrays are all required: getJSONObject and
					// getJSONArray throw on a missing key, so a reply without an air-quality block
					// shows the no-data toast even if the rest is present.
					JSONObject basic = weather.getJSONObject("basic");
					JSONObject now = weather.getJSONObject("now");
					JSONObject aqi = weather.getJSONObject("aqi");
					JSONArray daily_forecast = weather.getJSONArray("daily_forecast");
					JSONArray hourly_forecast = weather.getJSONArray("hourly_forecast");
					
					city = basic.getString("city");
					cityTV.setText(city);
					String qiwen = now.getString("tmp");
					qiwenTV.setText(qiwen+"°");
					
					JSONObject cond = now.getJSONObject("cond");
					String condTxt = cond.getString("txt");
					tianqiTV.setText(condTxt);
					
					JSONObject wind = now.getJSONObject("wind");
					String dir = wind.getString("dir");
					String sc = wind.getString("sc");
					// Wind direction and scale are joined with no separator, with the character
					// for level appended.
					fengliTV.setText(dir+sc+"级");
					
					JSONObject cityJSONObject = aqi.getJSONObject("city");
					String qlty = cityJSONObject.getString("qlty");
					kongqizhiliangTV.setText(qlty);
					
					// The first ten characters of loc become the date label, and everything after
					// index 10 becomes the update-time label, so a value shaped yyyy-MM-dd HH:mm
					// keeps the leading space before the time. A loc shorter than ten characters
					// throws StringIndexOutOfBoundsException, which is caught below like a JSON
					// error.
					JSONObject updateJSONObject = basic.getJSONObject("update");
					String loc = updateJSONObject.getString("loc");
					gengxinshijianTV.setText("更新时间："+loc.substring(10));
					jintianTV.setText(loc.substring(0, 10));
					
					// Every hourly entry is read and logged, but only indexes 0 to 2 reach the
					// screen; with fewer than three entries the remaining slots keep their layout
					// text. Each entry's date is cut at index 10 in the same way as loc.
					for (int i = 0; i < hourly_forecast.length(); i++) {
						JSONObject hourJSONObject = hourly_forecast.getJSONObject(i);
						String date = hourJSONObject.getString("date");
						String tmp = hourJSONObject.getString("tmp");
						System.out.println("时间："+date+"；温度："+tmp+";");
						if(i==0){
							hour0.setText(date.substring(10));
							hour_tmp_0.setText(tmp+"℃");
						}else if(i==1){
							hour1.setText(date.substring(10));
							hour_tmp_1.setText(tmp+"℃");
						}else if(i==2){
							hour2.setText(date.substring(10));
							hour_tmp_2.setText(tmp+"℃");
						}
				       }
					
					// Each daily entry needs date, cond.txt_d, tmp.max and tmp.min. stringToDate
					// runs for every entry, so a date not shaped like yyyy-MM-dd throws
					// IllegalArgumentException and aborts the update, leaving the rows already
					// filled as they are.
					for (int i = 0; i < daily_forecast.length(); i++) {
						JSONObject dayJSONObject = daily_forecast.getJSONObject(i);
						String dateString = dayJSONObject.getString("date");
						JSONObject condJSONObject = dayJSONObject.getJSONObject("cond");
						String txt_d = condJSONObject.getString("txt_d");
						JSONObject tmp = dayJSONObject.getJSONObject("tmp");
						String maxTmp = tmp.getString("max");
						String minTmp = tmp.getString("min");
						
						String dateWeek = getWeekOfDate(stringToDate(dateString));
						System.out.println("时间："+dateString+","+dateWeek+"；温度："+minTmp+"，"+maxTmp+";");
						// Row 0 shows the word for today instead of a weekday, while rows 1 to 6
						// show the weekday. substring(5) drops the year, so yyyy-MM-dd displays as
						// MM-dd. Entries past index 6 are ignored.
						if(i==0){
							day_week_0.setText("今天");
							day_date_0.setText(dateString.substring(5));
							day_maxtmp_0.setText(maxTmp+"℃");
							day_mintmp_0.setText(minTmp+"℃");
							// The sunny character is tested first, then the rain character, and
							// anything else gets the cloudy icon; a text containing both, such as
							// sunny turning to showers, gets the sunny icon.
							if(txt_d.contains("晴")){
								day_tianqi_0.setImageResource(R.drawable.tianqi_qing);
							}else if(txt_d.contains("雨")){
								day_tianqi_0.setImageResource(R.drawable.tianqi_xiayu);
							}else{
								day_tianqi_0.setImageResource(R.drawable.tianqi_duoyun);
							}
						}else if(i==1){
							day_week_1.setText(dateWeek);
							day_date_1.setText(dateString.substring(5));
							day_maxtmp_1.setText(maxTmp+"℃");
							day_mintmp_1.setText(minTmp+"℃");
							if(txt_d.contains("晴")){
								day_tianqi_1.setImageResource(R.drawable.tianqi_qing);
							}else if(txt_d.contains("雨")){
								day_tianqi_1.setImageResource(R.drawable.tianqi_xiayu);
							}else{
								day_tianqi_1.setImageResource(R.drawable.tianqi_duoyun);
							}
						}else if(i==2){
							day_week_2.setText(dateWeek);
							day_date_2.setText(dateString.substring(5));
							day_maxtmp_2.setText(maxTmp+"℃");
							day_mintmp_2.setText(minTmp+"℃");
							if(txt_d.contains("晴")){
								day_tianqi_2.setImageResource(R.drawable.tianqi_qing);
							}else if(txt_d.contains("雨")){
								day_tianqi_2.setImageResource(R.drawable.tianqi_xiayu);
							}else{
								day_tianqi_2.setImageResource(R.drawable.tianqi_duoyun);
							}
						}else if(i==3){
							day_week_3.setText(dateWeek);
							day_date_3.setText(dateString.substring(5));
							day_maxtmp_3.setText(maxTmp+"℃");
							day_mintmp_3.setText(minTmp+"℃");
							if(txt_d.contains("晴")){
								day_tianqi_3.setImageResource(R.drawable.tianqi_qing);
							}else if(txt_d.contains("雨")){
								day_tianqi_3.setImageResource(R.drawable.tianqi_xiayu);
							}else{
								day_tianqi_3.setImageResource(R.drawable.tianqi_duoyun);
							}
						}else if(i==4){
							day_week_4.setText(dateWeek);
							day_date_4.setText(dateString.substring(5));
							day_maxtmp_4.setText(maxTmp+"℃");
							day_mintmp_4.setText(minTmp+"℃");
							if(txt_d.contains("晴")){
								day_tianqi_4.setImageResource(R.drawable.tianqi_qing);
							}else if(txt_d.contains("雨")){
								day_tianqi_4.setImageResource(R.drawable.tianqi_xiayu);
							}else{
								day_tianqi_4.setImageResource(R.drawable.tianqi_duoyun);
							}
						}else if(i==5){
							day_week_5.setText(dateWeek);
							day_date_5.setText(dateString.substring(5));
							day_maxtmp_5.setText(maxTmp+"℃");
							day_mintmp_5.setText(minTmp+"℃");
							if(txt_d.contains("晴")){
								day_tianqi_5.setImageResource(R.drawable.tianqi_qing);
							}else if(txt_d.contains("雨")){
								day_tianqi_5.setImageResource(R.drawable.tianqi_xiayu);
							}else{
								day_tianqi_5.setImageResource(R.drawable.tianqi_duoyun);
							}
						}else if(i==6){
							day_week_6.setText(dateWeek);
							day_date_6.setText(dateString.substring(5));
							day_maxtmp_6.setText(maxTmp+"℃");
							day_mintmp_6.setText(minTmp+"℃");
							if(txt_d.contains("晴")){
								day_tianqi_6.setImageResource(R.drawable.tianqi_qing);
							}else if(txt_d.contains("雨")){
								day_tianqi_6.setImageResource(R.drawable.tianqi_xiayu);
							}else{
								day_tianqi_6.setImageResource(R.drawable.tianqi_duoyun);
							}
						}
				       }
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(TianqiActivity.this, "暂无该城市天气数据！", Toast.LENGTH_SHORT).show();
					onBackPressed();
				}
			}
			
			// Request failures get the same toast and back press as a bad reply; e may be null, so
			// the logged message falls back to an empty string.
			@Override
			public void onError(int status, String responseString, Exception e) {
				Log.i("sdkdemo", "onError, status: " + status);
				Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));
				Toast.makeText(TianqiActivity.this, "暂无该城市天气数据！", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
			
			// Only logs, so nothing here depends on whether the success or the error path ran.
			@Override
			public void onComplete() {
				Log.i("sdkdemo", "onComplete");
			}
		});
	}
	
	/**
	 * This click binding routes to onBackPressed, the same exit the error paths use.
	 */
	@OnClick(R.id.btnBack)
	public void returnBack() {
		this.onBackPressed();
	}
	
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
	 * array directly: a Wednesday gives 4, then 3, which selects the name for Wednesday. A null dt
	 * leaves the calendar at the current time, so the method returns today's weekday in the
	 * default time zone.
	 */
	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五","星期六" };
		Calendar cal = Calendar.getInstance();
		if (dt != null)
			cal.setTime(dt);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}
	
	public static Date stringToDate(String str)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			// The parsed value is unused; a format error is only logged
			f.parse(str);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		// valueOf builds a java.sql.Date, which is a java.util.Date. It never returns null, but it
		// throws IllegalArgumentException for text not shaped as yyyy-[m]m-[d]d, and that
		// exception propagates to the caller.
		return java.sql.Date.valueOf(str);
	}
}
