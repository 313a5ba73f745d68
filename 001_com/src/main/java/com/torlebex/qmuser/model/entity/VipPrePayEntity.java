/*
 * Holds a VIP pre-payment reply: a ClientPaymentEntity carrying pay_data and an OrderInfoEntity
 * carrying order_no, plus string codes for two pay channels. Both getters create and store an
 * empty nested entity when it is missing, so chained calls such as
 * getClient_payment().getPay_data() do not hit null and yield "".
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class VipPrePayEntity implements INetEntity {

	public static final String PAY_A_LI = "alipay";
	public static final String PAY_WEI_XIN = "wxpay";

	public static class ClientPaymentEntity implements INetEntity {

		private String pay_data;

		public String getPay_data() {
			return TextUtil.replaceNullString(pay_data, "");
		}

		public void setPay_data(String pay_data) {
			this.pay_data = pay_data;
		}
	}

	public static class OrderInfoEntity implements INetEntity {

		private String order_no;

		public String getOrder_no() {
			return TextUtil.replaceNullString(order_no, "");
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}
	}

	private ClientPaymentEntity client_payment;

	private OrderInfoEntity order_info;

	/**
	 * The instance created here is stored, so later setters called on it stay on this object;
	 * setClient_payment(null) brings back the empty default.
	 */
	public ClientPaymentEntity getClient_payment() {
		if (client_payment == null) {
			client_payment = new ClientPaymentEntity();
		}
		return client_payment;
	}

	public OrderInfoEntity getOrder_info() {
		if (order_info == null) {
			order_info = new OrderInfoEntity();
		}
		return order_info;
	}

	public void setClient_payment(ClientPaymentEntity client_payment) {
		this.client_payment = client_payment;
	}

	public void setOrder_info(OrderInfoEntity order_info) {
		this.order_info = order_info;
	}

}
