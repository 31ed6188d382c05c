/*
 * Wraps a login reply: it extends Base and adds a Login account payload and a PersonalDataJson
 * block, each with its own accessor pair. Login is declared inside this class as a non-static
 * inner class, so each Login instance is tied to an enclosing LoginJson.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 登录验证实体
 * */
public class LoginJson extends Base {
	private Login data;
	/**
	 * Kept apart from data; the two blocks are set and read independently and neither is filled
	 * from the other.
	 */
	private PersonalDataJson personalData;
	public Login getData() {
		return data;
	}
	
	public void setData(Login data) {
		this.data = data;
	}
	
	public PersonalDataJson getPersonalData() {
		return personalData;
	}
	
	public void setPersonalData(PersonalDataJson personalData) {
		this.personalData = personalData;
	}

	/**
	 * Being non-static, a Login can only be created through an existing LoginJson, as in outer.new
	 * Login(), so any code building it by reflection must supply that outer instance.
	 */
	public class Login{

		/**用户帐号*/
		private String userno;
		/**用户电话*/
		private String phone;
		/**用户手机*/
		private String tel;
		/**个人认证状态*/
		private int pstat;
		/**单位认证状态*/
		private int tstat;
		/**用户认证状态*/
		private int estat;
		/**账号认证状态*/
		private int astat;
		/**账号昵称*/
		private String showname;
		/**用户头像*/
		private String headurl;
		/**超出额度是否能下单*/
		private String costlimit;
		/**账号类型*/
		private String type;
		/**账号可用状态*/
		private String enabled;
		/**登录账号*/
		private String account;
		
		public String getType() {
			return type;
		}
		
		public void setType(String type) {
			this.type = type;
		}
		
		public String getEnabled() {
			return enabled;
		}
		
		public void setEnabled(String enabled) {
			this.enabled = enabled;
		}
		
		public String getUserno() {
			return userno;
		}
		
		public void setUserno(String userno) {
			this.userno = userno;
		}
		
		public String getPhone() {
			return phone;
		}
		
		public void setPhone(String phone) {
			this.phone = phone;
		}
		
		public String getShowname() {
			return showname;
		}
		
		public void setShowname(String showname) {
			this.showname = showname;
		}
		
		public String getHeadurl() {
			return headurl;
		}
		
		public void setHeadurl(String headurl) {
			this.headurl = headurl;
		}
		
		/**
		 * The four status fields are int, so an unset status reads as 0, while costlimit, type and
		 * enabled are Strings and read as null when absent.
		 */
		public int getAstat() {
			return astat;
		}
		
		public void setAstat(int astat) {
			this.astat = astat;
		}
		
		public int getEstat() {
			return estat;
		}
		
		public void setEstat(int estat) {
			this.estat = estat;
		}
		
		public int getTstat() {
			return tstat;
		}
		
		public void setTstat(int tstat) {
			this.tstat = tstat;
		}
		
		public int getPstat() {
			return pstat;
		}
		public void setPstat(int pstat) {
			this.pstat = pstat;
		}
		
		public String getTel() {
			return tel;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		
		public String getCostlimit() {
			return costlimit;
		}
		
		public void setCostlimit(String costlimit) {
			this.costlimit = costlimit;
		}
		
		public String getAccount() {
			return account;
		}
		
		public void setAccount(String account) {
			this.account = account;
		}
		
	}
}
