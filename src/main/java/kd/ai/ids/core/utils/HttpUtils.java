package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * Thin wrappers over kd.bos.util.HttpClientUtils. Timeouts are passed through in milliseconds.
 */
public class HttpUtils {

	private static final Log log = LogFactory.getLog(HttpUtils.class);

	private HttpUtils() {
	}

	/**
	 * get请求
	 *
	 * @param url 服务地址
	 * @return  服务响应信息
	 */
	public static String doGet(String url) {
		return doGet(url, null);
	}

	/**
	 * get请求
	 * @param url 服务地址
	 * @param paramsMap  请求参数
	 * @return  服务响应信息
	 */
	public static String doGet(String url, Map<String, Object> paramsMap) {
		return kd.bos.util.HttpClientUtils.get(url, paramsMap);
	}

	/**
	 * get请求
	 *
	 * @param url  服务地址
	 * @param headerMap  请求头参数
	 * @param paramsMap  请求参数
	 * @return  服务响应信息
	 */
	public static String doGet(String url, Map<String, String> headerMap,
	                           Map<String, Object> paramsMap) {
		return kd.bos.util.HttpClientUtils.get(url, headerMap, paramsMap);
	}

	/**
	 * get请求
	 *
	 * @param url  服务地址
	 * @param headerMap  请求头参数
	 * @param paramsMap  请求参数
	 * @param connectionTimeout 连接超时时间、单位ms
	 * @param readTimeout 读取超时时间，单位ms
	 * @return  服务响应信息
	 */
	public static String doGet(String url, Map<String, String> headerMap,
	                           Map<String, Object> paramsMap, int connectionTimeout, int readTimeout) {
		return kd.bos.util.HttpClientUtils.get(url, headerMap, paramsMap, connectionTimeout, readTimeout);
	}

	/**
	 * post json请求
	 *
	 * @param url 服务地址
	 * @param json  请求参数
	 * @return  服务响应信息
	 * @throws Exception  服务异常
	 */
	public static String doPostJson(String url, String json) throws Exception {
		return doPostJson(url, json, null);
	}

	/**
	 * post json请求
	 *
	 * @param url  服务请求地址
	 * @param json  请求参数
	 * @param headerMap  请求头参数
	 * @return   服务响应信息
	 * @throws Exception 服务异常
	 */
	public static String doPostJson(String url, String json, Map<String, String> headerMap)
			throws Exception {
		// The body is parsed into a JSONObject before sending, so json must be object text. A JSON
		// array or invalid text fails before any request is made.
		return kd.bos.util.HttpClientUtils.postAppJson(url, headerMap, JSON.parseObject(json));
	}

	/**
	 * post json请求
	 *
	 * @param url  服务地址
	 * @param json   请求参数
	 * @param headerMap  请求头参数
	 * @param connectionTimeout 连接超时时间、单位ms
	 * @param readTimeout  读取超时时间，单位ms
	 * @return  服务响应信息
	 * @throws Exception 服务异常
	 */
	public static String doPostJson(String url, String json, Map<String, String> headerMap, int connectionTimeout,
	                                int readTimeout) throws Exception {
		// Elapsed time, including JSON parsing, is logged in finally, so failed calls are logged
		// too.
		long begin = System.currentTimeMillis();
		try {
			return kd.bos.util.HttpClientUtils.postAppJson(url, headerMap, JSON.parseObject(json),connectionTimeout,readTimeout);
		}
		finally {
			//post请求耗时进行日志记录
			log.info("{} cost:{}ms",url,(System.currentTimeMillis()-begin));
		}
	}


}
