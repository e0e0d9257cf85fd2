package com.allevo.shellriders.homepage.bean.responsebean;

/**
 * getCity35 的回复; 调用方只把它当作字段类型, 回复实际按 CityRsBean 解析.
 */
public class GetCity35Rsbean {
}
