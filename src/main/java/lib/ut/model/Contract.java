package lib.ut.model;

import lib.ys.model.JsonModel;

/**
 * Fields of a contract record.
 */
public class Contract extends JsonModel<Contract.ContractField> {
	
	public static enum ContractField {
		id,
		// 合同编号
		contract_sn,
		// 合同链接
		url,
		// 合同金额
		amount,
		// 合同开始时间
		start_time,
		// 合同结束时间
		end_time,
		// 货币code
		currency_code,
		// 合同状态
		state
	}
}
