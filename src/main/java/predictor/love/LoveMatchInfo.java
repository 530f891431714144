/*
 * Serializable record of one match candidate: the user's profile, the reason and score for the
 * match, advantages, the time it was added and a city, with Copy producing a duplicate.
 */
package predictor.love;

import java.io.Serializable;
import java.util.Date;

import predictor.user.UserInfo;

public class LoveMatchInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public UserInfo	  userInfo;	  // 用户信息
	public String	  reason;	  // 缘分的原因
	public String[]   advantages = null;  // 推荐对方的优点
	public String	  advantage;	  // 本地保存的优点
	public int		  mark;		  // 指数
	public Date		  addTime;	  // 添加的时间
	public String	  cityID ;	  // 城市ID

	public LoveMatchInfo Copy(boolean copyID) {
		LoveMatchInfo mInfo = new LoveMatchInfo();
		// The new advantages array holds the same strings, addTime shares one Date object, and how
		// far userInfo is duplicated depends on UserInfo.Copy.
		mInfo.userInfo = this.userInfo.Copy(copyID);
		mInfo.reason   = this.reason;
		if (this.advantages != null) {
			mInfo.advantages = new String[this.advantages.length];
			for (int i=0;i<this.advantages.length;i++)
				mInfo.advantages[i] = this.advantages[i];
		}
		mInfo.mark = this.mark;
		mInfo.addTime = this.addTime;
		mInfo.cityID = cityID;
		return mInfo;
	}
}
