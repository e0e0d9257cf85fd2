// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

/** An html reply. */
public class Page {
    public final String html;

    public Page(String html) {
        this.html = html;
    }
}
