/*
 * Plain data holder whose public fields mirror a payment charge record, with nested holders for
 * the credential, refund list, extra and metadata blocks. It has no logic. Fields typed Object
 * take whatever value arrives, including null, and the two empty nested classes hold no data.
 */
package com.zy.bean;

import java.util.List;

public class Charge {

	public CredentialBean credential;
	public String id;
	public int created;
	public int amount;
	public String app;
	public String order_no;
	public String body;
	public String channel;
	public String client_ip;
	public String currency;

	public int time_expire;
	public int amount_settle;
	public int amount_refunded;

	public RefundsBean refunds;

	public String subject;
	public Object transaction_no;
	public ExtraBean extra;
	public Object description;
	public String object;
	public Object time_paid;
	public boolean paid;
	public Object time_settle;
	public boolean refunded;
	public boolean livemode;
	public MetadataBean metadata;
	public Object failure_msg;
	public Object failure_code;

	public static class CredentialBean {

		public AlipayBean alipay;
		public String object;

		public static class AlipayBean {
			public String orderInfo;
		}
	}

	public static class RefundsBean {
		public String object;
		public String url;
		public boolean has_more;
		public List<?> data;
	}

	public static class ExtraBean {
	}

	public static class MetadataBean {
	}

}
