/*
 * Holds chart arrays for one issue: the issue text, eight named string arrays and three statistics
 * arrays. Each array is exposed through a getter and setter that share the array reference rather
 * than copying it.
 */
package britenex.Model;

public class Syx5ChartInfo {
	private String Issue;
	
	/**
	 * Lengths are unconstrained; a null or mismatched array is stored as given.
	 */
	private String[] hzChar ,JoChar,DxChar,KuChart,q1Chart,q2Chart,q3Chart,fbChart;

	/**
	 * The OpenTime accessors come before the field declaration; Java resolves fields regardless of
	 * textual order, so this compiles and behaves normally.
	 */
	public String[] getOpenTime() {
		return OpenTime;
	}

	public void setOpenTime(String[] openTime) {
		OpenTime = openTime;
	}

	/**
	 * Unlike ChartInfo, there is a single array per statistic here, with no fifty or hundred
	 * split.
	 */
	private String[] MaxMiss ,maxSeries ,OpenTime;
	public String[] getMaxMiss() {
		return MaxMiss;
	}
	public void setMaxMiss(String[] maxMiss) {
		MaxMiss = maxMiss;
	}


	public String[] getMaxSeries() {
		return maxSeries;
	}
	public void setMaxSeries(String[] maxSeries) {
		this.maxSeries = maxSeries;
	}
	public String getIssue() {
		return Issue;
	}
	public void setIssue(String issue) {
		Issue = issue;
	}

	public String[] getHzChar() {
		return hzChar;
	}
	public void setHzChar(String[] hzChar) {
		this.hzChar = hzChar;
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
	public String[] getKuChart() {
		return KuChart;
	}
	public void setKuChart(String[] kuChart) {
		KuChart = kuChart;
	}
	public String[] getQ1Chart() {
		return q1Chart;
	}
	public void setQ1Chart(String[] q1Chart) {
		this.q1Chart = q1Chart;
	}
	public String[] getQ2Chart() {
		return q2Chart;
	}
	public void setQ2Chart(String[] q2Chart) {
		this.q2Chart = q2Chart;
	}
	public String[] getQ3Chart() {
		return q3Chart;
	}
	public void setQ3Chart(String[] q3Chart) {
		this.q3Chart = q3Chart;
	}
	public String[] getFbChart() {
		return fbChart;
	}
	public void setFbChart(String[] fbChart) {
		this.fbChart = fbChart;
	}

}
