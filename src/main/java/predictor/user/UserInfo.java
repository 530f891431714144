package predictor.user;

import java.io.Serializable;
import java.util.Date;

/**
 * A user of the love-match lists (LoveMatchLocal stores it as a '#'-joined record).
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String User;
	public String NickName;
	public String RealName;
	public String QQ;
	public String Mobile;
	public String Email;
	public String Address;
	public String PortraitUrl;
	public String ChatUser;
	public Date Birthday;
	public int Gender;
	public int Marriage;

	/**
	 * A copy of every field; the user id only when copyID is true.
	 */
	public UserInfo Copy(boolean copyID) {
		UserInfo u = new UserInfo();
		if (copyID)
			u.User = User;
		u.NickName = NickName;
		u.RealName = RealName;
		u.QQ = QQ;
		u.Mobile = Mobile;
		u.Email = Email;
		u.Address = Address;
		u.PortraitUrl = PortraitUrl;
		u.ChatUser = ChatUser;
		u.Birthday = Birthday;
		u.Gender = Gender;
		u.Marriage = Marriage;
		return u;
	}
}
