// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

/** Answers one action; the result is written as JSON (Gson), or as html (Page), bytes (byte[]) or a file (File). */
public interface Handler {
    Object handle(Req r) throws Exception;
}
