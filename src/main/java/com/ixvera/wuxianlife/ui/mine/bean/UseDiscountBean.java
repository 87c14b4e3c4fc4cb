/*
 * Read-only reply of recalculated amounts: freight, couponMoney and rebate arrive as text while
 * the deductions and reduction are doubles, so callers pick the matching ArithUtils overload for
 * each.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 换地址或优惠券后重新计算的金额
 */
public class UseDiscountBean {

    private String freight;
    private String couponMoney;
    private double deduction;
    private double deductionTotal;
    private double reductionMoney;
    private String rebate;

    public String getFreight() {
        return freight;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public double getDeduction() {
        return deduction;
    }

    public double getDeductionTotal() {
        return deductionTotal;
    }

    public double getReductionMoney() {
        return reductionMoney;
    }

    public String getRebate() {
        return rebate;
    }
}
