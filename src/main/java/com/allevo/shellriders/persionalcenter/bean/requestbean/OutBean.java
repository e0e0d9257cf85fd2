/*
 * Same pattern as other annotated request beans: the @HttpRequest host and the "out" path under
 * the public host fully define the request target.
 */
package com.allevo.shellriders.persionalcenter.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "http://www.carclub.example/index.php/Public",path = "out")
public class OutBean extends RequestParams{
}
