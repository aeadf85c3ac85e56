// Stand-in for the QQ wallet pay SDK's pay result (not served by Maven Central): unpaid.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
}
