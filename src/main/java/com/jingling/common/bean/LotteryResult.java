/*
 * Holds one draw's outcome. The cell index, money, ids and captcha settings are final, but the
 * bind and verify flags have setters. A screen can therefore update a prerequisite's state on the
 * same object rather than build a new result.
 */
package com.jingling.common.bean;

/**
 * A lottery draw: the cell it landed on, its cash (money, "0" for none), what must come before a
 * withdrawal (bound accounts, captcha and phone checks) and the ids the withdrawal names.
 */
public class LotteryResult {

    /**
     * Must be below the cell count to light that cell. With 9 cells, index 4 ends on cell 4, but
     * index 10 ends on cell (18 + 10) % 9 = 1 while selectIndex records 10.
     */
    public final int index;
    /**
     * NineLotteryViewModel parses this for getWithdrawMoney, where text that is not a number
     * counts as 0.0.
     */
    private final String money;
    public final String withdrawId;
    public final int type;
    private boolean bindZfb;
    private boolean bindWx;
    private boolean verifyCaptcha;
    /**
     * captchaId and verifyMode are the two values startCaptchaVerify takes to run the captcha.
     */
    private final String captchaId;
    private final int verifyMode;
    private boolean verifyPhone;

    public LotteryResult(int index, String money, String withdrawId, int type, boolean bindZfb, boolean bindWx,
                         boolean verifyCaptcha, String captchaId, int verifyMode, boolean verifyPhone) {
        this.index = index;
        this.money = money;
        this.withdrawId = withdrawId;
        this.type = type;
        this.bindZfb = bindZfb;
        this.bindWx = bindWx;
        this.verifyCaptcha = verifyCaptcha;
        this.captchaId = captchaId;
        this.verifyMode = verifyMode;
        this.verifyPhone = verifyPhone;
    }

    public String getMoney() {
        return money;
    }

    public boolean getBindZfb() {
        return bindZfb;
    }

    public void setBindZfb(boolean bindZfb) {
        this.bindZfb = bindZfb;
    }

    public boolean getBindWx() {
        return bindWx;
    }

    public void setBindWx(boolean bindWx) {
        this.bindWx = bindWx;
    }

    public boolean isVerifyCaptcha() {
        return verifyCaptcha;
    }

    public void setVerifyCaptcha(boolean verifyCaptcha) {
        this.verifyCaptcha = verifyCaptcha;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public boolean isVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(boolean verifyPhone) {
        this.verifyPhone = verifyPhone;
    }
}
