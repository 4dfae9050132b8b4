/*
 * Immutable value object: every field is set once by the constructor and only read through
 * getters. All fields are strings, with no parsing or checks, so status and money keep exactly the
 * text they were given.
 */
package com.bridetra.platform.model;

/** One recharge: status is "0" ongoing, "1" success or "2" failed; money is a decimal amount. */
public class RechargeRecord {
	private final String status;
	private final String money;
	private final String type;
	private final String orderId;
	private final String date;

	public RechargeRecord(String status, String money, String type, String orderId, String date) {
		this.status = status;
		this.money = money;
		this.type = type;
		this.orderId = orderId;
		this.date = date;
	}

	public String getStatus() {
		return status;
	}

	public String getMoney() {
		return money;
	}

	public String getType() {
		return type;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDate() {
		return date;
	}
}
