package com.allevo.shellriders.homepage.bean.simplebean;

/**
 * Posted on EventBus by LoginActivity: true when the login succeeded, false when it failed.
 */
public class LoginSuccessBean {
    private boolean login;

    public LoginSuccessBean(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
