/*
 * Draws the daily-luck home-screen widget. For each instance it picks a member, reads that
 * member's cached daily-luck info, and fills a RemoteViews with scores, texts, colours and click
 * targets. Per-widget settings (text colour, background alpha, circle-or-line display, chosen
 * member) and the last refresh date share one SharedPreferences file, keyed by setting name plus
 * widget ID. Redraws go through explicit broadcasts: update() and the switch button send an intent
 * that onReceive turns into updateAll, which re-runs onUpdate for every instance. Background work
 * fills caches and then calls update() again, so the next pass renders the loaded data.
 */
package predictor.disk.development.dailyluck;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import predictor.disk.R;
import predictor.disk.bean.UserBean;
import predictor.disk.development.EverydayFateFragment;
import predictor.disk.find.UserManagerActivity;
import predictor.disk.main.MainActivity;
import predictor.disk.utils.ImageUtil;
import predictor.disk.utils.MyUtil;
import predictor.disk.utils.UserUtil;

public class DailyLuckWidget extends AppWidgetProvider
{
	/**
	 * Custom actions handled in onReceive: the switch action toggles one widget's display mode,
	 * and the update action redraws every instance.
	 */
	private static final String switchBroadcast = "predictor.ui.dailyluck.DailyLuckWidget.switch";
	private static final String updateBroadcast = "predictor.ui.dailyluck.DailyLuckWidget.update";
	private final static String dailyLuckWidget = "dailyLuckWidget";
	/**
	 * Date-only pattern, so todayUpdate compares calendar days and ignores the time of day.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * Caches portrait bitmaps by URL and is filled by background downloads, so it is synchronized.
	 * Nothing here removes entries.
	 */
	private static Map<String, Bitmap> head = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	/**
	 * The explicit component makes the broadcast reach this provider. Each call redraws every
	 * instance, not one widget.
	 */
	public static void update(Context context){
		Intent intent = new Intent(updateBroadcast);
		intent.setComponent(new ComponentName(context.getPackageName(), "predictor.disk.development.dailyluck.DailyLuckWidget"));
		context.sendBroadcast(intent);
	}

	/**
	 * Redraws at most once per calendar day. A stored 23:59 and a current 00:01 on the next day
	 * format to different strings, so they trigger a redraw. With nothing stored, getUpdateDate
	 * returns the epoch, so the first call always redraws. The date is saved only after update()
	 * has been sent.
	 */
	public static void todayUpdate(Context context){
		try {
			if(!simpleDateFormat.format(new Date()).equals(simpleDateFormat.format(getUpdateDate(context)))){
				update(context);
				setUpdateDate(context, new Date());
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		for (int widgetID : appWidgetIds)
		{
			String memberID = getMember(context, widgetID);
			List<UserBean> members = UserUtil.getUserAll(context);
			UserBean user = null;
			DailyLuckData.DailyLuckInfo info = null;
			// With no members, the current user and the first default entry are shown. Otherwise
			// the code starts from the current user and switches to the member whose id equals the
			// one stored for this widget. If several match, the last one wins, and if none match,
			// the current user stays.
			if(members == null || members.size() <= 0){
				user = UserUtil.getNowUser(context);
				info = DailyLuckData.getDefaultData(context).get(0);
			}else{
				user = UserUtil.getNowUser(context);
				for (UserBean item : members){
					if(item.id.equals(memberID)){
						user = item;
					}
				}
				// Drawing uses only cached info. On a cache miss, a background task fetches
				// today's info and, if it gets any, sends update(), so a later onUpdate finds it
				// cached. Until then every field renders as if info were null.
				info = user.getCacheTodayDailyLuck(context);
				if(info == null){
					new AsyncTask<UserBean, Void, Boolean>() {
						@Override
						protected Boolean doInBackground(UserBean... users) {
							DailyLuckData.DailyLuckInfo info = users[0].getTodayDailyLuck(context);
							return info != null;
						}

						@Override
						protected void onPostExecute(Boolean loaded) {
							super.onPostExecute(loaded);
							if(loaded){
								update(context);
							}
						}
					}.execute(user);
				}
			}

			// White text, which is getTextColor's default, selects the shadow layout and shadowed
			// progress icons.
			int textColor = getTextColor(context, widgetID);
			boolean isTextShadow = textColor == Color.WHITE;
			int backgroundAlpha = getBackgroundAlpha(context, widgetID);
			RemoteViews views = isTextShadow ? new RemoteViews(context.getPackageName(), R.layout.dailyluck_widget_shadow) : new RemoteViews(context.getPackageName(), R.layout.dailyluck_widget);

			//MainActivity.class
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.putExtra("position", 2);
			mainIntent.putExtra("memberID", memberID);
			// The widget ID as request code keeps each instance's PendingIntent separate.
			// FLAG_UPDATE_CURRENT refreshes the member extra when the chosen member changes.
			views.setOnClickPendingIntent(R.id.fl_main, PendingIntent.getActivity(context, widgetID, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			//切换类型
			Intent switchIntent = new Intent(switchBroadcast);
			switchIntent.setComponent(new ComponentName(context.getPackageName(), "predictor.disk.development.dailyluck.DailyLuckWidget"));
			switchIntent.putExtra("widgetID", widgetID);
			// The switch intent carries the widget ID, so onReceive toggles the stored mode of
			// this instance only.
			views.setOnClickPendingIntent(R.id.ll_progress_type, PendingIntent.getBroadcast(context, widgetID, switchIntent, 0));

			//设置
			Intent startSettingIntent = new Intent(context, AcDailyLuckWidget.class);
			startSettingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetID);
			views.setOnClickPendingIntent(R.id.ll_setting, PendingIntent.getActivity(context, widgetID, startSettingIntent, 0));
			views.setInt(R.id.iv_setting, "setColorFilter", textColor);

			//选择账号
			if(members == null || members.size() <= 1){
				//只有一个账号直接跳转到DailyLuck界面
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra("position", 2);
				// Same target and request code as the main-area intent, whose extras
				// FLAG_UPDATE_CURRENT replaces, so this one carries the member ID too.
				intent.putExtra("memberID", memberID);
				views.setOnClickPendingIntent(R.id.ll_select_member, PendingIntent.getActivity(context, widgetID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
				views.setViewVisibility(R.id.iv_select_member_arrows, View.GONE);
			}else{
				//多个账号
				views.setViewVisibility(R.id.iv_select_member_arrows, View.VISIBLE);
				// With two or more members, tapping the name opens the member picker for this
				// widget, and the arrow is shown to hint at it.
				Intent startMemberIntent = new Intent(context, AcSelectMemberDialog.class);
				startMemberIntent.putExtra("widgetID", widgetID);
				views.setOnClickPendingIntent(R.id.ll_select_member, PendingIntent.getActivity(context, widgetID, startMemberIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			}

			//背景
			views.setInt(R.id.iv_background, "setAlpha", backgroundAlpha);

			// Gender 1 selects the male placeholder. The placeholder is set first, so the head
			// shows an image while a portrait downloads or if decoding fails.
			int defaultImage = user.gender == 1 ? R.drawable.ic_user_man : R.drawable.ic_user_woman;
			Bitmap testbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
			if(testbitmap.equals("")){
				Toast.makeText(context, "112233", Toast.LENGTH_SHORT).show();
			}
			views.setImageViewBitmap(R.id.iv_head, ImageUtil.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), defaultImage)));
			try {
				if (user.portraitUrl != null && !user.portraitUrl.equals("")){
					// An http URL is served from the head cache. On a miss, a thread downloads it,
					// stores it and calls update(), so the next pass draws it from the cache. Any
					// other non-empty value is decoded as a local file path.
					if(user.portraitUrl.startsWith("http")){
						Bitmap b = head.get(user.portraitUrl);
						if(b == null){
							final String url = user.portraitUrl;
							new Thread(new Runnable() {
								@Override
								public void run() {
									try{
										Bitmap b = ImageUtil.loadImageHeadSync(url);
										head.put(url, b);
										update(context);
									}catch (Exception e){

									}
								}
							}).start();
						}else{
							views.setImageViewBitmap(R.id.iv_head, ImageUtil.toRoundBitmap(b));
						}
					}else{
						Bitmap bm = BitmapFactory.decodeFile(user.portraitUrl);
						views.setImageViewBitmap(R.id.iv_head, ImageUtil.toRoundBitmap(bm));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			//跳转
			if(user == null || user.id == null || user.id.equals("")){
				Intent intent = new Intent(context, AcDailyLuckAddMember.class);
				views.setOnClickPendingIntent(R.id.ll_head, PendingIntent.getActivity(context, widgetID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			}else{
				Intent intent = new Intent(context, UserManagerActivity.class);
				intent.putExtra("member", user);
				views.setOnClickPendingIntent(R.id.ll_head, PendingIntent.getActivity(context, widgetID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			}
			views.setTextViewText(R.id.tv_username, user.name);
			views.setTextColor(R.id.tv_username, textColor);
			views.setInt(R.id.iv_select_member_arrows, "setColorFilter", textColor);

			views.setTextViewText(R.id.tv_constellation, info == null ? "无" : info.lover);
			views.setTextColor(R.id.tv_constellation, textColor);
			views.setTextColor(R.id.tv_constellation_title, textColor);

			views.setTextViewText(R.id.tv_direction, info == null ? "无" : info.location);
			views.setTextColor(R.id.tv_direction, textColor);
			views.setTextColor(R.id.tv_direction_title, textColor);

			views.setTextViewText(R.id.tv_luck_num, info == null ? "无" : info.number + "");
			views.setTextColor(R.id.tv_luck_num_title, textColor);
			views.setTextColor(R.id.tv_luck_num, textColor);

			views.setTextViewText(R.id.tv_luck_color, info == null ? "无" : info.color + "");
			views.setTextColor(R.id.tv_luck_color_title, textColor);
			views.setTextColor(R.id.tv_luck_color, textColor);

			//进度类型
			boolean isCircle = getShowType(context, widgetID);
			// Only one progress group is visible. The stored mode defaults to false, so line bars
			// show until the widget is toggled.
			views.setViewVisibility(R.id.ll_circleprogress_group, isCircle ? View.VISIBLE : View.GONE);
			views.setViewVisibility(R.id.ll_lineprogress_group, isCircle ? View.GONE : View.VISIBLE);
			views.setTextViewText(R.id.tv_progress_type, MyUtil.TranslateChar("切换", context));
			views.setTextColor(R.id.tv_progress_type, textColor);
			views.setImageViewResource(R.id.cb_progress, isCircle ? R.drawable.ic_show_2 : R.drawable.ic_show_1);
			views.setInt(R.id.cb_progress, "setColorFilter", textColor);

			//进度条
			setCircleImageView(context, views, R.id.cp_conclusion, EverydayFateFragment.attribute.conclusion, info, textColor, isTextShadow, backgroundAlpha);
			// Circles cover eight attributes, including the overall conclusion. The line group
			// below draws seven bars and shows the conclusion as a number instead. Scores come
			// from gradeMap keyed by the enum name and are 0 when info is null.
			setCircleImageView(context, views, R.id.cp_money, EverydayFateFragment.attribute.money, info, textColor, isTextShadow, backgroundAlpha);
			setCircleImageView(context, views, R.id.cp_study, EverydayFateFragment.attribute.study, info, textColor, isTextShadow, backgroundAlpha);
			setCircleImageView(context, views, R.id.cp_career, EverydayFateFragment.attribute.career, info, textColor, isTextShadow, backgroundAlpha);
			setCircleImageView(context, views, R.id.cp_love, EverydayFateFragment.attribute.love, info, textColor, isTextShadow, backgroundAlpha);
			setCircleImageView(context, views, R.id.cp_sex, EverydayFateFragment.attribute.sex, info, textColor, isTextShadow, backgroundAlpha);
			setCircleImageView(context, views, R.id.cp_safe, EverydayFateFragment.attribute.safe, info, textColor, isTextShadow, backgroundAlpha);
			setCircleImageView(context, views, R.id.cp_health, EverydayFateFragment.attribute.health, info, textColor, isTextShadow, backgroundAlpha);

			views.setTextViewText(R.id.tv_conclusion, info == null ? "0" : String.valueOf(info.gradeMap.get(EverydayFateFragment.attribute.conclusion.name()).intValue()));
			views.setTextColor(R.id.tv_conclusion_title, textColor);
			views.setTextColor(R.id.tv_conclusion, textColor);
			views.setTextColor(R.id.tv_subscript, textColor);

			setLineImageView(context, views, R.id.lp_money, EverydayFateFragment.attribute.money, info, textColor, isTextShadow);
			setLineImageView(context, views, R.id.lp_study, EverydayFateFragment.attribute.study, info, textColor, isTextShadow);
			setLineImageView(context, views, R.id.lp_career, EverydayFateFragment.attribute.career, info, textColor, isTextShadow);
			setLineImageView(context, views, R.id.lp_love, EverydayFateFragment.attribute.love, info, textColor, isTextShadow);
			setLineImageView(context, views, R.id.lp_sex, EverydayFateFragment.attribute.sex, info, textColor, isTextShadow);
			setLineImageView(context, views, R.id.lp_safe, EverydayFateFragment.attribute.safe, info, textColor, isTextShadow);
			setLineImageView(context, views, R.id.lp_health, EverydayFateFragment.attribute.health, info, textColor, isTextShadow);


			// Pushes this instance's finished views. Nothing reaches the screen before this call.
			appWidgetManager.updateAppWidget(widgetID, views);
		}
	}

	/**
	 * Draws one attribute as a circular bitmap through DailyLuckNotification.getCircleIcon,
	 * passing the background alpha so the icon matches the widget background.
	 */
	private void setCircleImageView(Context context, RemoteViews remoteViews, int viewID, EverydayFateFragment.attribute type, DailyLuckData.DailyLuckInfo info, int textColor, boolean isTextShadow, int alpha){
		remoteViews.setImageViewBitmap(viewID, DailyLuckNotification.getCircleIcon(context, type.text, type.color, info == null ? 0 : info.gradeMap.get(type.name()).intValue(), 80, 0, textColor, alpha, isTextShadow));
	}

	/**
	 * Same as the circle version, but for a horizontal bar, and no background alpha is passed.
	 */
	private void setLineImageView(Context context, RemoteViews remoteViews, int viewID, EverydayFateFragment.attribute type, DailyLuckData.DailyLuckInfo info, int textColor, boolean isTextShadow){
		remoteViews.setImageViewBitmap(viewID, DailyLuckNotification.getLineIcon(context, type.text, type.color,  info == null ? 0 : info.gradeMap.get(type.name()).intValue(), 304, 14, 0, textColor, isTextShadow));
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context)
	{
		super.onDisabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// super dispatches the standard widget broadcasts to onUpdate and the other callbacks;
		// only the two custom actions are handled below.
		super.onReceive(context, intent);

		String action = intent.getAction();

		if(action.equals(updateBroadcast)){
			updateAll(context);
		}else if(action.equals(switchBroadcast)){
			// The widget ID falls back to -1 if the extra is missing. The stored mode is inverted
			// and saved before the redraw, so onUpdate reads the new value.
			int widgetID = intent.getIntExtra("widgetID", -1);
			boolean isCircle = !getShowType(context, widgetID);
			setShowType(context, isCircle, widgetID);
			updateAll(context);
		}
	}

	/**
	 * Re-runs onUpdate for every placed instance of this provider, found through its
	 * ComponentName.
	 */
	private void updateAll(Context context){
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] ids = getAppWidgetIds(context);
		onUpdate(context, appWidgetManager, ids);
	}

	private int[] getAppWidgetIds(Context context)
	{
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		return manager.getAppWidgetIds(new ComponentName(context, getClass()));
	}

	/**
	 * Settings are keyed by name plus widget ID, so widget 42 stores its alpha under "alpha42".
	 * commit writes synchronously, so a redraw right after it reads the new value.
	 */
	public static void setBackgroundAlpha(Context context, int alpha, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("alpha" + widgetID, alpha);
		editor.commit();
	}

	/**
	 * Defaults to 0 for a widget that was never configured.
	 */
	public static int getBackgroundAlpha(Context context, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		return sp.getInt("alpha" + widgetID, 0);
	}

	public static void setTextColor(Context context, int color, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("textColor" + widgetID, color);
		editor.commit();
	}

	/**
	 * Defaults to white, which also makes onUpdate choose the shadow layout.
	 */
	public static int getTextColor(Context context, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		return sp.getInt("textColor" + widgetID, Color.WHITE);
	}

	public static void setShowType(Context context, boolean isCircle, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isCircle" + widgetID, isCircle);
		editor.commit();
	}

	/**
	 * false (the default) means line bars, and true means circles.
	 */
	public static boolean getShowType(Context context, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		return sp.getBoolean("isCircle" + widgetID, false);
	}

	public static void setUpdateDate(Context context, Date date){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("updateTime", date.getTime());
		editor.commit();
	}

	/**
	 * Returns the epoch when nothing is stored, which never formats to today's date.
	 */
	public static Date getUpdateDate(Context context){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		long l = sp.getLong("updateTime", 0);
		Date date = new Date(l);
		return date;
	}

	public static void setMember(Context context, String memberID, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("member" + widgetID, memberID);
		editor.commit();
	}

	/**
	 * Returns an empty string when no member was chosen for this widget, and onUpdate then falls
	 * back to the current user.
	 */
	public static String getMember(Context context, int widgetID){
		SharedPreferences sp = context.getSharedPreferences(dailyLuckWidget, Context.MODE_PRIVATE);
		return sp.getString("member" + widgetID, "");
	}
}
