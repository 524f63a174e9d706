package britenex.Model;

/**
 * @ClassName: SiteAffiches
 * @Description: 公告类
 */
public class SiteAffiches {
	/**
	 * ID reads 0 when unset. Title, Content and DateTime stay null until set.
	 */
	private int ID;
	private String Title;
	private String Content;
	private String DateTime;

	public void setID(int iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

}
