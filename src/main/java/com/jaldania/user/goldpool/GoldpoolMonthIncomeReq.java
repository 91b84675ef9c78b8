/*
 * Request that adds no fields beyond those of CommRequest.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommRequest;

public class GoldpoolMonthIncomeReq extends CommRequest {}
