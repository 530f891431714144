/*
 * Profile of one user, with bean-style accessors over public fields, that also fetches daily luck
 * for the stored birthday and gender. Computed entries come from DailyLuckData.getData and cached
 * ones from DailyLuckData.getCacheDailyLuckData; the two today helpers ask either path for one
 * entry starting at the current date and return its first element.
 */
package predictor.disk.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import predictor.disk.development.dailyluck.DailyLuckData;

public class UserBean implements Serializable {
    public String id;
    public String name;
    public Date birthday;
    /**
     * Defaults for a bean made with the no-arg constructor: gender 1, lunar calendar, unknown hour
     * and push on.
     */
    public int gender = 1;
    public String portraitUrl = "";//头像地址
    public boolean isLunar = true;//农历还是公历
    public boolean unKnownHour = true;//是否知道你生的时间
    public boolean isPush = true;

    public UserBean() {
    }

    /**
     * Sets every field except portraitUrl, which keeps its initializer.
     */
    public UserBean(String id, String name, Date birthday, int gender, boolean isLunar, boolean unKnownHour, boolean isPush) {
        super();
        this.id = id;
        this.name = name;
        this.birthday = birthday;
        this.gender = gender;
        this.isLunar = isLunar;
        this.unKnownHour = unKnownHour;
        this.isPush = isPush;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean isLunar() {
        return isLunar;
    }

    public void setLunar(boolean lunar) {
        isLunar = lunar;
    }

    public boolean isUnKnownHour() {
        return unKnownHour;
    }

    public void setUnKnownHour(boolean unKnownHour) {
        this.unKnownHour = unKnownHour;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    /**
     * from is the date the data is computed for; getTodayDailyLuck passes the current
     * date. The stored birthday and gender are passed alongside it. The argument order differs
     * from getCacheDailyLuckData, which takes gender before birthday.
     */
    public List<DailyLuckData.DailyLuckInfo> getDailyLuckInfo(Context context, Date from, int count) {
        return DailyLuckData.getData(context, from, birthday, gender, count);
    }

    /**
     * Reads cached entries instead of computing them, for the same from date and count.
     */
    public List<DailyLuckData.DailyLuckInfo> getCacheDailyLuckData(Context context, Date from, int count) {
        return DailyLuckData.getCacheDailyLuckData(context, from, gender, birthday, count);
    }

    public DailyLuckData.DailyLuckInfo getTodayDailyLuck(Context context) {
        // Asks for one entry starting now; new Date() carries the current time of day as well as
        // the date.
        List<DailyLuckData.DailyLuckInfo> pList = getDailyLuckInfo(context, new Date(), 1);
        // An empty list gives null, so callers must check the result before reading its fields.
        if (pList.size() <= 0) return null;
        return pList.get(0);
    }

    public DailyLuckData.DailyLuckInfo getCacheTodayDailyLuck(Context context) {
        // Same as getTodayDailyLuck but reading cached entries, with the same null result on an
        // empty list.
        List<DailyLuckData.DailyLuckInfo> pList = getCacheDailyLuckData(context, new Date(), 1);
        if (pList.size() <= 0) return null;
        return pList.get(0);
    }


}
