/*
 * Holds the parsed list of bank cards, each with a bank name, an account holder's real name and an
 * account number, all Strings behind read-only getters; response stays null when the reply has no
 * list.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * cardList 的回复：用过的提现银行卡。
 */
public class CardBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String bank;
        private String realname;
        private String account;

        public String getBank() {
            return bank;
        }

        public String getRealname() {
            return realname;
        }

        public String getAccount() {
            return account;
        }
    }
}
