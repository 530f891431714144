/*
 * Dialog for picking a date and, optionally, an hour in either the lunar or the solar calendar.
 * One Date field holds the selection. Each picker change posts a runnable that rewrites that Date
 * and then calls updateAll, which rebuilds every picker's list and selection from the Date, so the
 * day list always matches the current month length and leap month. The checkbox means solar when
 * checked and lunar when not. OK hands the viewID and Date to the registered OnCalenderListener,
 * and either button dismisses the dialog.
 */
package predictor.disk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import predictor.calendar.XDate;
import predictor.disk.R;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.MyUtil;

public class DateSelectorTime extends Dialog {
	/**
	 * Entry index equals the hour of day for indices 0 to 23; the final entry, index 24, marks an
	 * unknown hour.
	 */
	public static final String[] timeListDes=new String[]{
			"00:00-00:59(子时)",
			"01:00-01:59(丑时)",
			"02:00-02:59(丑时)",
			"03:00-03:59(寅时)",
			"04:00-04:59(寅时)",
			"05:00-05:59(卯时)",
			"06:00-06:59(卯时)",
			"07:00-07:59(辰时)",
			"08:00-08:59(辰时)",
			"09:00-09:59(巳时)",
			"10:00-10:59(巳时)",
			"11:00-11:59(午时)",
			"12:00-12:59(午时)",
			"13:00-13:59(未时)",
			"14:00-14:59(未时)",
			"15:00-15:59(申时)",
			"16:00-16:59(申时)",
			"17:00-17:59(酉时)",
			"18:00-18:59(酉时)",
			"19:00-19:59(戌时)",
			"20:00-20:59(戌时)",
			"21:00-21:59(亥时)",
			"22:00-22:59(亥时)",
			"23:00-23:59(子时)",
			"时辰未知"
	};
	private Activity activity;
	/**
	 * Digit-name arrays from resources; getLunarMonth and getLunarDay index shi by the tens digit
	 * and ge by the units digit.
	 */
	private String[] shi;
	private String[] ge;
	private Date date;
	/**
	 * Passed back unchanged to the listener so one dialog can serve several fields; it is -1 when
	 * the caller supplies none.
	 */
	private int viewID;
	private boolean isLunar,isShowHour;
	private String title;

	private TextView tv_title, tv_date_type,tv_hour_hint;
	private MyNumberPicker pv_hour,pv_year, pv_month, pv_day;
	private CheckBox tb_switch;
	private Button btn_ok, btn_cancel;

	private OnCalenderListener onCalenderListener;
	private List<String> years = new ArrayList<String>();
	private List<String> months = new ArrayList<String>();
	private List<String> days = new ArrayList<String>();
	
	/**
	 * Set when the last hour entry is chosen; the Date itself then carries hour 0, so callers must
	 * read this flag to tell the two apart.
	 */
	private boolean unknownHour;

	public DateSelectorTime(Activity activity) {
		this(activity, true);
	}

	public DateSelectorTime(Activity activity, boolean isShowHour) {
		super(activity);
		this.date = new Date();
		this.viewID = -1;
		this.activity = activity;
		this.title = "选择日期";

		this.isShowHour=isShowHour;
		init();
	}

	private void init() {
		// The window feature has to be requested before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		View view = LayoutInflater.from(activity).inflate(R.layout.date_time_selector_view, null);

		// Dialog width is the display width minus 10dp of margin on each side.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.getDisplaySize(activity).width - DisplayUtil.dip2px(activity, 10) * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		setContentView(view, params);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		shi = activity.getResources().getStringArray(R.array.lunar_days_shi);
		ge = activity.getResources().getStringArray(R.array.lunar_days_ge);

		tb_switch = (CheckBox) findViewById(R.id.tb_switch);
		tb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateAll();
			}
		});

		pv_year = (MyNumberPicker) findViewById(R.id.pv_year);
		pv_month = (MyNumberPicker) findViewById(R.id.pv_month);
		pv_day = (MyNumberPicker) findViewById(R.id.pv_day);
		pv_hour= (MyNumberPicker) findViewById(R.id.pv_hour);

		pv_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			private Runnable runnable;
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// A scroll fires many value changes; removing the still-pending runnable before
				// posting a new one means a burst of changes is usually applied only once, with
				// the latest value.
				if (runnable != null) {
					pv_year.removeCallbacks(runnable);
				}
				pv_year.post(runnable = new Runnable() {
					@Override
					public void run() {
						if (isLunar) {
							XDate oldDate = new XDate(date);
							// Year list index 0 stands for 1905, so the picker value is offset by
							// 1905; the target is always built as a regular, non-leap month.
							int year = pv_year.getValue() + 1905, month = oldDate.getMonth(), day = oldDate.getDay();
							boolean leap = false;
							// Day 30 drops to 29 when that month has only 29 days in the new year.
							if (day == 30 && (!XDate.isLunarMonth30(year, month, leap))) {
								day = day-1;
							}
							Date newDate = XDate.getSolarDate(year, month, day, oldDate.getHour(), leap);
							if (newDate != null) {
								date = newDate;
							}
						}else {
	                        Calendar calendar = Calendar.getInstance();
	                        calendar.setTime(date);
	                        // clamp the day so 29 February does not roll over to 1 March in a common year
	                        int day = calendar.get(Calendar.DATE);
	                        // The day is parked at 1 before the year changes: for 29 Feb 2024
	                        // moved to 2023, min(29, 28) then gives 28 Feb.
	                        calendar.set(Calendar.DATE, 1);
	                        calendar.set(Calendar.YEAR, pv_year.getValue() + 1905);
	                        calendar.set(Calendar.DATE, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
	                        date = calendar.getTime();
						}
                        updateAll();
					}
				});
			}
		});
		pv_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			private Runnable runnable;
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (runnable != null) {
					pv_month.removeCallbacks(runnable);
				}
				pv_month.post(runnable = new Runnable() {
					@Override
					public void run() {
						if (isLunar) {
							XDate oldDate = new XDate(date);
							int year = oldDate.getYear(), month = pv_month.getValue() + 1;
							boolean leap = false;
							int leapMonth = XDate.getLeapMonth(year);
							// the leap month is listed right after its regular month
                            if (leapMonth != 0) {
                                // With leap month 4 the list reads 1, 2, 3, 4, leap 4, 5…; index 4
                                // gives month 5, leap true, then month 4; index 5 gives month 6,
                                // leap false, then month 5.
                                leap = ((month - 1) == leapMonth);
                                if (leapMonth > 0 && month > leapMonth) {
                                    month = month - 1;
                                }
                            }
							int day = oldDate.getDay();
                            if (day == 30 && (!XDate.isLunarMonth30(year, month, leap))) {
                            	day = day-1;
                            }
							Date newDate = XDate.getSolarDate(year, month, day, oldDate.getHour(), leap);
							if (newDate != null) {
								date = newDate;
							}
						}else {
	                        Calendar calendar = Calendar.getInstance();
	                        calendar.setTime(date);
                            // clamp the day so a short target month does not roll over
                            Calendar targetMonth = Calendar.getInstance();
                            // Calendar months are 0-based, matching the picker index; moving 31
                            // Jan 2023 to index 1 finds a maximum of 28 and sets 28 Feb.
                            targetMonth.set(calendar.get(Calendar.YEAR), pv_month.getValue(), 1);
                            int maxDay = targetMonth.getActualMaximum(Calendar.DATE);
                            if (calendar.get(Calendar.DATE) > maxDay) {
                                calendar.set(Calendar.MONTH, pv_month.getValue());
                                calendar.set(Calendar.DATE,maxDay);
                            }else {
                                calendar.set(Calendar.MONTH, pv_month.getValue());
                            }
                            date = calendar.getTime();
						}
						updateAll();
					}
				});
			}
		});
		pv_day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			private Runnable runnable;
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (runnable != null) {
					pv_day.removeCallbacks(runnable);
				}
				pv_day.post(runnable = new Runnable() {
					@Override
					public void run() {
						if (isLunar) {
							XDate oldDate = new XDate(date);
							// Day list index 0 is day 1; a chosen day 30 falls back to 29 when the
							// current lunar month is short.
							int day = pv_day.getValue() + 1;
                            if (day == 30 && (!XDate.isLunarMonth30(oldDate.getYear(), oldDate.getMonth(), oldDate.isLeapMonth()))) {
                            	day = day - 1;
                            }
							Date newDate = XDate.getSolarDate(oldDate.getYear(), oldDate.getMonth(), day, oldDate.getHour(), oldDate.isLeapMonth());
							if (newDate != null) {
								date = newDate;
							}
						}else {
	                        Calendar calendar = Calendar.getInstance();
	                        calendar.setTime(date);
	                        // The solar day list is built from the month's actual maximum, so
	                        // value + 1 is always a valid day of that month.
	                        calendar.set(Calendar.DATE, pv_day.getValue() + 1);
	                        date = calendar.getTime();
                       }
                        updateAll();
					}
				});
			}
			
		});
		pv_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			private Runnable runnable;
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (runnable != null) {
					pv_hour.removeCallbacks(runnable);
				}
				pv_hour.post(runnable = new Runnable() {
					@Override
					public void run() {
						int index=pv_hour.getValue();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // the last entry stands for an unknown hour
                        if(index==timeListDes.length-1){
                        	index=0;
                        	unknownHour=true;
                        }else{
                        	unknownHour=false;
                        }
                        // An unknown hour is stored as hour 0 while the flag keeps the
                        // distinction.
                        calendar.set(Calendar.HOUR_OF_DAY, index);
                        date = calendar.getTime();
                        updateAll();
					}
				});
			}
		});

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(onClickListener);
		btn_cancel.setOnClickListener(onClickListener);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_date_type = (TextView) findViewById(R.id.tv_date_type);
		tv_hour_hint = (TextView) findViewById(R.id.tv_hour_hint);
		
		// When hours are hidden, updateAll forces the hour to 0 on every refresh.
		tv_hour_hint.setVisibility(isShowHour?View.VISIBLE:View.GONE);
		pv_hour.setVisibility(isShowHour?View.VISIBLE:View.GONE);

		updateAll();
	}

	public boolean isLunar(){
		return this.isLunar;
	}
	public boolean isUnknownHour(){
		return this.unknownHour;
	}
	
	public void setTitle(String title){
		this.title=title;
		tv_title.setText(MyUtil.TranslateChar(title,activity));
	}

	/**
	 * Central refresh: it normalises the Date, reads the calendar mode from the checkbox and
	 * rebuilds year, month, day and hour pickers in that mode, then resets the title.
	 */
	private void updateAll() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if(!isShowHour){
        	calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        date = calendar.getTime();
        XDate lDate = new XDate(date);

		// isLunar is always re-derived from the checkbox here, so the checkbox state, not the
		// field, decides the mode.
		isLunar = !tb_switch.isChecked();
		if (isLunar) {
			updateLunarYear(lDate);
			updateLunarMonth(lDate);
			updateLunarDay(lDate);
			updateTime(calendar);
			updateTitle(lDate);
			tv_date_type.setText(MyUtil.TranslateChar("农历", activity));
		} else {
			updateSolarYear(calendar);
			updateSolarMonth(calendar);
			updateSolarDay(calendar);
			updateTime(calendar);
			updateTitle(calendar);
			tv_date_type.setText(MyUtil.TranslateChar("公历", activity));
		}
	}
	
	/**
	 * Because index equals hour, the hour of day selects the entry directly, and the unknown flag
	 * overrides it with the last entry.
	 */
	private void updateTime(Calendar calendar){
		pv_hour.setData(Arrays.asList(timeListDes));
		if(this.unknownHour){
			pv_hour.setSelected(timeListDes.length-1);
		}else{
			pv_hour.setSelected(calendar.get(Calendar.HOUR_OF_DAY));
		}
	}

	/**
	 * 141 entries for 1905 through 2045, where entry i stands for year 1905 + i; the lunar version
	 * uses the same list and the lunar year.
	 */
	private void updateSolarYear(Calendar calendar) {
		years.clear();
		for (int i = 1905; i <= 2045; i++) {
			years.add(i + "");
		}
		pv_year.setData(years);
		pv_year.setSelected(calendar.get(Calendar.YEAR) - 1905);
	}

	private void updateLunarYear(XDate lunar) {
		years.clear();
		for (int i = 1905; i <= 2045; i++) {
			years.add(i + "");
		}
		pv_year.setData(years);
		pv_year.setSelected(lunar.getYear() - 1905);
	}

	private void updateSolarMonth(Calendar calendar) {
		months.clear();
		for (int i = 1; i <= 12; i++) {
			// Months are zero-padded, so 3 becomes "03月".
			months.add((i < 10 ? "0" + i : "" + i) + "月");
		}
		pv_month.setData(months);
		pv_month.setSelected(calendar.get(Calendar.MONTH));
	}

	private void updateLunarMonth(XDate lunar) {
		months.clear();
		for (int i = 0; i < 12; i++) {
			months.add(getLunarMonth(i+1));
		}
        int leapMonth = XDate.getLeapMonth(lunar.getYear());
        if (leapMonth > 0) {
            if (leapMonth <= 10) {
                // The leap entry is inserted at index leapMonth, directly after its regular month:
                // leap month 4 lands at index 4, pushing month 5 to index 5.
                months.add(leapMonth, "闰" + ge[leapMonth] + "月");
            }else {
                // Leap months 11 and 12 need a tens digit: 11 reads shi[1] followed by ge[1].
                months.add(leapMonth, "闰" + shi[leapMonth / 10] + ge[leapMonth % 10] + "月");
            }
        }
        int mm = lunar.getMonth(), month = mm;
        boolean leap = lunar.isLeapMonth();
        if (leapMonth > 0) {
            // Months after the leap month, and the leap month itself, shift down one slot: with
            // leap month 4, leap 4 selects index 4 and month 6 selects index 6.
            if (mm > leapMonth || leap) {
                month = mm + 1;
            }
        }
		pv_month.setData(months);
		pv_month.setSelected(month-1);
	}
	
	private void updateSolarDay(Calendar calendar) {
		days.clear();
        int maxday = calendar.getActualMaximum(Calendar.DATE);
        for (int i = 1; i <= maxday; i++) {
            days.add((i < 10 ? "0" + i : ("" + i)) + "日");
        }
		pv_day.setData(days);
		pv_day.setSelected(calendar.get(Calendar.DATE) - 1);
	}

	private void updateLunarDay(XDate lunar) {
		days.clear();
        // Lunar months have 29 or 30 days, so the day list is rebuilt per month.
        int dayCount = XDate.isLunarMonth30(lunar.getYear(), lunar.getMonth(), lunar.isLeapMonth()) ? 30 : 29;
        for (int i = 0; i < dayCount; i++) {
            days.add(getLunarDay(i+1));
        }
		pv_day.setData(days);
		pv_day.setSelected(lunar.getDay() - 1);
	}
	
	/**
	 * Month 1 has its own name; months 2 to 10 use a single digit name from ge, and 11 and 12
	 * combine shi and ge.
	 */
	private String getLunarMonth(int month) {
		if (month == 1) {
			return "正月";
		}else if (month <= 10) {
			return ge[month] + "月";
		}else {
			return shi[month / 10] + ge[month % 10] + "月";
		}
	}

	/**
	 * Days 1 to 10 take a prefix plus the units name; 11 to 30 combine the tens name from shi with
	 * the units name from ge, so 20 reads shi[2] followed by ge[0].
	 */
	private String getLunarDay(int day) {
		if (day <= 10) {
			return "初" + ge[day]; 
		}else {
			return shi[day / 10] + ge[day % 10];
		}
	}

	/**
	 * Both overloads ignore their argument and only reapply the stored title through setTitle.
	 */
	private void updateTitle(XDate lDate) {
		setTitle(title);
	}
	private void updateTitle(Calendar calendar) {
		setTitle(title);
	}

	/**
	 * Android fires the checkbox listener only when its checked state actually changes, so
	 * updateAll is called explicitly afterwards to refresh the pickers for the new Date in every
	 * case.
	 */
	public void show(int viewID, Date date, boolean isLunar,boolean unknownHour) {
		super.show();
		this.viewID = viewID;
		this.date = date;
		this.isLunar = isLunar;
		this.unknownHour = unknownHour;
		tb_switch.setChecked(!isLunar);
		updateAll();
	}

	public void show(int viewID, Date date, boolean isLunar) {
		show(viewID, date, isLunar,false);
	}

	public void show(int viewID, Date date) {
		show(viewID, date, true);
	}
	
	public void show(Date date, boolean isLunar) {
		show(-1, date, isLunar);
	}
	
	public void show(Date date) {
		show(-1, date, true);
	}

	/**
	 * Only OK reports the Date, with the viewID given to show; cancel reports nothing, and both
	 * dismiss the dialog.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_ok:
				if (onCalenderListener != null) {
					onCalenderListener.onCalender(viewID, date);
				}
				break;
			case R.id.btn_cancel:
				break;
			}
			dismiss();
		}
	};

	public void setOnCalenderListener(OnCalenderListener onCalenderListener) {
		this.onCalenderListener = onCalenderListener;
	}

	/**
	 * Receives the viewID given to show and the selected Date; with hours hidden that Date carries
	 * hour 0.
	 */
	public interface OnCalenderListener {
		public void onCalender(int viewID, Date date);
	}
}
