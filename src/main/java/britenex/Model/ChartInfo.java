/*
 * Carries chart data for one issue as a set of string arrays plus the issue text. Every setter
 * stores the caller's array reference itself, and every getter returns that same reference, so
 * changing an element through either side changes what the object holds. No method checks that the
 * arrays share a length or are non-null.
 */
package britenex.Model;

public class ChartInfo {
	private String Issue;
	private String[] LotNum;
	private String[] LotChar;
	/**
	 * Several arrays share one declaration; each gets its own accessor pair below.
	 */
	private String[] hzChar,DxChar,JoChar,KuChart,LotXt;
	/**
	 * Statistics are kept in pairs suffixed fifty and hundred; the class treats the two as
	 * independent arrays and derives neither from the other.
	 */
	private String[] maxSeries_fifty, maxSeries_hundred, MaxMiss_fifty,
			MaxMiss_hundred, OpenTime_fifty, OpenTime_hundred;
	/**
	 * Declared just before their accessors; like the rest they default to null until set.
	 */
	private String[] ethChart,ebtChart;
	public String[] getEthChart() {
		return ethChart;
	}
	public void setEthChart(String[] ethChart) {
		this.ethChart = ethChart;
	}
	public String[] getEbtChart() {
		return ebtChart;
	}
	public void setEbtChart(String[] ebtChart) {
		this.ebtChart = ebtChart;
	}
	public String[] getOpenTime_fifty() {
		return OpenTime_fifty;
	}
	public void setOpenTime_fifty(String[] openTime_fifty) {
		OpenTime_fifty = openTime_fifty;
	}
	public String[] getOpenTime_hundred() {
		return OpenTime_hundred;
	}
	public void setOpenTime_hundred(String[] openTime_hundred) {
		OpenTime_hundred = openTime_hundred;
	}
	public String[] getMaxMiss_fifty() {
		return MaxMiss_fifty;
	}
	public void setMaxMiss_fifty(String[] maxMiss_fifty) {
		MaxMiss_fifty = maxMiss_fifty;
	}
	public String[] getMaxMiss_hundred() {
		return MaxMiss_hundred;
	}
	public void setMaxMiss_hundred(String[] maxMiss_hundred) {
		MaxMiss_hundred = maxMiss_hundred;
	}
	public String[] getMaxSeries_fifty() {
		return maxSeries_fifty;
	}
	public void setMaxSeries_fifty(String[] maxSeries_fifty) {
		this.maxSeries_fifty = maxSeries_fifty;
	}
	public String[] getMaxSeries_hundred() {
		return maxSeries_hundred;
	}
	public void setMaxSeries_hundred(String[] maxSeries_hundred) {
		this.maxSeries_hundred = maxSeries_hundred;
	}
	public String[] getKuChart() {
		return KuChart;
	}
	public void setKuChart(String[] kuChart) {
		KuChart = kuChart;
	}
	public String[] getJoChar() {
		return JoChar;
	}
	public void setJoChar(String[] joChar) {
		JoChar = joChar;
	}
	public String[] getDxChar() {
		return DxChar;
	}
	public void setDxChar(String[] dxChar) {
		DxChar = dxChar;
	}
	public String[] getHzChar() {
		return hzChar;
	}
	public void setHzChar(String[] hzChar) {
		this.hzChar = hzChar;
	}
	public String[] getLotXt() {
		return LotXt;
	}
	public void setLotXt(String[] lotXt) {
		LotXt = lotXt;
	}
	public String getIssue() {
		return Issue;
	}
	public void setIssue(String issue) {
		Issue = issue;
	}
	public String[] getLotNum() {
		return LotNum;
	}
	public void setLotNum(String[] lotNum) {
		LotNum = lotNum;
	}
	public String[] getLotChar() {
		return LotChar;
	}
	public void setLotChar(String[] lotChar) {
		LotChar = lotChar;
	}

}
