/*
 * Stand-in for the iFlytek speech SDK's semantic understanding (a service that can't be had
 * here): typed text stands in for speech. A dialog asks for the text; a small keyword table maps
 * it to one of the services that the app handles, with the slots read from the text, and the
 * result goes to the listener in the SDK's JSON shape. Text that matches no entry comes back
 * with rc 4 (no service), as the SDK answers what it can't place.
 */
package com.iflytek.cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the SDK, which records the microphone and sends the audio to iFlytek's cloud, nothing
 * here is recorded or sent: understand tries its patterns in a fixed order on the dialog's text,
 * so an earlier pattern wins where two would match, and the listener hears of a result only when
 * the dialog's button is pressed.
 */
public class SpeechUnderstander {

	private static final Map<String, String> LANGUAGES = new HashMap<>();
	private static final Map<String, String> SITES = new HashMap<>();

	static {
		String[] languages = { "英", "en", "日", "ja", "韩", "ko", "法", "fr", "德", "de", "俄", "ru", "西班牙", "es",
				"泰", "th", "葡萄牙", "pt", "意大利", "it", "阿拉伯", "ar", "中", "zh", "汉", "zh" };
		for (int i = 0; i < languages.length; i += 2) {
			LANGUAGES.put(languages[i], languages[i + 1]);
		}
		SITES.put("新浪", "http://www.sina.com.cn");
		SITES.put("百度", "https://www.baidu.com");
		SITES.put("网易", "http://www.163.com");
	}

	private final Context context;
	private final Map<String, String> parameters = new HashMap<>();
	private AlertDialog dialog;

	private SpeechUnderstander(Context context) {
		this.context = context;
	}

	public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return new SpeechUnderstander(context);
	}

	/**
	 * Parameters are only kept. In the SDK they set such things as the language and accent of
	 * recognition, but nothing here reads them.
	 */
	public boolean setParameter(String key, String value) {
		parameters.put(key, value);
		return true;
	}

	public boolean isUnderstanding() {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * In the SDK this ends recording and still delivers the result. Here it only dismisses the
	 * dialog, so the listener gets neither a result nor an error.
	 */
	public void stopUnderstanding() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * The SDK's cancel discards the session where stop still delivers it. Here both only dismiss
	 * the dialog.
	 */
	public void cancel() {
		stopUnderstanding();
	}

	public void destroy() {
		parameters.clear();
	}

	/** asks for the text that stands in for speech, then hands on what it means */
	public int startUnderstanding(final SpeechUnderstanderListener listener) {
		final EditText speech = new EditText(context);
		dialog = new AlertDialog.Builder(context).setTitle("请说话").setView(speech)
				.setPositiveButton("完成", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onEndOfSpeech();
						String text = speech.getText().toString().trim();
						if (text.isEmpty()) {
							listener.onError(new SpeechError("您好像没有说话哦"));
							return;
						}
						try {
							listener.onResult(new UnderstanderResult(understand(text).toString()));
						} catch (JSONException e) {
							listener.onError(new SpeechError(e.getMessage()));
						}
					}
				}).create();
		dialog.show();
		listener.onBeginOfSpeech();
		return ErrorCode.SUCCESS;
	}

	/** the meaning of a sentence: the first entry of the keyword table that matches it */
	static JSONObject understand(String said) throws JSONException {
		String text = said.replaceAll("[。？?！!]+$", "");
		JSONObject r = new JSONObject().put("rc", 0).put("text", said).put("operation", "QUERY");
		JSONObject slots = new JSONObject();
		Matcher m;
		String day = dayOf(text);
		String plain = text.replaceAll("^(请|帮我|查一下|查询|查)", "").replaceAll("(今天|明天|后天)", "");
		if ((m = find("^(.+?)用(.+?)[语文]?怎么说$", text)) != null && language(m.group(2)) != null) {
			slots.put("content", m.group(1)).put("target", language(m.group(2)))
					.put("source", m.group(1).matches(".*[\\u4e00-\\u9fa5].*") ? "zh" : "en");
			return service(r, "translation", slots);
		}
		if ((m = find("提醒我(.+)$", text)) != null) {
			slots.put("content", m.group(1));
			String time = timeOf(text);
			if (time != null) {
				slots.put("datetime", new JSONObject().put("date", day == null ? date(0) : day).put("time", time));
			}
			return service(r, "schedule", slots);
		}
		if ((m = find("^(.+?)到(.+?)的?(航班|机票|飞机)$", plain)) != null) {
			if (day != null) {
				slots.put("startDate", new JSONObject().put("date", day));
			}
			slots.put("startLoc", new JSONObject().put("type", "LOC_BASIC").put("cityAddr", m.group(1)));
			slots.put("endLoc", new JSONObject().put("type", "LOC_BASIC").put("cityAddr", m.group(2)));
			return service(r, "flight", slots);
		}
		if ((m = find("^(.+?)到(.+?)的?(火车|列车|高铁|动车)", plain)) != null) {
			slots.put("startDate", new JSONObject().put("date", day == null ? date(0) : day));
			slots.put("startLoc", new JSONObject().put("type", "LOC_POI").put("poi", m.group(1)));
			slots.put("endLoc", new JSONObject().put("type", "LOC_POI").put("poi", m.group(2)));
			return service(r, "train", slots);
		}
		if ((m = find("^(.+?)的?天气", plain)) != null) {
			JSONObject weather = new JSONObject().put("city", m.group(1)).put("weather", "").put("wind", "").put("tempRange", "");
			r.put("data", new JSONObject().put("result", new JSONArray().put(weather)));
			slots.put("location", new JSONObject().put("type", "LOC_BASIC").put("city", m.group(1)));
			return service(r, "weather", slots);
		}
		if ((m = find("^(播放|我想听|来一首)(?:(.+?)的)?(.+)$", text)) != null) {
			if (m.group(2) != null) {
				slots.put("artist", m.group(2));
			}
			if (!m.group(3).matches("歌曲?")) {
				slots.put("song", m.group(3));
			}
			return service(r, "music", slots);
		}
		if ((m = find("^(?:打电话给|呼叫)(.+)$", text)) != null || (m = find("^给(.+?)打电话$", text)) != null) {
			return service(r, "telephone", slots.put(m.group(1).matches("[\\d-]+") ? "code" : "name", m.group(1)));
		}
		if ((m = find("短信给(\\d+|[^说，,\\s]+?)(?:说|，|,|\\s)(.*)$", text)) != null
				|| (m = find("短信给(\\d+|\\S{2})(.*)$", text)) != null) {
			slots.put(m.group(1).matches("\\d+") ? "code" : "name", m.group(1));
			if (!m.group(2).isEmpty()) {
				slots.put("content", m.group(2));
			}
			return service(r, "message", slots);
		}
		if ((m = find("^从(.+?)到(.+?)怎么走$", text)) != null) {
			slots.put("startLoc", new JSONObject().put("type", "LOC_POI").put("city", "CURRENT_CITY").put("poi", m.group(1)));
			slots.put("endLoc", new JSONObject().put("type", "LOC_POI").put("city", "CURRENT_CITY").put("poi", m.group(2)));
			return service(r, "map", slots).put("operation", "ROUTE");
		}
		if ((m = find("^(.+?)在哪[里儿]?$", text)) != null) {
			slots.put("location", new JSONObject().put("type", "LOC_POI").put("city", "CURRENT_CITY").put("poi", m.group(1)));
			return service(r, "map", slots).put("operation", "POSITION");
		}
		if (text.contains("股") && (m = find("(\\d{6})", text)) != null) {
			slots.put("code", m.group(1)).put("category", m.group(1).startsWith("6") ? "sh" : "sz")
					.put("name", plain.replaceAll("\\d{6}|股票|股价|行情|的|怎么样", ""));
			return service(r, "stock", slots);
		}
		if ((m = find("^(搜索|百度一下|百度)(.+)$", text)) != null) {
			return service(r, "websearch", slots.put("channel", "baidu").put("keywords", m.group(2)));
		}
		if ((m = find("^打开(.+?)(网站|官网|网)$", text)) != null && SITES.containsKey(m.group(1))) {
			return service(r, "website", slots.put("name", m.group(1) + m.group(2)).put("url", SITES.get(m.group(1))));
		}
		if ((m = find("^打开(.+)$", text)) != null) {
			return service(r, "app", slots.put("name", m.group(1)));
		}
		if ((m = find("^(.+?)(怎么做|的做法)$", text)) != null) {
			JSONObject dish = new JSONObject().put("name", m.group(1)).put("accessory", m.group(1))
					.put("url", "https://www.baidu.com/s?wd=" + m.group(1) + "做法");
			r.put("data", new JSONObject().put("result", new JSONArray().put(dish)));
			return service(r, "cookbook", slots.put("dishName", m.group(1)));
		}
		if ((m = find("^(-?\\d+(?:\\.\\d+)?)\\s*(加|减|乘以?|除以?|[-+*/×÷])\\s*(-?\\d+(?:\\.\\d+)?)", text)) != null) {
			double a = Double.parseDouble(m.group(1));
			double b = Double.parseDouble(m.group(3));
			String op = m.group(2);
			double v = op.matches("加|\\+") ? a + b : op.matches("减|-") ? a - b : op.matches("乘以?|\\*|×") ? a * b : a / b;
			String value = v == Math.rint(v) && !Double.isInfinite(v) ? String.valueOf((long) v) : String.valueOf(v);
			return service(r, "calc", slots).put("answer", new JSONObject().put("text", value));
		}
		if (text.matches(".*(几号|星期几|周几|几点|日期|时间).*")) {
			String answer = text.contains("几点") || text.contains("时间")
					? new SimpleDateFormat("现在是HH:mm").format(Calendar.getInstance().getTime())
					: new SimpleDateFormat((day == null ? date(0) : day) + " EEEE", java.util.Locale.CHINA)
							.format(at(day == null ? date(0) : day));
			return service(r, "datetime", slots).put("answer", new JSONObject().put("text", answer));
		}
		return r.put("rc", 4);
	}

	private static JSONObject service(JSONObject r, String service, JSONObject slots) throws JSONException {
		return r.put("service", service).put("semantic", new JSONObject().put("slots", slots));
	}

	private static Matcher find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m : null;
	}

	private static String language(String name) {
		for (Map.Entry<String, String> e : LANGUAGES.entrySet()) {
			if (name.startsWith(e.getKey())) {
				return e.getValue();
			}
		}
		return null;
	}

	/** the day a sentence names (今天, 明天, 后天) as yyyy-MM-dd, else null */
	private static String dayOf(String text) {
		return text.contains("后天") ? date(2) : text.contains("明天") ? date(1) : text.contains("今天") ? date(0) : null;
	}

	private static String date(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static java.util.Date at(String day) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(day);
		} catch (java.text.ParseException e) {
			return new java.util.Date();
		}
	}

	/** the time of day a sentence names (下午3点, 9点半, 10点15分) as HH:mm:ss, else null */
	private static String timeOf(String text) {
		Matcher m = find("(上午|早上|中午|下午|晚上)?(\\d{1,2})[点:：](半|(\\d{1,2})分?)?", text);
		if (m == null) {
			return null;
		}
		int hour = Integer.parseInt(m.group(2));
		if (m.group(1) != null && m.group(1).matches("下午|晚上") && hour < 12) {
			hour += 12;
		}
		int minute = "半".equals(m.group(3)) ? 30 : m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
		return String.format("%02d:%02d:00", hour, minute);
	}
}
