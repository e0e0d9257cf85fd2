/*
 * Covers the loan flow: QcdkActivity takes the kind of loan from a radio button, a contact and an
 * SMS code, and its submit starts one of three detail forms (CydActivity, FydActivity or
 * XydActivity). applyLoan fills and submits that first form and returns the started intent.
 * submitDetail submits a detail form, checks that it finishes and that it starts DksqActivity, and
 * opens that screen. Each test then checks the detail text and this user's stored "load" record.
 * The last test submits invalid input to the first form and to each detail form opened directly.
 */
package com.allevo.shellriders.homepage;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.DksqActivity;
import com.allevo.shellriders.tools.Utils;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Loan application (QcdkActivity) and its three detail forms, seen in the application detail. */
public class LoanTest extends ServicesTestBase {

    /** Fills the first loan form for the way's radio button, with the SMS code the stub sent; returns the next screen's intent. */
    private Intent applyLoan(int wayButton) {
        Activity a = open(QcdkActivity.class);
        waitItems(a, R.id.spShi);
        // login places the user in Jinan, and the city spinner starts on that city.
        assertEquals("济南", ((Spinner) a.findViewById(R.id.spShi)).getSelectedItem());
        click(a, wayButton);
        type(a, R.id.edLianxiren, "张三");
        type(a, R.id.edShoujihao, user.phone);
        click(a, R.id.txtHuoquyanzhengma);
        // The code is read only after the stub confirms it was sent.
        waitFor(() -> "验证码已发送".equals(lastToast()));
        type(a, R.id.edYanzhengma, smsCode(user.phone));
        click(a, R.id.btnSubmit);
        // Holds the intent in a one-slot array, because getNextStartedActivity removes what it
        // returns and the lambda can only set an array element.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(a)) != null);
        return next[0];
    }

    /** Submits a detail form and opens the application detail it leads to; returns the detail screen. */
    private Activity submitDetail(Activity form) {
        click(form, R.id.btnSubmit);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(form)) != null);
        assertEquals(DksqActivity.class.getName(), next[0].getComponent().getClassName());
        // Moving on finishes the detail form, so going back does not return to it.
        assertTrue(form.isFinishing());
        Activity detail = open(DksqActivity.class, next[0]);
        // The contact name appears only after the detail reply has landed.
        waitFor(() -> text(detail, R.id.txt_lxr).contains("张三"));
        return detail;
    }

    @Test
    public void carLoanIsAppliedAndShownInItsDetail() {
        login(0);
        Intent next = applyLoan(R.id.rbCheyidai);
        assertEquals(CydActivity.class.getName(), next.getComponent().getClassName());
        Activity cyd = open(CydActivity.class, next);
        waitItems(cyd, R.id.spChexi);
        waitItems(cyd, R.id.spShi);
        // Mileage is stored as the typed string "36000" in xslc.
        type(cyd, R.id.edLicheng, "36000");
        Activity detail = submitDetail(cyd);
        assertEquals("贷款类型 车易贷(押车贷)", text(detail, R.id.txt_dklx));
        // The detail shows province and city joined as "山东济南", while the record below stores them
        // with a space, "山东 济南".
        assertEquals("所在城市 山东济南", text(detail, R.id.txt_szcs));
        Map<String, Object> load = records("load").get(0);
        assertEquals("36000", load.get("xslc"));
        assertEquals("山东 济南", load.get("spcs"));
    }

    @Test
    public void houseLoanIsAppliedAndShownInItsDetail() {
        login(0);
        Intent next = applyLoan(R.id.rbFangyidai);
        assertEquals(FydActivity.class.getName(), next.getComponent().getClassName());
        Activity fyd = open(FydActivity.class, next);
        waitItems(fyd, R.id.spShi);
        type(fyd, R.id.ed_fwmj, "90");
        // Submitting without a monthly income is refused before any request.
        click(fyd, R.id.btnSubmit);
        assertEquals("月收入不能为空", lastToast());
        type(fyd, R.id.ed_ysr, "8000");
        Activity detail = submitDetail(fyd);
        assertTrue(text(detail, R.id.txt_dklx), text(detail, R.id.txt_dklx).contains("房易贷"));
        Map<String, Object> load = records("load").get(0);
        // A house loan is stored with load_type "3".
        assertEquals("3", load.get("load_type"));
        assertEquals("90", load.get("fwmj"));
    }

    @Test
    public void creditLoanIsAppliedAndShownInItsDetail() {
        login(0);
        Intent next = applyLoan(R.id.rbXinyongdai);
        assertEquals(XydActivity.class.getName(), next.getComponent().getClassName());
        Activity xyd = open(XydActivity.class, next);
        waitItems(xyd, R.id.spChexi);
        type(xyd, R.id.ed_ysr, "9000");
        type(xyd, R.id.edGsName, "示例公司");
        type(xyd, R.id.edGsZw, "工程师");
        click(xyd, R.id.btnSubmit);
        // Leaving the social insurance choice empty is refused. Choosing rbSbNo then stores sfysb
        // "2" and leaves sbjcsj null.
        assertEquals("请输入社保时间", lastToast());
        click(xyd, R.id.rbSbNo);
        // noSeries leaves the series spinner with nothing to select, so the submit below is
        // refused for the series.
        noSeries(xyd, R.id.spChexing, R.id.spChexi);
        click(xyd, R.id.btnSubmit);
        assertEquals("请选择车系", lastToast());
        // Answering "no car" disables the brand spinner, and the record then has sfyc "2" and no
        // cxxh.
        click(xyd, R.id.rbMxCarNo);
        assertTrue(!xyd.findViewById(R.id.spChexing).isEnabled());
        Activity detail = submitDetail(xyd);
        assertTrue(text(detail, R.id.txt_dklx), text(detail, R.id.txt_dklx).contains("信用贷"));
        Map<String, Object> load = records("load").get(0);
        assertEquals("2", load.get("sfysb"));
        assertNull(load.get("sbjcsj"));
        assertEquals("示例公司", load.get("gsmc"));
        assertEquals("2", load.get("sfyc"));
        assertNull(load.get("cxxh"));
    }

    @Test
    public void loanRefusesAWrongCodeAndDetailsWithoutAnApplicationSeriesOrCity() {
        login(0);
        Activity a = open(QcdkActivity.class);
        waitItems(a, R.id.spShi);
        click(a, R.id.txtHuoquyanzhengma);
        assertEquals("手机号不能为空", lastToast());
        type(a, R.id.edLianxiren, "张三");
        type(a, R.id.edShoujihao, user.phone);
        click(a, R.id.txtHuoquyanzhengma);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // Picks a code that is sure to differ from the one sent: "111111" if the stub sent
        // "000000", otherwise "000000".
        type(a, R.id.edYanzhengma, "000000".equals(smsCode(user.phone)) ? "111111" : "000000");
        click(a, R.id.btnSubmit);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertTrue(records("load").isEmpty());

        // Opened without a prior application, so once the input is valid the stub refuses it with
        // the toast checked below.
        Activity cyd = open(CydActivity.class);
        waitItems(cyd, R.id.spChexi);
        waitItems(cyd, R.id.spShi);
        click(cyd, R.id.btnSubmit);
        assertEquals("行驶里程不能为空", lastToast());
        type(cyd, R.id.edLicheng, "1000");
        noSeries(cyd, R.id.spChexing, R.id.spChexi);
        click(cyd, R.id.btnSubmit);
        assertEquals("请选择车系和城市", lastToast());
        // Choosing a brand refills the series spinner, which the next line waits for.
        Utils.setSpinnerItemSelectedByValue((Spinner) cyd.findViewById(R.id.spChexing), "大众");
        waitItems(cyd, R.id.spChexi);
        click(cyd, R.id.btnSubmit);
        waitFor(() -> "请先提交车易贷申请".equals(lastToast()));

        // Opened offline, so the city list stays empty and the submit asks for a city.
        Activity fyd = offline(() -> open(FydActivity.class));
        type(fyd, R.id.ed_fwmj, "90");
        type(fyd, R.id.ed_ysr, "8000");
        click(fyd, R.id.btnSubmit);
        assertEquals("请选择城市", lastToast());
    }
}
