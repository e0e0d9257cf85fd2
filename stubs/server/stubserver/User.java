// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

/** An account of the PHP back end (seeded from data/users.json). */
public class User {
    public String phone, password, nickname, avatar, sex, birthday, address, userId, qqid, wechatid, sinaid, presenter;
    public int points;
}
