package com.syvitix.DofangUtil;

/**
 * One row of the credit-card list: bank (title), account (msg), last repayment (time), holder
 * (name) and repayment reminder (remind).
 */
public class WXMessage {
	private String title;
	private String msg;
	private String time;
	private String name;
	private String remind;

	public WXMessage(String title, String msg, String time, String name, String remind) {
		this.title = title;
		this.msg = msg;
		this.time = time;
		this.name = name;
		this.remind = remind;
	}

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getRemind() {
		return remind;
	}
}
