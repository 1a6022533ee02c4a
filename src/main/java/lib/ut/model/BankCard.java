package lib.ut.model;

import lib.ys.model.JsonModel;

/**
 * Fields of a bank card record.
 */
public class BankCard extends JsonModel<BankCard.BankCardField> {

	public static enum BankCardField {
		// 银行卡id
		id,
		// 用户ID
		uid,
		// 开户姓名
		card_user_name,
		// 银行卡号
		card_number,
		// 开户行
		card_bank_name,
		// 状态
		status,
		// 创建时间
		ctime,
		// 更新时间
		utime
	}
}
